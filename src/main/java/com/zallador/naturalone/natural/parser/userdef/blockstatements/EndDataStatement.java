/*
 * Defines the AT END OF DATA block for BlockStatement. BlockStack.openBlock offers each new one to
 * the enclosing database loops, and LoopStatement.markDataBlock recognises it by this class.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * AT END OF DATA: its block runs after the last record of a database loop; END-ENDDATA closes it.
 */
public class EndDataStatement extends BlockStatement {

	public EndDataStatement(final EProgrammingMode programmingMode, final Token startToken) {
		// This message, with the start line, is reported when the block is left open in structured
		// mode.
		super(EStatement.AT_END_OF_DATA, EMsg.NAT_E_0602_END_ENDDATA_missing_for_AT_END_OF_DATA_statement_in_line,
				programmingMode, startToken);
	}
}
