/*
 * Differs from TokenDefSet only by its type; it is always registered under its id.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

/**
 * A set whose elements are keywords.
 */
public class TokenDefSetLiteral extends TokenDefSet {

	private static final long serialVersionUID = -6890826046532216226L;

	public TokenDefSetLiteral(final EToken tokenSetId, final Object... elements) {
		super(tokenSetId, elements);
	}
}
