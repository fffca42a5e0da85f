/*
 * Defines the PROCESS PAGE MODAL block and replaces the way BlockStack.closeBlock matches its end
 * statement.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * PROCESS PAGE MODAL: its block is closed by END-PROCESS in both programming modes.
 */
public class ProcessPageModalStatement extends BlockStatement {

	public ProcessPageModalStatement(final EProgrammingMode programmingMode, final Token startToken) {
		super(EStatement.PROCESS_PAGE, EMsg.NAT_E_0643_END_PROCESS_missing_for_PROCESS_PAGE_MODAL_in_line,
				programmingMode, startToken);
	}

	/**
	 * EStatement.PROCESS_PAGE names no terminator, so END-PROCESS is matched here.
	 */
	@Override
	public boolean isClosedBy(final EStatement endStatementID, final EProgrammingMode mode) {
		// Ignores the mode. Unlike the inherited check, it never excludes the block for closing
		// after one statement, so END-PROCESS alone selects it in closeBlock.
		return endStatementID == EStatement.END_PROCESS;
	}
}
