/*
 * Defines one token by a literal and its attributes, always registering it under its id.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

/**
 * A single token with a literal text, registered under its id.
 */
public class TokenDefSingle extends TokenDef {

	private static final long serialVersionUID = 7591153339565733315L;

	private final TokenMatcherStringLiteral tokenMatcher;

	public TokenDefSingle(final EToken tokenId, final TokenMatcherStringLiteral tokenMatcher, final Attr attributes)
			throws ExcTokenDefException {
		super(tokenId, true);
		// Tokenizer.matchLength uses this matcher's literal in place of the id's own literal.
		this.tokenMatcher = tokenMatcher;
		// Passing attributes through addToList means a null argument keeps the default attributes.
		addToList(attributes);
	}

	public TokenMatcherStringLiteral getTokenMatcher() {
		return tokenMatcher;
	}
}
