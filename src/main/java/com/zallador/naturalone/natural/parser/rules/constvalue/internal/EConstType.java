package com.zallador.naturalone.natural.parser.rules.constvalue.internal;

/**
 * Kinds of string constants.
 */
public enum EConstType {
	CodepageString, CodepageHexString, UnicodeString, UnicodeHexString
}
