/*
 * A callback that BlockStack.iterateStack calls once for each open block, innermost first.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

/**
 * Visits the open blocks, innermost first.
 */
public interface StatementVisitor {

	void visit(IStatement statement);
}
