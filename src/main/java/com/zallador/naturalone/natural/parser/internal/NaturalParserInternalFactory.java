/*
 * Returns a new NaturalParser on every call, typed only as INaturalParserInternal.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.parser.NaturalParser;

/**
 * Creates parsers for the parse API.
 */
public class NaturalParserInternalFactory {

	public static INaturalParserInternal create() {
		return new NaturalParser();
	}
}
