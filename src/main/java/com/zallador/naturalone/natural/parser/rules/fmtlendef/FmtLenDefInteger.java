/*
 * Matches non-dynamic integers of exactly one byte length and any fraction; accepting I1, I2 and
 * I4 together needs three such definitions.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.util.RangeInt;

/**
 * Accepts integers of exactly the given length, e.g. I4.
 */
public class FmtLenDefInteger extends FmtLenDef {

	private static final long serialVersionUID = 6089370456760484873L;

	public FmtLenDefInteger(final int length) {
		super(EFormat.INTEGER, new RangeInt(length, length), new RangeInt());
	}
}
