/*
 * Wraps an Identifier built from the name without its trailing dot. It passes on the identifier's
 * significant part, truncation state and text; only the dot handling is its own.
 */
package com.zallador.naturalone.natural.parser.util;

/**
 * A qualifier such as GROUP1. in GROUP1.FIELD: the name with the trailing dot removed.
 */
public class Qualifier {

	private final Identifier identifier;

	/**
	 * @param qualifier the image, with or without the trailing dot
	 */
	public Qualifier(final String qualifier) {
		// Example: GROUP1. and group1 give equal identifiers whose significant part is group1.
		identifier = new Identifier(stripDot(qualifier));
	}

	/**
	 * @param numberOfSignificantCharacters as for Identifier: 0 or less makes all characters
	 *            significant
	 */
	public Qualifier(final String qualifier, final int numberOfSignificantCharacters) {
		identifier = new Identifier(stripDot(qualifier), numberOfSignificantCharacters);
	}

	public Identifier getIdentifier() {
		return identifier;
	}

	/**
	 * The significant characters in lower case.
	 */
	public String getSignificant() {
		return identifier.getSignificant();
	}

	public boolean isTruncated() {
		return identifier.isTruncated();
	}

	/**
	 * The name as written, without the dot.
	 */
	@Override
	public String toString() {
		return identifier.toString();
	}

	private static String stripDot(final String qualifier) {
		// Only one trailing dot is removed, so A.. becomes A. with one dot left.
		if (qualifier.endsWith(".")) {
			return qualifier.substring(0, qualifier.length() - 1);
		}
		return qualifier;
	}
}
