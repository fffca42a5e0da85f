/*
 * Collects the dimensions of one array definition in order, optionally starting with those of a
 * parent. It computes how many occurrences the definition itself adds. Each DimensionDefinition
 * must compute its occurrences first; then calcOccurences here multiplies them, and
 * calcNativeOccurences returns the kept product.
 */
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

	/**
	 * The parent's DimensionDefinition objects are shared, not copied, so bound changes made
	 * through either definition show in both.
	 */
	private final List<DimensionDefinition> dimensionDefinitions = new ArrayList<>();
	/**
	 * 1 is the empty product, kept when no own dimensions exist.
	 */
	private long occurences = 1;
	private int inheritedDimensions;

	public ArrayDimensionDefinition() {
	}

	/**
	 * Starts with the dimensions of the parent, if any: a definition under a group with
	 * occurrences takes the group's dimensions first. They do not count in its occurrences.
	 */
	public ArrayDimensionDefinition(final ArrayDimensionDefinition parent) {
		if (parent != null) {
			dimensionDefinitions.addAll(parent.dimensionDefinitions);
			// Index of the first own dimension; dimensions added later always follow the inherited
			// ones.
			inheritedDimensions = dimensionDefinitions.size();
		}
	}

	public void addDimension(final DimensionDefinition dimensionDefinition) {
		dimensionDefinitions.add(dimensionDefinition);
	}

	/**
	 * The count is that of the dimensions added, so it is not kept.
	 */
	public void setDimension(final int dimension) {
	}

	@Override
	public int getDimension() {
		// Counts inherited dimensions too, unlike the occurrences.
		return dimensionDefinitions.size();
	}

	@Override
	public DimensionDefinition getDimensionDefinition(final int index) {
		// The index counts inherited dimensions first; an index out of range throws
		// IndexOutOfBoundsException.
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
	 * Computes and keeps the number of own occurrences, the product of the occurrences of the
	 * dimensions not taken from the parent. The dimensions must have computed theirs first.
	 */
	public void calcOccurences() {
		occurences = 1;
		// Parent 1:3 with own dimensions 1:10 and 0:4 gives 10 × 5 = 50; the parent's 3 is left
		// out.
		for (DimensionDefinition dimensionDefinition : dimensionDefinitions.subList(inheritedDimensions,
				dimensionDefinitions.size())) {
			occurences *= dimensionDefinition.getOccurences();
		}
	}

	/**
	 * The number of own occurrences computed by the last calcOccurences call, 1 before the
	 * first.
	 */
	public long calcNativeOccurences() {
		return occurences;
	}
}
