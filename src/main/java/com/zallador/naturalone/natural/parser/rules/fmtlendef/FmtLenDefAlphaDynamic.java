/*
 * Matches alphanumeric values only when they are dynamic; length and fraction ranges stay open, so
 * any A DYNAMIC fits.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Accepts A DYNAMIC.
 */
public class FmtLenDefAlphaDynamic extends FmtLenDef {

	private static final long serialVersionUID = -8922834972607581038L;

	public FmtLenDefAlphaDynamic() {
		super(EFormat.ALPHA, true);
	}
}
