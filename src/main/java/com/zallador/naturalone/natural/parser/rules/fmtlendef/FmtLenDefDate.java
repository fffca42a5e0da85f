/*
 * Matches non-dynamic date values; length and fraction are unconstrained beyond the format's own
 * maximum length.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Accepts D.
 */
public class FmtLenDefDate extends FmtLenDef {

	private static final long serialVersionUID = 1748957999082480834L;

	public FmtLenDefDate() {
		super(EFormat.DATE, false);
	}
}
