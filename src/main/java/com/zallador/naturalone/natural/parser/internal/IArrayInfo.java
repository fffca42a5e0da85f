/*
 * A single query telling whether an operand covers several array occurrences.
 */
package com.zallador.naturalone.natural.parser.internal;

/**
 * Whether an operand stands for more than one occurrence of an array.
 */
public interface IArrayInfo {

	boolean isArray();
}
