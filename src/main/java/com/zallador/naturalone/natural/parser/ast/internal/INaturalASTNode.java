/*
 * The node type that rules build the syntax tree from.
 */
package com.zallador.naturalone.natural.parser.ast.internal;

import com.zallador.naturalone.natural.parser.internal.INode;

/**
 * A node of the syntax tree that the parse builds.
 */
public interface INaturalASTNode extends INode {

	/**
	 * Inserts at the index instead of appending, as UserData's root child index is used for.
	 */
	void addChild(int index, INode child);
}
