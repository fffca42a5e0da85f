/*
 * Describes a value's format, its digit or byte counts and its storage size;
 * FmtLenDef.isFmtLenValid compares format and dynamic flag against its definition, checks length
 * and fraction against ranges and adds them for the format's maximum-length test.
 */
package com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal;

import com.zallador.naturalone.natural.parser.external.EFormat;

import java.io.Serializable;

/**
 * The format and length of a value, e.g. A8, N7.2, A DYNAMIC or L. toString gives that notation.
 */
public interface IFmtLen extends Serializable {

	EFormat getFormat();

	/**
	 * Digits before the decimal point for N and P, the byte size for the fixed-size formats
	 * (C, D, T, L and the handles), 0 for dynamic values.
	 */
	long getLength();

	/**
	 * Digits after the decimal point for N and P, 0 otherwise.
	 */
	long getFrac();

	/**
	 * The storage size computed by EFormat.getBytes, 0 for dynamic values.
	 */
	long getBytes();

	boolean isDynamic();
}
