/*
 * Describes what an operand may be for one format; FmtLenDef implements isFmtLenValid by comparing
 * format, dynamic flag, length and fraction ranges and the format's maximum length.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlendef.util;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.util.RangeInt;

import java.io.Serializable;

/**
 * One format and the lengths an operand of that format may have, e.g. A1 to A8 or A DYNAMIC.
 */
public interface IFmtLenDef extends Serializable {

	EFormat getFormat();

	/**
	 * The accepted lengths, never null. An undefined range accepts any length.
	 */
	RangeInt getLength();

	/**
	 * True when only dynamic values fit; FmtLenDef then requires the value's own isDynamic to be
	 * true as well.
	 */
	boolean isDynamic();

	/**
	 * True when the given format and length fit this definition.
	 */
	boolean isFmtLenValid(IFmtLen fmtLen);
}
