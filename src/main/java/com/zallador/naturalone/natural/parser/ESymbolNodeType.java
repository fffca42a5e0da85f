/*
 * One plain constant per symbol table node kind, with no data or behaviour of its own.
 */
package com.zallador.naturalone.natural.parser;

/**
 * The kinds of symbol table nodes. A LABEL node stands for a statement that references a view or
 * DDM; it is never stored in the symbol table.
 */
public enum ESymbolNodeType {
	ROOT, BLOCK, GROUP, DDMGROUP, FIELD, DDMFIELD, CONST, VIEW, REDEFINE, FILLER, LABEL
}
