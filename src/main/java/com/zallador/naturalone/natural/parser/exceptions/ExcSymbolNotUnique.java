/*
 * Symbol-table failure raised for a name that matches several symbol nodes; it keeps no fields
 * beyond those of ExcSymbolTable.
 */
package com.zallador.naturalone.natural.parser.exceptions;

import com.zallador.naturalone.natural.parser.syt.ISymbolNode;

import java.util.List;

/**
 * The name stands for several symbols and nothing decides between them.
 */
public class ExcSymbolNotUnique extends ExcSymbolTable {

	private static final long serialVersionUID = -3233512291662451092L;

	public ExcSymbolNotUnique(final List<ISymbolNode> symbolNodes) {
	}
}
