/*
 * Holds the index entries of one array reference as a list that callers fill and read in place; no
 * check against the array's definition is made here.
 */
package com.zallador.naturalone.natural.parser.userdef;

import com.zallador.naturalone.natural.parser.internal.IArrayDimensionReference;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IReferenceDimension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The parsed index list of one array reference, in the order written.
 */
public class ArrayDimensionReference implements IArrayDimensionReference, Serializable {

	private static final long serialVersionUID = -223739600345492104L;

	/**
	 * Index 0 is the first index written; entries keep the order in which they were added.
	 */
	private final List<IReferenceDimension> referenceDimensions = new ArrayList<>();

	/**
	 * The live list: the parser adds one entry per index it reads.
	 */
	@Override
	public List<IReferenceDimension> getReferenceDimensions() {
		return referenceDimensions;
	}
}
