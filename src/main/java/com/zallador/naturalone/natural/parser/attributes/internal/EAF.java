/*
 * Names the flags a token definition can carry; each is a plain constant with no data of its own.
 */
package com.zallador.naturalone.natural.parser.attributes.internal;

/**
 * Attribute flags of a token definition.
 */
public enum EAF {
	/**
	 * A token read through a set with this flag reports that set as its token set id.
	 */
	RETURN_TOKEN_SET_ID,
	SYSTEM_VARIABLE,
	KEYWORD,
	ALPHANUM_AT_END,
	NUMBER_AT_START,
	ALPHA_AT_START
}
