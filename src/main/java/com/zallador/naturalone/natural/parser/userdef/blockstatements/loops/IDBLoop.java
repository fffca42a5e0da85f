/*
 * BlockStack.openBlock relies on this contract to hand each AT START OF DATA or AT END OF DATA
 * block to the nearest enclosing loop that has none of that kind yet.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements.loops;

import com.zallador.naturalone.natural.parser.userdef.blockstatements.IBlockStatement;

/**
 * A loop over the records of a database file (READ, FIND, HISTOGRAM). It may hold one AT START OF
 * DATA and one AT END OF DATA.
 */
public interface IDBLoop extends ILoop {

	/**
	 * True once a block of that kind was offered.
	 */
	boolean hasStartOfData();

	boolean hasEndOfData();

	/**
	 * Notes a block opened for this loop, AT START OF DATA or AT END OF DATA, unless it has one of
	 * that kind already; true when it noted it.
	 */
	boolean markDataBlock(IBlockStatement block);
}
