/*
 * An offset and a length marking one stretch of source text.
 */
package com.zallador.naturalone.natural.parser.internal;

/**
 * A text range of the source.
 */
public interface IPartition {

	int getOffset();

	int getLength();
}
