/*
 * Normalizes names for comparison. The constructor cuts a name to its significant length and
 * lower-cases it once, and equals and hashCode use only that part, so identifiers work as map
 * keys. The full name is kept for display and for the truncation check.
 */
package com.zallador.naturalone.natural.parser.util;

import com.zallador.naturalone.natural.parser.tokenizer.Token;

import java.io.Serializable;
import java.util.Locale;

/**
 * A name of which only the first characters are significant, 32 by default. Two identifiers are
 * equal when their significant parts are equal ignoring case.
 */
public class Identifier implements Serializable {

	private static final long serialVersionUID = 2103259731621172590L;

	/**
	 * The default limit for the one-argument constructors, and the cap in
	 * getNumberOfSignificantCharacters.
	 */
	private static final int SIGNIFICANT_CHARACTERS = 32;

	private final String symbol;
	private final int significantLength;
	private final String significant;

	public Identifier(final String symbol) {
		this(symbol, SIGNIFICANT_CHARACTERS);
	}

	/**
	 * @param numberOfSignificantCharacters 0 or less makes all characters significant
	 */
	public Identifier(final String symbol, final int numberOfSignificantCharacters) {
		this.symbol = symbol;
		// Example: a 40-character name under the default 32 keeps 32 characters and isTruncated is
		// true. A 10-character name keeps all 10, and a limit of 0 keeps all 40.
		if ((numberOfSignificantCharacters <= 0) || (symbol.length() <= numberOfSignificantCharacters)) {
			significantLength = symbol.length();
		} else {
			significantLength = numberOfSignificantCharacters;
		}
		// Locale.ROOT makes lower-casing, and so equals, independent of the default locale.
		significant = symbol.substring(0, significantLength).toLowerCase(Locale.ROOT);
	}

	/**
	 * The identifier of the token's image, prefixes such as C* included.
	 */
	public Identifier(final Token token) {
		this(token.getImage());
	}

	/**
	 * The number of significant characters for the given count, at most 32.
	 */
	public static int getNumberOfSignificantCharacters(final int tkc) {
		// Example: 20 gives 20 and 50 gives 32. A value of 0 or less comes back unchanged, and the
		// two-argument constructor treats it as no limit.
		return Math.min(tkc, SIGNIFICANT_CHARACTERS);
	}

	/**
	 * The significant characters in lower case.
	 */
	public String getSignificant() {
		return significant;
	}

	/**
	 * True when the name has more characters than are significant.
	 */
	public boolean isTruncated() {
		return significantLength < symbol.length();
	}

	/**
	 * The length of the whole name.
	 */
	public int length() {
		return symbol.length();
	}

	/**
	 * The whole name as written.
	 */
	@Override
	public String toString() {
		return symbol;
	}

	/**
	 * The name with the separator between the significant and the ignored characters, e.g.
	 * "&lt;first 32&gt;|&lt;rest&gt;"; a name that is not truncated is returned as written.
	 */
	public String toString(final String separator) {
		if (!isTruncated()) {
			return symbol;
		}
		// Example with the separator |: a 34-character name gives its first 32 characters, then |,
		// then its last 2.
		return symbol.substring(0, significantLength) + separator + symbol.substring(significantLength);
	}

	@Override
	public boolean equals(final Object object) {
		// Names that differ only in case, or only after the significant part, are equal; the full
		// names are never compared.
		return (object instanceof Identifier) && significant.equals(((Identifier) object).significant);
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing only the significant part.
		return significant.hashCode();
	}
}
