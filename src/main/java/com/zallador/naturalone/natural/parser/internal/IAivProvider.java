package com.zallador.naturalone.natural.parser.internal;

/**
 * Knows the application-independent variables defined outside the parsed object.
 */
public interface IAivProvider {

	/**
	 * The AIV of the name (its significant characters in lower case, + included), or null.
	 */
	IAivField getAivField(String name);
}
