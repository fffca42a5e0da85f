package com.zallador.naturalone.natural.parser.internal;

import java.io.Serializable;

/**
 * A fixed source position, used where no token stands for it.
 */
public class Position implements IPosition, Serializable {

	private static final long serialVersionUID = 3395066317712405231L;

	private final int offset;
	private final int length;
	private final int line;
	private final int column;

	public Position(final int offset, final int length, final int line, final int column) {
		this.offset = offset;
		this.length = length;
		this.line = line;
		this.column = column;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public int getLength() {
		return length;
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
