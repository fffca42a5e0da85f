/*
 * Represents a REDEFINE in the symbol table. The redefined field is linked after construction
 * through setParentOfRedefine and is null until then.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A REDEFINE: a sibling of the field it redefines, with the redefining fields as children.
 */
public class SymbolRedefineNode extends SymbolNode {

    private static final long serialVersionUID = -5398113830063106497L;

    /**
     * Not final and not set by the constructor, so code that reads it must allow for null.
     */
    private ISymbolNode parentOfRedefine;

    public SymbolRedefineNode(final SymbolBaseData symbolBaseData, final Partition partition, final Token token) {
        super(symbolBaseData, partition, token);
    }

    /**
     * The redefined field.
     */
    public ISymbolNode getParentOfRedefine() {
        return this.parentOfRedefine;
    }

    public void setParentOfRedefine(final ISymbolNode parentOfRedefine) {
        this.parentOfRedefine = parentOfRedefine;
    }
}
