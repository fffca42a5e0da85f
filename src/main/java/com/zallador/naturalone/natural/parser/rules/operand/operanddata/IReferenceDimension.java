package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

import java.io.Serializable;

/**
 * One written index entry of an array reference: a single index, a range l:u or *.
 */
public interface IReferenceDimension extends Serializable {

	/**
	 * True for a range l:u and for *, which stands for all occurrences; false for a single index.
	 */
	boolean isRange();
}
