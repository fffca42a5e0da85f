/*
 * Reports a token mismatch: it records the expected token id and the token actually read, and
 * builds its exception message from both.
 */
package com.zallador.naturalone.natural.parser.exceptions;

import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

/**
 * The token at the read position matches nothing of the set that was expected.
 */
public class ExcTokenException extends Exception {

	private static final long serialVersionUID = 2318512425734432711L;

	private final EToken expectedTokenId;
	/**
	 * Transient, so after serialization only the expected id survives and getToken returns null.
	 */
	private final transient Token token;

	public ExcTokenException(final EToken expectedTokenId, final Token token) {
		// E.g. expected RPARENTHESIS and a token whose toString is X give the message "expected
		// RPARENTHESIS, found X".
		super("expected " + expectedTokenId + ", found " + token);
		this.expectedTokenId = expectedTokenId;
		this.token = token;
	}

	public EToken getExpectedTokenId() {
		return expectedTokenId;
	}

	/**
	 * The token found where the expected set was wanted.
	 */
	public Token getToken() {
		return token;
	}
}
