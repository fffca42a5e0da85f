/*
 * Symbol-table failure raised when a name has no definition; it adds no state of its own.
 */
package com.zallador.naturalone.natural.parser.exceptions;

/**
 * No symbol of the name is defined.
 */
public class ExcSymbolNotFound extends ExcSymbolTable {

	private static final long serialVersionUID = -4950137808596429412L;
}
