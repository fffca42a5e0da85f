/*
 * Exposes the index list of an array reference as IReferenceDimension entries, in the order they
 * are written.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IReferenceDimension;

import java.util.List;

/**
 * The index list written after an array name, e.g. (1,2:3,*): one entry per dimension.
 */
public interface IArrayDimensionReference {

	List<IReferenceDimension> getReferenceDimensions();
}
