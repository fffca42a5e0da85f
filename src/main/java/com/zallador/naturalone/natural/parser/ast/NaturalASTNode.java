package com.zallador.naturalone.natural.parser.ast;

import com.zallador.naturalone.natural.parser.ENaturalASTNodeType;
import com.zallador.naturalone.natural.parser.Node;
import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A syntax tree node; its kind and its number within the kind are passed in but not kept.
 */
public abstract class NaturalASTNode extends Node {

	private static final long serialVersionUID = -2964390476655781346L;

	protected NaturalASTNode(final ENaturalASTNodeType naturalASTNodeType, final int nodeNumber,
			final IPartition partition, final Token token) {
		super(partition);
		setTokenForPosition(token);
	}
}
