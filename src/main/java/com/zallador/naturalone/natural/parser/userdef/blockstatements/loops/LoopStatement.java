package com.zallador.naturalone.natural.parser.userdef.blockstatements.loops;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.BlockStatement;

/**
 * A statement that opens a processing loop; AT BREAK may stand directly inside it.
 */
public abstract class LoopStatement extends BlockStatement implements ILoop {

	protected LoopStatement(final EStatement statementID, final EMsg missingEndMessage,
			final EProgrammingMode programmingMode, final Token startToken) {
		super(statementID, missingEndMessage, programmingMode, startToken);
	}

	@Override
	public boolean isBreakProcessingEnabled() {
		return true;
	}
}
