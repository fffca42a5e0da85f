/*
 * A tree node for a variable reference, which carries the array index part given when it was
 * built.
 */
package com.zallador.naturalone.natural.parser.ast;

import com.zallador.naturalone.natural.parser.internal.IArrayDimensionReference;
import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A reference to a variable with the indices written after it.
 */
public class NaturalASTReferenceNode extends NaturalASTNode {

	private static final long serialVersionUID = 4431969618839393869L;

	/**
	 * Kept as it was given when the node was built; nothing here checks or changes it.
	 */
	private final IArrayDimensionReference arrayDimension;

	public NaturalASTReferenceNode(final IPartition partition, final Token token,
			final IArrayDimensionReference arrayDimension) {
		super(partition, token);
		this.arrayDimension = arrayDimension;
	}

	public IArrayDimensionReference getArrayDimension() {
		return arrayDimension;
	}
}
