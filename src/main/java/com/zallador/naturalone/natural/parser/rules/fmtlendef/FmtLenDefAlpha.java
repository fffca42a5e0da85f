/*
 * Accepts non-dynamic alphanumeric values whose length falls in a range; the int constructor pins
 * it to one length, e.g. 8 accepts only A8, and the fraction range is always open.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.util.RangeInt;

/**
 * Accepts A with a fixed length in the given range.
 */
public class FmtLenDefAlpha extends FmtLenDef {

	private static final long serialVersionUID = 3605834628061292172L;

	/**
	 * Any fixed length.
	 */
	public FmtLenDefAlpha() {
		this(new RangeInt());
	}

	/**
	 * Exactly the given length.
	 */
	public FmtLenDefAlpha(final int length) {
		this(new RangeInt(length, length));
	}

	public FmtLenDefAlpha(final RangeInt length) {
		super(EFormat.ALPHA, length, new RangeInt());
	}
}
