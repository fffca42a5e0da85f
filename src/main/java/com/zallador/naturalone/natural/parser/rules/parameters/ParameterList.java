/*
 * Stores one value string per EPD code; DParameters calls contains before put when the definition
 * demands unique codes.
 */
package com.zallador.naturalone.natural.parser.rules.parameters;

import java.util.EnumMap;
import java.util.Map;

/**
 * A parsed parameter list such as (AD=I EM=X): the value written for each session parameter code.
 */
public class ParameterList implements IParameter {

	private static final long serialVersionUID = -2718069946366516127L;

	private final Map<EPD, String> values = new EnumMap<>(EPD.class);

	public void put(final EPD code, final String value) {
		// A second put for the same code replaces the first value.
		values.put(code, value);
	}

	public boolean contains(final EPD code) {
		return values.containsKey(code);
	}
}
