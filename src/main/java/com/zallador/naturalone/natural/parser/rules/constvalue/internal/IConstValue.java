/*
 * The common view of a parsed constant: its kind, its format and length, and its source token, all
 * serializable.
 */
package com.zallador.naturalone.natural.parser.rules.constvalue.internal;

import com.zallador.naturalone.natural.parser.internal.IPosition;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;

import java.io.Serializable;

/**
 * A constant value written in the source. toString shows the value and its format, e.g.
 * "'ABC' A3".
 */
public interface IConstValue extends Serializable {

	/**
	 * The format and length the constant takes, e.g. A3 for 'ABC'.
	 */
	IFmtLen getFormatLength();

	EConstType getType();

	/**
	 * The token the constant was read from, or null when none was set.
	 */
	IPosition getToken();
}
