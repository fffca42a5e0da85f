/*
 * Holds one literal and gives both its text and an upper-case form used as a lookup key.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import java.io.Serializable;

/**
 * Matches one literal text, ignoring case.
 */
public class TokenMatcherStringLiteral implements Serializable {

	private static final long serialVersionUID = 5097532312618223549L;

	private final String literal;

	public TokenMatcherStringLiteral(final String literal) {
		// Must not be null, since getHashtableString calls toUpperCase on it.
		this.literal = literal;
	}

	/**
	 * The literal in upper case, the key under which it is looked up.
	 */
	public String getHashtableString() {
		// Computed anew on each call, not cached.
		return literal.toUpperCase();
	}

	public String getLiteral() {
		return literal;
	}
}
