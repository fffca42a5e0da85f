package com.zallador.naturalone.natural.parser.ast.internal;

/**
 * An operand node of the syntax tree.
 */
public interface INaturalASTOperandNode extends INaturalASTNode {

	/**
	 * Marks the operand as a database search field.
	 */
	void setDescriptor(boolean isDescriptor);
}
