/*
 * Describes an integer format whose byte length the caller chooses, with no fraction and never
 * dynamic; FmtLenInteger4 fixes the common length 4 as a shared instance.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Integer with a length of 1, 2 or 4 bytes, e.g. I4.
 */
public class FmtLenInteger extends FmtLen {

	private static final long serialVersionUID = -3604890117221351304L;

	public FmtLenInteger(final long length) {
		super(EFormat.INTEGER, length, 0, false);
	}
}
