/*
 * A SymbolGroupNode that keeps the DDM field of a group or periodic group, so getFieldInDDM
 * reports its DDM origin.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A group or periodic group taken from a DDM.
 */
public class SymbolDDMGroupNode extends SymbolGroupNode {

    private static final long serialVersionUID = -1489436366410616318L;

    /**
     * Fixed at construction and returned unchanged by getFieldInDDM.
     */
    private final Field fieldInDDM;

    public SymbolDDMGroupNode(final int nodeNumber, final SymbolBaseData symbolBaseData, final Partition partition,
        final Token token, final Field fieldInDDM) {
        super(symbolBaseData, partition, token);
        this.fieldInDDM = fieldInDDM;
    }

    @Override
    public Field getFieldInDDM() {
        return this.fieldInDDM;
    }
}
