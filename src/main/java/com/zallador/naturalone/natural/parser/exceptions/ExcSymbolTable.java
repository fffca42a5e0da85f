/*
 * Base of the symbol-table failures; being an ExcParserException, it also ends the statement being
 * parsed.
 */
package com.zallador.naturalone.natural.parser.exceptions;

/**
 * A symbol cannot be added to or found in the symbol table. For a REDEFINE that is too long it
 * carries the byte count of the redefined field.
 */
public class ExcSymbolTable extends ExcParserException {

	private static final long serialVersionUID = 2751585452407627563L;

	/**
	 * Stays 0 until setBytes is called.
	 */
	private long bytes;

	public long getBytes() {
		return bytes;
	}

	public void setBytes(final long bytes) {
		this.bytes = bytes;
	}
}
