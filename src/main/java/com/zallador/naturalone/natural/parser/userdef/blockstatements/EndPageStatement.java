/*
 * Defines the AT END OF PAGE block by giving BlockStatement its statement kind and its missing-end
 * message. The shared base does the end matching, counting and reporting.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * AT END OF PAGE: its block runs at the end of each page; END-ENDPAGE closes it.
 */
public class EndPageStatement extends BlockStatement {

	public EndPageStatement(final EProgrammingMode programmingMode, final Token startToken) {
		// BlockStack reports this message with the start token's line when END-ENDPAGE is missing
		// in structured mode.
		super(EStatement.AT_END_OF_PAGE, EMsg.NAT_E_0605_END_ENDPAGE_missing_for_AT_END_OF_PAGE_in_line,
				programmingMode, startToken);
	}
}
