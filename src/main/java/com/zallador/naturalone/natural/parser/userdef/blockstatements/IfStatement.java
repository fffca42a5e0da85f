/*
 * Defines the IF block for BlockStatement and adds isEmpty, which reads the count that
 * StatementList.add raises while this IF is the innermost block.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * IF: its block holds the statements run when the condition is true; END-IF closes it.
 */
public class IfStatement extends BlockStatement {

	public IfStatement(final EProgrammingMode programmingMode, final Token startToken) {
		super(EStatement.IF, EMsg.NAT_E_0600_END_IF_missing_for_IF_statement_in_line, programmingMode, startToken);
	}

	/**
	 * True while no statement stands in the block yet.
	 */
	public boolean isEmpty() {
		// A nested block statement counts as well, so an IF that holds only another IF is not
		// empty.
		return getStatementCount() == 0;
	}
}
