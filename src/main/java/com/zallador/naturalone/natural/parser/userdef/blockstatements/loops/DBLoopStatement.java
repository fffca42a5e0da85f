package com.zallador.naturalone.natural.parser.userdef.blockstatements.loops;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.EndDataStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IBlockStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StartDataStatement;

/**
 * A database loop; it remembers whether AT START OF DATA and AT END OF DATA were opened in it.
 */
public abstract class DBLoopStatement extends LoopStatement implements IDBLoop {

	private boolean hasStartOfData;
	private boolean hasEndOfData;

	protected DBLoopStatement(final EStatement statementID, final EMsg missingEndMessage,
			final EProgrammingMode programmingMode, final Token startToken) {
		super(statementID, missingEndMessage, programmingMode, startToken);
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
		final boolean isNoted = block instanceof StartDataStatement ? !hasStartOfData
				: block instanceof EndDataStatement && !hasEndOfData;
		hasStartOfData |= block instanceof StartDataStatement;
		hasEndOfData |= block instanceof EndDataStatement;
		return isNoted;
	}
}
