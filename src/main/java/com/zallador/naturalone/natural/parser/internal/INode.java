/*
 * A tree node that knows its parent and children, its source partition and a position token.
 */
package com.zallador.naturalone.natural.parser.internal;

import java.util.List;

/**
 * A node of a tree.
 */
public interface INode {

	INode getParent();

	List<INode> getChildren();

	boolean hasChildren();

	void addChild(INode child);

	IPartition getPartition();

	IPosition getTokenForPosition();
}
