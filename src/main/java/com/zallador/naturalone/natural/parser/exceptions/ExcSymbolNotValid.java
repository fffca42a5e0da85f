/*
 * Symbol-table failure for a name that exists but is rejected where it is used; it adds no state.
 */
package com.zallador.naturalone.natural.parser.exceptions;

/**
 * The name is defined but cannot be used here, e.g. a statement label that refers to no view.
 */
public class ExcSymbolNotValid extends ExcSymbolTable {

	private static final long serialVersionUID = 7340569926839946553L;
}
