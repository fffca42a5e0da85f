/*
 * Alphanumeric with length 0 and the dynamic flag, so getBytes gives 0 and toString adds DYNAMIC.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Alphanumeric with a dynamic length (A DYNAMIC).
 */
public class FmtLenAlphaDynamic extends FmtLen {

	private static final long serialVersionUID = -7462016395552330398L;

	public FmtLenAlphaDynamic() {
		super(EFormat.ALPHA, 0, 0, true);
	}
}
