/*
 * Describes a packed numeric format from its integer and fractional digit counts, never dynamic;
 * for example new FmtLenPacked(7, 2) stands for P7.2.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Packed numeric, e.g. P7.2: 7 digits before and 2 after the decimal point.
 */
public class FmtLenPacked extends FmtLen {

	private static final long serialVersionUID = 4619532773399754016L;

	public FmtLenPacked(final long length, final long frac) {
		super(EFormat.PACKED, length, frac, false);
	}
}
