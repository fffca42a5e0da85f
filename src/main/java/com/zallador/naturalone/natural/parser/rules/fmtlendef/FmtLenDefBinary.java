/*
 * Accepts non-dynamic binary values whose length falls in a range; the no-argument constructor
 * leaves it open, the int one fixes it, e.g. 4 accepts only B4, and the fraction is unchecked.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.util.RangeInt;

/**
 * Accepts B with a fixed length in the given range.
 */
public class FmtLenDefBinary extends FmtLenDef {

	private static final long serialVersionUID = 5992728140989020944L;

	/**
	 * Any fixed length.
	 */
	public FmtLenDefBinary() {
		this(new RangeInt());
	}

	/**
	 * Exactly the given length.
	 */
	public FmtLenDefBinary(final int length) {
		this(new RangeInt(length, length));
	}

	public FmtLenDefBinary(final RangeInt length) {
		super(EFormat.BINARY, length, new RangeInt());
	}
}
