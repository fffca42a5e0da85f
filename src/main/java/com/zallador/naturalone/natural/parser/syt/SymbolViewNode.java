/*
 * Represents a view in the symbol table together with the DDM name it was declared over. The name
 * is fixed at construction and never changed.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A view of a DDM: its fields are its children.
 */
public class SymbolViewNode extends SymbolNode {

    private static final long serialVersionUID = 7598744911012779338L;

    /**
     * Passed through unchanged; no lookup of the DDM happens here.
     */
    private final String ddmSymbol;

    public SymbolViewNode(final SymbolBaseData symbolBaseData, final String ddmSymbol, final Partition partition,
        final Token token) {
        super(symbolBaseData, partition, token);
        this.ddmSymbol = ddmSymbol;
    }

    /**
     * The name of the DDM after VIEW OF, or null.
     */
    public String getDdmSymbol() {
        return this.ddmSymbol;
    }
}
