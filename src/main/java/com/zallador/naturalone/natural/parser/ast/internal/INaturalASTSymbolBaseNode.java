/*
 * The questions that tree nodes of data symbols answer about their kind and shape.
 */
package com.zallador.naturalone.natural.parser.ast.internal;

/**
 * A symbol of the data definitions as a syntax tree node.
 */
public interface INaturalASTSymbolBaseNode extends INaturalASTNode {

	boolean isDDMField();

	boolean isDDMGroup();

	/**
	 * True for a GROUP and a DDMGROUP.
	 */
	boolean isGroup();

	boolean isArray();
}
