/*
 * Base of all syntax tree nodes: it builds on Node with a source range and the token used for the
 * position.
 */
package com.zallador.naturalone.natural.parser.ast;

import com.zallador.naturalone.natural.parser.Node;
import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A syntax tree node. The node kind and number that some constructors take are not kept.
 */
public abstract class NaturalASTNode extends Node {

	private static final long serialVersionUID = -2964390476655781346L;

	protected NaturalASTNode(final IPartition partition, final Token token) {
		super(partition);
		// The token may be null, as it is for the data section nodes.
		setTokenForPosition(token);
	}
}
