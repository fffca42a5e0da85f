/*
 * Adds to a symbol-table node the field's format and length, given through IFmtLen, and the BY
 * VALUE flag.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;

/**
 * A field symbol: it has a format and length.
 */
public interface ISymbolFieldNode extends ISymbolNode {

    IFmtLen getFmtLen();

    /**
     * True for a parameter passed BY VALUE.
     */
    boolean isByValue();
}
