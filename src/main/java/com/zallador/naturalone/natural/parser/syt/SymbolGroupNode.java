/*
 * Represents a group symbol that may carry array dimensions. The dimension definition is attached
 * after construction through the setter. Until then, or while the definition has fewer than one
 * dimension, the group reports itself as not an array.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTSymbolGroupNode;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.ArrayDimensionDefinition;

/**
 * A group: its fields are its children.
 */
public class SymbolGroupNode extends SymbolNode implements INaturalASTSymbolGroupNode {

    private static final long serialVersionUID = 2946185541052011786L;

    private ArrayDimensionDefinition arrayDimensionDefinition;

    public SymbolGroupNode(final SymbolBaseData symbolBaseData, final Partition partition, final Token token) {
        super(symbolBaseData, partition, token);
    }

    @Override
    public ArrayDimensionDefinition getArrayDimensionDefinition() {
        return this.arrayDimensionDefinition;
    }

    public void setArrayDimensionDefinition(final ArrayDimensionDefinition arrayDimensionDefinition) {
        this.arrayDimensionDefinition = arrayDimensionDefinition;
    }

    @Override
    public boolean isArray() {
        // A definition with dimension 0 does not count as an array: getDimension() of 0 gives
        // false, while 1 or 2 gives true.
        return (this.arrayDimensionDefinition != null) && (this.arrayDimensionDefinition.getDimension() >= 1);
    }
}
