/*
 * Adds a line and a column to an offset-and-length range, all fixed at construction.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.parser.Partition;

/**
 * A source position: a text range with its line and column.
 */
public class Position extends Partition implements IPosition {

	private static final long serialVersionUID = 3395066317712405231L;

	private final int line;
	private final int column;

	/**
	 * Offset and length go to Partition; line and column are kept here.
	 */
	public Position(final int offset, final int length, final int line, final int column) {
		super(offset, length);
		this.line = line;
		this.column = column;
	}

	@Override
	public int getLine() {
		return line;
	}

	@Override
	public int getColumn() {
		return column;
	}
}
