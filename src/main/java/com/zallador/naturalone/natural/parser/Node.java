/*
 * Builds the syntax tree. addChild appends or inserts a child and, when the child is a Node,
 * points it back to this node; that is the only way a parent is ever set. The partition is fixed
 * at construction, while the positioning token can be set later.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.internal.INode;
import com.zallador.naturalone.natural.parser.internal.IPartition;
import com.zallador.naturalone.natural.parser.internal.IPosition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the syntax tree: its children, its parent, its source range and the token that
 * positions it. The root of a parse is a plain node.
 */
public class Node implements INaturalASTNode, Serializable {

	private static final long serialVersionUID = 8470052066004313604L;

	private INode parent;
	private final List<INode> children = new ArrayList<>();
	private IPartition partition;
	private Token tokenForPosition;

	public Node(final IPartition partition) {
		this.partition = partition;
	}

	@Override
	public INode getParent() {
		return parent;
	}

	@Override
	public List<INode> getChildren() {
		// The live list: children added through it get no parent.
		return children;
	}

	@Override
	public boolean hasChildren() {
		return !children.isEmpty();
	}

	@Override
	public void addChild(final INode child) {
		addChild(children.size(), child);
	}

	@Override
	public void addChild(final int index, final INode child) {
		// Throws IndexOutOfBoundsException for an index below 0 or above the child count; a child
		// is not removed from the list of an earlier parent.
		children.add(index, child);
		// Children of other INode types get no parent from here.
		if (child instanceof Node) {
			((Node) child).parent = this;
		}
	}

	@Override
	public IPartition getPartition() {
		return partition;
	}

	@Override
	public IPosition getTokenForPosition() {
		return tokenForPosition;
	}

	public void setTokenForPosition(final Token tokenForPosition) {
		this.tokenForPosition = tokenForPosition;
	}
}
