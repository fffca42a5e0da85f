/*
 * Keeps the first and last token of a parsed expression so that its source range can be built on
 * demand.
 */
package com.zallador.naturalone.natural.parser.rules.expression;

import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A parsed expression: its first and last token.
 */
public class ExpressionData {

	private final Token startToken;
	private final Token endToken;

	public ExpressionData(final Token startToken, final Token endToken) {
		this.startToken = startToken;
		this.endToken = endToken;
	}

	/**
	 * The source range from the first to the last token.
	 */
	public IPartition getPartition() {
		// Built on each call by joining the two tokens; nothing is cached.
		return Token.concat(startToken, endToken);
	}
}
