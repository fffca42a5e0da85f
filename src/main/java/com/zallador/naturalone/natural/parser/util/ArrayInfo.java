/*
 * Decides once, in the constructor, whether an operand reference means a whole array or a slice
 * rather than a single occurrence. Only that flag is stored and serialized.
 */
package com.zallador.naturalone.natural.parser.util;

import com.zallador.naturalone.natural.parser.external.IArrayDimensionDefinition;
import com.zallador.naturalone.natural.parser.internal.IArrayDimensionReference;
import com.zallador.naturalone.natural.parser.internal.IArrayInfo;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IReferenceDimension;

import java.io.Serializable;

/**
 * Whether an operand is an array, decided once from its definition and its index list.
 */
public class ArrayInfo implements IArrayInfo, Serializable {

	private static final long serialVersionUID = 3034200798306094997L;

	private final boolean isArray;

	/**
	 * Not an array without a definition or with 0 dimensions. Otherwise an array when no index is
	 * written (null or empty reference) or when any index is a range or *; a single index in every
	 * dimension selects one occurrence.
	 */
	public ArrayInfo(final IArrayDimensionReference arrayDimensionReference,
			final IArrayDimensionDefinition arrayDimensionDefinition) {
		// Example: for a field defined with one dimension, FIELD(1:5) gives true, FIELD(3) gives
		// false and plain FIELD gives true. A field without dimensions gives false whatever index
		// is written.
		isArray = (arrayDimensionDefinition != null) && (arrayDimensionDefinition.getDimension() > 0)
				&& ((arrayDimensionReference == null) || hasRange(arrayDimensionReference));
	}

	@Override
	public boolean isArray() {
		return isArray;
	}

	/**
	 * True for an empty index list too, because then the whole array is meant.
	 */
	private static boolean hasRange(final IArrayDimensionReference arrayDimensionReference) {
		if (arrayDimensionReference.getReferenceDimensions().isEmpty()) {
			return true;
		}
		// One range in any dimension is enough, so (2, 1:3) still gives an array.
		for (IReferenceDimension referenceDimension : arrayDimensionReference.getReferenceDimensions()) {
			if (referenceDimension.isRange()) {
				return true;
			}
		}
		return false;
	}
}
