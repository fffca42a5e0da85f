/*
 * Base class of READ, FIND and HISTOGRAM. It lets AT BREAK stand inside, and through markDataBlock
 * it records which data blocks BlockStack.openBlock offered to it. The two flags only ever change
 * from false to true.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements.loops;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.BlockStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.EndDataStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IBlockStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StartDataStatement;

/**
 * A statement that opens a processing loop, all of them database loops; AT BREAK may stand
 * directly inside it. It remembers whether AT START OF DATA and AT END OF DATA were opened in it.
 */
public abstract class LoopStatement extends BlockStatement implements IDBLoop {

	private boolean hasStartOfData;
	private boolean hasEndOfData;

	protected LoopStatement(final EStatement statementID, final EMsg missingEndMessage,
			final EProgrammingMode programmingMode, final Token startToken) {
		super(statementID, missingEndMessage, programmingMode, startToken);
	}

	@Override
	public boolean isBreakProcessingEnabled() {
		return true;
	}

	@Override
	public boolean hasStartOfData() {
		return hasStartOfData;
	}

	@Override
	public boolean hasEndOfData() {
		return hasEndOfData;
	}

	@Override
	public boolean markDataBlock(final IBlockStatement block) {
		// The block is noted only if it is the first of its kind; any other block statement gives
		// false. Example: a second StartDataStatement finds hasStartOfData true and gets false, so
		// BlockStack goes on to the next loop outward.
		final boolean isNoted = block instanceof StartDataStatement ? !hasStartOfData
				: block instanceof EndDataStatement && !hasEndOfData;
		// The flags are set with |=, so they stay true and a repeated block changes nothing.
		hasStartOfData |= block instanceof StartDataStatement;
		hasEndOfData |= block instanceof EndDataStatement;
		return isNoted;
	}
}
