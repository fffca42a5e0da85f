/*
 * Locates a point in the source by offset and by line and column.
 */
package com.zallador.naturalone.natural.parser.internal;

/**
 * A place in the source: offset, line and column (line and column 1-based).
 */
public interface IPosition {

	int getOffset();

	int getLine();

	int getColumn();
}
