/*
 * Accepts non-dynamic packed numeric values with length and fraction in ranges, open by default;
 * unlike FmtLenDefNumeric there is no length-only constructor, so callers pass both ranges.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.util.RangeInt;

/**
 * Accepts P with the length and fraction in the given ranges and at most 29 digits.
 */
public class FmtLenDefPacked extends FmtLenDef {

	private static final long serialVersionUID = 196880436893485981L;

	/**
	 * Any length and fraction.
	 */
	public FmtLenDefPacked() {
		this(new RangeInt(), new RangeInt());
	}

	public FmtLenDefPacked(final RangeInt length, final RangeInt frac) {
		super(EFormat.PACKED, length, frac);
	}
}
