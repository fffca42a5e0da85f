package com.zallador.naturalone.natural.parser.userdef.blockstatements;

/**
 * A statement that opens a block, closed by its END-... statement in structured mode and by DOEND
 * or LOOP in reporting mode.
 */
public interface IBlockStatement extends IStatement {

	/**
	 * Whether AT BREAK may stand directly inside this block.
	 */
	boolean isBreakProcessingEnabled();
}
