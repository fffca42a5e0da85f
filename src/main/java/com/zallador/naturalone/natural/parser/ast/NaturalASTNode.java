package com.zallador.naturalone.natural.parser.ast;

import com.zallador.naturalone.natural.parser.ENaturalASTNodeType;
import com.zallador.naturalone.natural.parser.Node;
import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A syntax tree node of a given kind, numbered within its kind.
 */
public abstract class NaturalASTNode extends Node {

	private static final long serialVersionUID = -2964390476655781346L;

	private final ENaturalASTNodeType naturalASTNodeType;
	private final int nodeNumber;

	protected NaturalASTNode(final ENaturalASTNodeType naturalASTNodeType, final int nodeNumber,
			final IPartition partition, final Token token) {
		super(partition);
		this.naturalASTNodeType = naturalASTNodeType;
		this.nodeNumber = nodeNumber;
		setTokenForPosition(token);
	}

	public ENaturalASTNodeType getNaturalASTNodeType() {
		return naturalASTNodeType;
	}

	public int getNodeNumber() {
		return nodeNumber;
	}
}
