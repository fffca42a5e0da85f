/*
 * Matches non-dynamic object handle values, such as the format DOperand gives NULL-HANDLE
 * constants, with both ranges open.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Accepts HANDLE OF OBJECT.
 */
public class FmtLenDefHandleOfObject extends FmtLenDef {

	private static final long serialVersionUID = 4014615281596149160L;

	public FmtLenDefHandleOfObject() {
		super(EFormat.OBJECT_HANDLE, false);
	}
}
