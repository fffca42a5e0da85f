/*
 * Builds a set definition whose elements come from the constructor's arguments through addToList.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

/**
 * A set of token elements, registered under its id.
 */
public class TokenDefSet extends TokenDef {

	private static final long serialVersionUID = 2955226580914398733L;

	public TokenDefSet(final EToken tokenSetId, final Object... elements) {
		this(tokenSetId, true, elements);
	}

	/**
	 * A set that is registered only if register is set.
	 */
	public TokenDefSet(final EToken tokenSetId, final boolean register, final Object... elements) {
		super(tokenSetId, register);
		// Runs after super has already registered this object, so readers of the registry see
		// these elements once construction completes.
		addToList(elements);
	}
}
