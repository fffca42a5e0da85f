/*
 * Builds a Qualifier from a label token's image, so a label loses its trailing dot and is compared
 * by its first 32 characters.
 */
package com.zallador.naturalone.natural.parser.util;

import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A statement label such as R1. It is written like a qualifier, and a label reference serves as
 * one, so it shares the qualifier's rules: the trailing dot is removed and the lower-case
 * significant part is the key.
 */
public class Label extends Qualifier {

	public Label(final Token token) {
		super(token.getImage());
	}
}
