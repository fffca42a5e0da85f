/*
 * One shared control-format value: the constructor is private, and getDefault always returns the
 * same instance, sized by EFormat.getBytes.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Attribute control variable (C).
 */
public class FmtLenControl extends FmtLen {

	private static final long serialVersionUID = 121803684875257202L;

	private static final FmtLenControl DEFAULT = new FmtLenControl();

	private FmtLenControl() {
		super(EFormat.CONTROL);
	}

	public static FmtLenControl getDefault() {
		return DEFAULT;
	}
}
