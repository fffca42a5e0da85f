/*
 * Matches non-dynamic logical values, the format DOperand also gives comparisons and logical
 * expressions when it combines operands.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Accepts L.
 */
public class FmtLenDefLogical extends FmtLenDef {

	private static final long serialVersionUID = 7215536656566415144L;

	public FmtLenDefLogical() {
		super(EFormat.LOGICAL, false);
	}
}
