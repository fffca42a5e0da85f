package com.zallador.naturalone.natural.parser.rules.base;

import com.zallador.naturalone.natural.parser.rules.base.internal.ESystemFunction;
import com.zallador.naturalone.natural.parser.rules.base.internal.ESystemVariable;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;

import java.io.Serializable;

/**
 * The system variable or system function that an operand names, with its format and length.
 */
public class SystemFieldDef implements Serializable {

	private static final long serialVersionUID = -2000745367530407913L;

	private final IFmtLen fmtLen;

	public SystemFieldDef(final ESystemVariable systemVariable) {
		this(systemVariable.getFmtLen());
	}

	public SystemFieldDef(final ESystemFunction systemFunction) {
		this(systemFunction.getFmtLen());
	}

	private SystemFieldDef(final IFmtLen fmtLen) {
		this.fmtLen = fmtLen;
	}

	public IFmtLen getFmtLen() {
		return fmtLen;
	}
}
