/*
 * Describes a fixed-length Unicode format counted in UTF-16 units, with no fraction; the dynamic
 * variant is the separate class FmtLenUnicodeDynamic.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Unicode with a fixed length in UTF-16 units, e.g. U10 (20 bytes).
 */
public class FmtLenUnicode extends FmtLen {

	private static final long serialVersionUID = -6489752040079002468L;

	public FmtLenUnicode(final long length) {
		super(EFormat.UNICODE, length, 0, false);
	}
}
