/*
 * Defines the AT START OF DATA block for BlockStatement. BlockStack.openBlock offers each new one
 * to the enclosing database loops, and LoopStatement.markDataBlock recognises it by this class.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * AT START OF DATA: its block runs for the first record of a database loop; END-START closes it.
 */
public class StartDataStatement extends BlockStatement {

	public StartDataStatement(final EProgrammingMode programmingMode, final Token startToken) {
		// This message, with the start line, is reported when END-START is missing in structured
		// mode.
		super(EStatement.AT_START_OF_DATA, EMsg.NAT_E_0601_END_START_missing_for_AT_START_OF_DATA_statement_in_line,
				programmingMode, startToken);
	}
}
