/*
 * Matches non-dynamic control values of any length, leaving the size limit to
 * EFormat.checkMaxLength.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Accepts C.
 */
public class FmtLenDefControl extends FmtLenDef {

	private static final long serialVersionUID = -7752634631827408484L;

	public FmtLenDefControl() {
		super(EFormat.CONTROL, false);
	}
}
