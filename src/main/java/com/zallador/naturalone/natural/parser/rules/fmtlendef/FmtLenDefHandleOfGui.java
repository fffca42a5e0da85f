/*
 * Matches non-dynamic GUI handle values, whatever length and fraction they report, subject only to
 * the format's maximum.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef;

import com.zallador.naturalone.natural.parser.external.EFormat;

/**
 * Accepts HANDLE OF GUI.
 */
public class FmtLenDefHandleOfGui extends FmtLenDef {

	private static final long serialVersionUID = 6197534171236569428L;

	public FmtLenDefHandleOfGui() {
		super(EFormat.GUI_HANDLE, false);
	}
}
