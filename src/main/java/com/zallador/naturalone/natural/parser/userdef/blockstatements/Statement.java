/*
 * An immutable pair of statement kind and start token. StatementList creates it for its default
 * statements, and BlockStatement extends it with block behaviour.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A statement and the token it starts with.
 */
public class Statement implements IStatement {

	private final EStatement statementID;
	private final Token startToken;

	/**
	 * Both values are set only here and never change afterwards.
	 */
	public Statement(final EStatement statementID, final Token startToken) {
		this.statementID = statementID;
		this.startToken = startToken;
	}

	@Override
	public EStatement getStatementID() {
		return statementID;
	}

	@Override
	public Token getStartToken() {
		return startToken;
	}
}
