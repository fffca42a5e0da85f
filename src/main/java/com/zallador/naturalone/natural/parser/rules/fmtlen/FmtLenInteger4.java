/*
 * Holds the single shared I4 value, built once through FmtLenInteger with length 4; callers reach
 * it only through getDefault.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

/**
 * Integer with 4 bytes (I4).
 */
public class FmtLenInteger4 extends FmtLenInteger {

	private static final long serialVersionUID = -843097206199609722L;

	private static final FmtLenInteger4 DEFAULT = new FmtLenInteger4();

	private FmtLenInteger4() {
		super(4);
	}

	public static FmtLenInteger4 getDefault() {
		return DEFAULT;
	}
}
