package com.zallador.naturalone.natural.parser.ast.internal;

import com.zallador.naturalone.natural.parser.external.IArrayDimensionDefinition;

/**
 * A field symbol as a syntax tree node.
 */
public interface INaturalASTSymbolFieldNode extends INaturalASTSymbolBaseNode {

	/**
	 * The field's dimensions, or null for a scalar.
	 */
	IArrayDimensionDefinition getArrayDimensionDefinition();
}
