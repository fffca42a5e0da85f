package com.zallador.naturalone.natural.parser.ast.internal;

/**
 * A symbol of the data definitions as a syntax tree node.
 */
public interface INaturalASTSymbolBaseNode extends INaturalASTNode {

	boolean isDDMField();

	boolean isDDMGroup();

	boolean isGroup();

	boolean isArray();
}
