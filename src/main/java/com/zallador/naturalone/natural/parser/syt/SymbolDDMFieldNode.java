/*
 * A SymbolFieldNode that also keeps the DDM field it came from, so getFieldInDDM reports that
 * origin and the symbol is not taken for a user variable. All format, length and size handling is
 * inherited unchanged.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.ArrayDimensionDefinition;

/**
 * A field taken from a DDM: a field of a view, or a DDM field used directly.
 */
public class SymbolDDMFieldNode extends SymbolFieldNode {

    private static final long serialVersionUID = 2512866546536385867L;

    private final Field fieldInDDM;

    public SymbolDDMFieldNode(final int nodeNumber, final SymbolBaseData symbolBaseData, final EFormat format,
        final boolean isDynamic, final int length, final int precision,
        final ArrayDimensionDefinition arrayDimensionDefinition, final Partition partition, final Token token,
        final Field fieldInDDM) {
        // The precision argument fills the parent's lengthAfterDC slot, which becomes the fraction
        // part of the FmtLen.
        super(nodeNumber, symbolBaseData, format, isDynamic, length, precision, arrayDimensionDefinition, partition,
            token);
        this.fieldInDDM = fieldInDDM;
    }

    @Override
    public Field getFieldInDDM() {
        return this.fieldInDDM;
    }
}
