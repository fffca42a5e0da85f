/*
 * Wraps one format/length value, which is set once in the constructor and is serialized with the
 * holder.
 */
package com.zallador.naturalone.natural.parser.rules.base;

import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;

import java.io.Serializable;

/**
 * The format and length of the system variable or system function that an operand names.
 */
public class SystemFieldDef implements Serializable {

	private static final long serialVersionUID = -2000745367530407913L;

	private final IFmtLen fmtLen;

	/**
	 * Stores the value as given, null included.
	 */
	public SystemFieldDef(final IFmtLen fmtLen) {
		this.fmtLen = fmtLen;
	}

	public IFmtLen getFmtLen() {
		return fmtLen;
	}
}
