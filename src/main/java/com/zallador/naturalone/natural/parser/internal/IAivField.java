/*
 * Gives the type data of one application-independent variable: its format, length, length after
 * DC, whether it is dynamic, and its array dimensions.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.external.IArrayDimensionDefinition;

/**
 * The definition of an application-independent variable (+NAME).
 */
public interface IAivField {

	EFormat getFormat();

	long getLength();

	int getLengthAfterDC();

	boolean isDynamic();

	/**
	 * The dimensions, or null for a scalar.
	 */
	IArrayDimensionDefinition getArrayDimensionDefinition();
}
