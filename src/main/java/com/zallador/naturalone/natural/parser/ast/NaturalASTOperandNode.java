/*
 * A tree node for one operand of a statement. It implements the operand interface so that rules
 * can treat it as an operand node.
 */
package com.zallador.naturalone.natural.parser.ast;

import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTOperandNode;
import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * An operand of a statement; the descriptor mark that database statements set is not kept.
 */
public class NaturalASTOperandNode extends NaturalASTNode implements INaturalASTOperandNode {

	private static final long serialVersionUID = -1216113532916096766L;

	public NaturalASTOperandNode(final int nodeNumber, final IPartition partition, final Token token) {
		super(partition, token);
	}

	/**
	 * The call is accepted but changes nothing, so the descriptor mark can never be read back from
	 * this node.
	 */
	@Override
	public void setDescriptor(final boolean isDescriptor) {
	}
}
