/*
 * Describes an unpacked numeric format from its integer and fractional digit counts, never
 * dynamic; DOperand builds one per numeric constant, e.g. 123.45 gives length 3 and fraction 2.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Unpacked numeric, e.g. N7.2: 7 digits before and 2 after the decimal point.
 */
public class FmtLenNumeric extends FmtLen {

	private static final long serialVersionUID = 7187227489887453197L;

	public FmtLenNumeric(final long length, final long frac) {
		super(EFormat.NUMERIC, length, frac, false);
	}
}
