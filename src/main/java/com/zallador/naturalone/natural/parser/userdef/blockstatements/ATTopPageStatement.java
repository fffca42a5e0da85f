/*
 * Defines the AT TOP OF PAGE block by giving BlockStatement its statement kind and its missing-end
 * message. BlockStatement does all the end matching, statement counting and reporting.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * AT TOP OF PAGE: its block runs at the top of each page; END-TOPPAGE closes it.
 */
public class ATTopPageStatement extends BlockStatement {

	public ATTopPageStatement(final EProgrammingMode programmingMode, final Token startToken) {
		// BlockStack reports this message, with the line of the start token, when the block is
		// left open in structured mode.
		super(EStatement.AT_TOP_OF_PAGE, EMsg.NAT_E_0604_END_TOPPAGE_missing_for_AT_TOP_OF_PAGE_in_line,
				programmingMode, startToken);
	}
}
