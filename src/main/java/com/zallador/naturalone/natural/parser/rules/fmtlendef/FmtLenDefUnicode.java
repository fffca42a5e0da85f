/*
 * Accepts non-dynamic Unicode values with length in a range, open by default; a U DYNAMIC value
 * fails here because the dynamic flags differ, and needs FmtLenDefUnicodeDynamic instead.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.util.RangeInt;

/**
 * Accepts U with a fixed length in the given range.
 */
public class FmtLenDefUnicode extends FmtLenDef {

	private static final long serialVersionUID = -2430093984729083417L;

	/**
	 * Any fixed length.
	 */
	public FmtLenDefUnicode() {
		this(new RangeInt());
	}

	public FmtLenDefUnicode(final RangeInt length) {
		super(EFormat.UNICODE, length, new RangeInt());
	}
}
