package com.zallador.naturalone.natural.parser.userdef;

import com.zallador.naturalone.natural.parser.external.IArrayDimensionDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ordered dimensions of an array definition.
 */
public class ArrayDimensionDefinition implements IArrayDimensionDefinition, Serializable {

	private static final long serialVersionUID = 2401507530857299026L;

	private final List<DimensionDefinition> dimensionDefinitions = new ArrayList<>();
	private int dimension;
	private long occurences = 1;

	/**
	 * Appends the dimension and counts it.
	 */
	public void addDimension(final DimensionDefinition dimensionDefinition) {
		dimensionDefinitions.add(dimensionDefinition);
		dimension++;
	}

	public void setDimension(final int dimension) {
		this.dimension = dimension;
	}

	@Override
	public int getDimension() {
		return dimension;
	}

	@Override
	public DimensionDefinition getDimensionDefinition(final int index) {
		return dimensionDefinitions.get(index);
	}

	/**
	 * True when at least one dimension has both bounds set.
	 */
	public boolean isSpecified() {
		for (DimensionDefinition dimensionDefinition : dimensionDefinitions) {
			if (dimensionDefinition.isSpecified()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Computes and keeps the total number of occurrences, the product of the occurrences of the
	 * dimensions. The dimensions must have computed theirs first.
	 */
	public void calcOccurences() {
		occurences = 1;
		for (DimensionDefinition dimensionDefinition : dimensionDefinitions) {
			occurences *= dimensionDefinition.getOccurences();
		}
	}

	/**
	 * The total number of occurrences computed by the last calcOccurences call, 1 before the
	 * first.
	 */
	public long calcNativeOccurences() {
		return occurences;
	}
}
