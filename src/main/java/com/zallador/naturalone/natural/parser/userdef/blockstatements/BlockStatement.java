/*
 * Base class of every block-opening statement. BlockStack uses isClosedBy to find the block that
 * an end statement closes, and uses the count with isClosedAfterOneStatement to pop one-statement
 * blocks in reporting mode. It uses the missing-end message to report blocks left open.
 * StatementList raises the count through addStatement.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A statement that opens a block. It knows the message that reports it still open where its end
 * is missing, and counts the statements directly inside it.
 */
public class BlockStatement extends Statement implements IBlockStatement {

	/**
	 * The mode at creation. isClosedAfterOneStatement uses it, while isClosedBy uses the mode
	 * passed in.
	 */
	private final EProgrammingMode programmingMode;
	private final EMsg missingEndMessage;
	/**
	 * Raised once for each statement registered while this block is innermost, nested block
	 * statements included; it is never lowered.
	 */
	private int statementCount;

	public BlockStatement(final EStatement statementID, final EMsg missingEndMessage,
			final EProgrammingMode programmingMode, final Token startToken) {
		super(statementID, startToken);
		this.missingEndMessage = missingEndMessage;
		this.programmingMode = programmingMode;
	}

	@Override
	public boolean isBreakProcessingEnabled() {
		return false;
	}

	public EMsg getMissingEndMessage() {
		return missingEndMessage;
	}

	public int getStatementCount() {
		return statementCount;
	}

	/**
	 * Package-private; StatementList.add calls it.
	 */
	void addStatement() {
		statementCount++;
	}

	/**
	 * True when the given end statement closes this block in the given mode; a block that holds one
	 * statement ends with it, not with DOEND.
	 */
	public boolean isClosedBy(final EStatement endStatementID, final EProgrammingMode mode) {
		// Chooses the terminator for the mode and compares it. A one-statement block never
		// matches, so closeBlock cannot pick it and closeCompletedBlocks pops it instead.
		return (mode == EProgrammingMode.REPORTING_MODE ? getStatementID().getRMBlockStatementId()
				: getStatementID().getSMBlockStatementId()) == endStatementID && !isClosedAfterOneStatement();
	}

	/**
	 * In reporting mode a block that DOEND would close, other than the DO group itself, holds the
	 * one statement that follows it.
	 */
	public boolean isClosedAfterOneStatement() {
		return programmingMode == EProgrammingMode.REPORTING_MODE
				&& getStatementID().getRMBlockStatementId() == EStatement.DOEND && getStatementID() != EStatement.DO;
	}
}
