/*
 * Accepts non-dynamic unpacked numeric values with open or given length and fraction ranges;
 * FmtLenDef adds the sum limit on top. For example a constant 12.5 arrives as length 2, fraction 1
 * and fits the no-argument definition.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.util.RangeInt;

/**
 * Accepts N with the length and fraction in the given ranges and at most 29 digits.
 */
public class FmtLenDefNumeric extends FmtLenDef {

	private static final long serialVersionUID = -4781648168671163615L;

	/**
	 * Any length and fraction.
	 */
	public FmtLenDefNumeric() {
		this(new RangeInt(), new RangeInt());
	}

	/**
	 * The length in the range and any fraction.
	 */
	public FmtLenDefNumeric(final RangeInt length) {
		this(length, new RangeInt());
	}

	public FmtLenDefNumeric(final RangeInt length, final RangeInt frac) {
		super(EFormat.NUMERIC, length, frac);
	}
}
