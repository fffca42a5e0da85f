/*
 * The kinds that getType reports: four string kinds, four number kinds, then date, time, logical
 * and null handle.
 */
package com.zallador.naturalone.natural.parser.rules.constvalue.internal;

/**
 * Kinds of constants: the strings, then the numbers, dates, times, logical values and the null
 * handle.
 */
public enum EConstType {
	CodepageString, CodepageHexString, UnicodeString, UnicodeHexString, UnsignedInteger, SignedInteger,
	DecimalNumber, ScientificNumber, Date, Time, Logical, NullHandle
}
