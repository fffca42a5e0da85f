/*
 * Provides one shared time format value, created when the class loads; the constructor is private,
 * so getDefault is the only way to obtain it, as DOperand does for time constants.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Time (T).
 */
public class FmtLenTime extends FmtLen {

	private static final long serialVersionUID = 2669177138342992826L;

	private static final FmtLenTime DEFAULT = new FmtLenTime();

	private FmtLenTime() {
		super(EFormat.TIME);
	}

	public static FmtLenTime getDefault() {
		return DEFAULT;
	}
}
