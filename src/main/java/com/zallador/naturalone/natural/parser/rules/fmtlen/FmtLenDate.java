/*
 * One shared date-format value, built once with its byte-size length and always returned by
 * getDefault.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Date (D).
 */
public class FmtLenDate extends FmtLen {

	private static final long serialVersionUID = 7967227906221281808L;

	private static final FmtLenDate DEFAULT = new FmtLenDate();

	private FmtLenDate() {
		super(EFormat.DATE);
	}

	public static FmtLenDate getDefault() {
		return DEFAULT;
	}
}
