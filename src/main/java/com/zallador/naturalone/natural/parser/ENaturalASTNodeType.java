/*
 * One plain constant per node kind; the kinds that belong to the symbol table carry the SYMBOL
 * prefix.
 */
package com.zallador.naturalone.natural.parser;

/**
 * The kinds of syntax tree nodes; the user data numbers the nodes of each kind.
 */
public enum ENaturalASTNodeType {
	STATEMENT, LOCAL, INDEPENDENT, OPERAND, REFERENCE, VIEW, SYMBOLROOT, SYMBOLFIELD, SYMBOLGROUP, SYMBOLVIEW,
	SYMBOLREDEFINE, SYMBOLLABEL
}
