/*
 * Provides the shared placeholder whose format is _NONE, with length and fraction 0; DOperand
 * treats that format as unresolved, taking a system function's format from its first argument and
 * skipping it in checkFormatLength.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * No format of its own: the value takes the format of its argument, as for the system functions
 * AVER, MAX or SUM. Its format is _NONE.
 */
public class FmtLenNone extends FmtLen {

	private static final long serialVersionUID = -7222680577061914738L;

	private static final FmtLenNone DEFAULT = new FmtLenNone();

	private FmtLenNone() {
		super(EFormat._NONE, 0, 0, false);
	}

	public static FmtLenNone getDefault() {
		return DEFAULT;
	}
}
