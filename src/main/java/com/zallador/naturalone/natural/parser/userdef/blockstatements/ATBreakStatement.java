/*
 * Creates the block statement for AT BREAK in the given programming mode from its start token,
 * handing BlockStatement the statement kind and the message used when END-BREAK is missing.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * AT BREAK: its block runs when the control field changes; END-BREAK closes it.
 */
public class ATBreakStatement extends BlockStatement {

	public ATBreakStatement(final EProgrammingMode programmingMode, final Token startToken) {
		super(EStatement.AT_BREAK, EMsg.NAT_E_0603_END_BREAK_missing_for_AT_BREAK_statement_in_line,
				programmingMode, startToken);
	}
}
