/*
 * A tree node for one statement, placed at the token and range that it is given.
 */
package com.zallador.naturalone.natural.parser.ast;

import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A statement of the syntax tree, e.g. DEFINE DATA with its data sections as children.
 */
public class NaturalASTStatementNode extends NaturalASTNode {

	private static final long serialVersionUID = 1706369404526400466L;

	public NaturalASTStatementNode(final IPartition partition, final Token token) {
		super(partition, token);
	}
}
