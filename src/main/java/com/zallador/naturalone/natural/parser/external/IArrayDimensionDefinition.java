package com.zallador.naturalone.natural.parser.external;

import com.zallador.naturalone.natural.parser.userdef.DimensionDefinition;

/**
 * The dimensions an array is defined with, e.g. (1:10,1:5).
 */
public interface IArrayDimensionDefinition {

	/**
	 * The number of dimensions, 0 for a scalar.
	 */
	int getDimension();

	/**
	 * The dimension at the given 0-based index.
	 */
	DimensionDefinition getDimensionDefinition(int index);
}
