package com.zallador.naturalone.natural.parser.rules.constvalue.internal;

/**
 * A string constant, written as text ('ABC', U'ABC') or as hex digits (H'41', UH'0041').
 */
public interface IConstString extends IConstValue {

	/**
	 * The characters of the constant; for a hex constant the decoded characters.
	 */
	String getValue();
}
