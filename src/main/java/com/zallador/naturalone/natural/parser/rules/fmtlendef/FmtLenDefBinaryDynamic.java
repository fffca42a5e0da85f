/*
 * Matches binary values only when they are dynamic; length and fraction ranges stay open, so any B
 * DYNAMIC fits.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Accepts B DYNAMIC.
 */
public class FmtLenDefBinaryDynamic extends FmtLenDef {

	private static final long serialVersionUID = 6883586371047727457L;

	public FmtLenDefBinaryDynamic() {
		super(EFormat.BINARY, true);
	}
}
