/*
 * Alphanumeric format with a fixed length, fraction 0, not dynamic.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Alphanumeric with a fixed length, e.g. A8.
 */
public class FmtLenAlpha extends FmtLen {

	private static final long serialVersionUID = 457619003119874909L;

	public FmtLenAlpha(final long length) {
		super(EFormat.ALPHA, length, 0, false);
	}
}
