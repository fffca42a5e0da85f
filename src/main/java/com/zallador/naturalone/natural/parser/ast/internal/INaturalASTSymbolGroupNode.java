package com.zallador.naturalone.natural.parser.ast.internal;

import com.zallador.naturalone.natural.parser.external.IArrayDimensionDefinition;

/**
 * A group symbol as a syntax tree node.
 */
public interface INaturalASTSymbolGroupNode extends INaturalASTSymbolBaseNode {

	/**
	 * The group's dimensions, or null for a scalar group.
	 */
	IArrayDimensionDefinition getArrayDimensionDefinition();
}
