package com.zallador.naturalone.natural.parser.rules.constvalue.internal;

import com.zallador.naturalone.natural.parser.rules.constvalue.ConstString;

/**
 * A string constant, written as text ('ABC', U'ABC') or as hex digits (H'41', UH'0041').
 */
public interface IConstString extends IConstValue {

	/**
	 * The characters of the constant; for a hex constant the decoded characters.
	 */
	String getValue();

	/**
	 * The constant as written: for a hex constant the hex digits without separators, otherwise
	 * the constant itself.
	 */
	IConstString getBaseValue();

	EConstType getType();

	/**
	 * Appends this constant's characters to the given one, for a concatenation such as
	 * 'A' - H'42'.
	 */
	void addTo(ConstString constString);
}
