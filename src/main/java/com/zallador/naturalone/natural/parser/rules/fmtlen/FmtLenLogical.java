/*
 * Provides one shared logical format value, created when the class loads; the constructor is
 * private, so every caller of getDefault receives that same instance.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Logical (L).
 */
public class FmtLenLogical extends FmtLen {

	private static final long serialVersionUID = 3116862500742636492L;

	private static final FmtLenLogical DEFAULT = new FmtLenLogical();

	private FmtLenLogical() {
		super(EFormat.LOGICAL);
	}

	public static FmtLenLogical getDefault() {
		return DEFAULT;
	}
}
