package com.zallador.naturalone.natural.parser.userdef.blockstatements.loops;

import com.zallador.naturalone.natural.parser.userdef.blockstatements.IBlockStatement;

/**
 * A processing loop, closed by its END-... statement in structured mode and by LOOP in reporting
 * mode.
 */
public interface ILoop extends IBlockStatement {
}
