/*
 * Matches non-dynamic time values of any reported length, limited only by the format's maximum.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Accepts T.
 */
public class FmtLenDefTime extends FmtLenDef {

	private static final long serialVersionUID = 5758080789926604330L;

	public FmtLenDefTime() {
		super(EFormat.TIME, false);
	}
}
