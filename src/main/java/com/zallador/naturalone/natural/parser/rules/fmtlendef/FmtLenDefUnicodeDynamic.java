/*
 * Matches Unicode values only when dynamic, complementing FmtLenDefUnicode, which takes only fixed
 * lengths.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Accepts U DYNAMIC.
 */
public class FmtLenDefUnicodeDynamic extends FmtLenDef {

	private static final long serialVersionUID = 3572514899121458779L;

	public FmtLenDefUnicodeDynamic() {
		super(EFormat.UNICODE, true);
	}
}
