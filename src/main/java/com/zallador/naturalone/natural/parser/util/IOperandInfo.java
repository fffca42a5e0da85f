/*
 * The facts about an operand that callers read together: its format and length, and its array
 * shape as an IArrayInfo such as ArrayInfo.
 */
package com.zallador.naturalone.natural.parser.util;

import com.zallador.naturalone.natural.parser.internal.IArrayInfo;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;

/**
 * The format, length and array shape of an operand.
 */
public interface IOperandInfo {

	/**
	 * Null for a group or a view.
	 */
	IFmtLen getFmtLenDefinition();

	IArrayInfo getArrayInfo();
}
