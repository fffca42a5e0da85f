/*
 * Matches non-dynamic floating point values of one exact byte length with any fraction, so
 * separate definitions are needed to accept both F4 and F8.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.util.RangeInt;

/**
 * Accepts floating point values of exactly the given length, e.g. F8.
 */
public class FmtLenDefFloat extends FmtLenDef {

	private static final long serialVersionUID = -7545052344746147522L;

	public FmtLenDefFloat(final int length) {
		super(EFormat.FLOAT, new RangeInt(length, length), new RangeInt());
	}
}
