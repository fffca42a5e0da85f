/*
 * Supplies the one shared object-handle format value, built once when the class loads; the private
 * constructor leaves getDefault as the only way to obtain it.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Object handle (HANDLE OF OBJECT).
 */
public class FmtLenHandleOfObject extends FmtLen {

	private static final long serialVersionUID = -8031899900118845328L;

	private static final FmtLenHandleOfObject DEFAULT = new FmtLenHandleOfObject();

	private FmtLenHandleOfObject() {
		super(EFormat.OBJECT_HANDLE);
	}

	public static FmtLenHandleOfObject getDefault() {
		return DEFAULT;
	}
}
