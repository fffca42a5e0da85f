/*
 * One shared float value with length 8 given outright, built once and always returned by
 * getDefault.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Floating point with 8 bytes (F8).
 */
public class FmtLenFloat8 extends FmtLen {

	private static final long serialVersionUID = -856489413408485858L;

	private static final FmtLenFloat8 DEFAULT = new FmtLenFloat8();

	private FmtLenFloat8() {
		super(EFormat.FLOAT, 8, 0, false);
	}

	public static FmtLenFloat8 getDefault() {
		return DEFAULT;
	}
}
