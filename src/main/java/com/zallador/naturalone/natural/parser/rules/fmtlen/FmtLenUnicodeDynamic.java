/*
 * Describes Unicode of dynamic length: length and fraction are both 0 and the dynamic flag is set,
 * unlike FmtLenUnicode.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Unicode with a dynamic length (U DYNAMIC).
 */
public class FmtLenUnicodeDynamic extends FmtLen {

	private static final long serialVersionUID = 6502426508694453437L;

	public FmtLenUnicodeDynamic() {
		super(EFormat.UNICODE, 0, 0, true);
	}
}
