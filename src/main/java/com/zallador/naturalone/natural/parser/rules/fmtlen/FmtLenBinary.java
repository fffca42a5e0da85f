/*
 * Binary format whose byte size EFormat.getBytes derives from the given length, with fraction 0.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Binary with a fixed length, e.g. B4.
 */
public class FmtLenBinary extends FmtLen {

	private static final long serialVersionUID = 8474608690496652767L;

	public FmtLenBinary(final long length) {
		super(EFormat.BINARY, length, 0, false);
	}
}
