/*
 * Builds a field symbol from its format, length, decimal places and array dimensions. The
 * constructor wraps format and length in a FieldFmtLen and, for an array, adds the bytes of the
 * extra occurrences to the native size. The first constructor fixes the AST node type to
 * SYMBOLFIELD, while subclasses pass their own. Only isByValue can change after construction.
 */
package com.zallador.naturalone.natural.parser.syt;

import com.zallador.naturalone.natural.parser.ENaturalASTNodeType;
import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTSymbolFieldNode;
import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLen;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.ArrayDimensionDefinition;

/**
 * A field (or named constant) with its format, length and dimensions. Its native bytes count
 * all of its own occurrences.
 */
public class SymbolFieldNode extends SymbolNode implements ISymbolFieldNode, INaturalASTSymbolFieldNode {

    private static final long serialVersionUID = -7426066213931811294L;

    /**
     * Null for a scalar; isArray also requires at least one dimension.
     */
    private final ArrayDimensionDefinition arrayDimensionDefinition;
    private final IFmtLen fmtLen;
    private boolean isByValue;

    /**
     * The format and length of a field. Formats without a length written (C, D, T, L, handles)
     * take their byte size as length.
     */
    private static final class FieldFmtLen extends FmtLen {

        private static final long serialVersionUID = 8833102531312386000L;

        FieldFmtLen(final EFormat format, final long length, final long frac, final boolean dynamic) {
            // For formats with an external length the written length is kept; otherwise the length
            // becomes EFormat.getBytes(format, 0, 0) and the written value is ignored, so a D
            // field gets the date size whatever length was passed.
            super(format, EFormat.hasExternalLength(format) ? length : EFormat.getBytes(format, 0, 0), frac, dynamic);
        }
    }

    public SymbolFieldNode(final int nodeNumber, final SymbolBaseData symbolBaseData, final EFormat format,
        final boolean isDynamic, final int length, final int lengthAfterDC,
        final ArrayDimensionDefinition arrayDimensionDefinition, final Partition partition, final Token token) {
        this(ENaturalASTNodeType.SYMBOLFIELD, nodeNumber, symbolBaseData, format, isDynamic, length, lengthAfterDC,
            arrayDimensionDefinition, partition, token);
    }

    public SymbolFieldNode(final ENaturalASTNodeType naturalASTNodeType, final int nodeNumber,
        final SymbolBaseData symbolBaseData, final EFormat format, final boolean isDynamic, final int length,
        final int lengthAfterDC, final ArrayDimensionDefinition arrayDimensionDefinition, final Partition partition,
        final Token token) {
        super(symbolBaseData, partition, token);
        this.arrayDimensionDefinition = arrayDimensionDefinition;
        // lengthAfterDC becomes the fraction digits, so N7.2 gives length 7 and fraction 2.
        this.fmtLen = new FieldFmtLen(format, length, lengthAfterDC, isDynamic);
        if (arrayDimensionDefinition != null) {
            // Only the occurrences after the first are added: a 10-byte field with 5 occurrences
            // adds 10 × 4 = 40, and a single occurrence adds nothing.
            addNativeBytes(getBytes() * (arrayDimensionDefinition.calcNativeOccurences() - 1));
        }
    }

    public EFormat getFormat() {
        return this.fmtLen.getFormat();
    }

    @Override
    public IFmtLen getFmtLen() {
        return this.fmtLen;
    }

    /**
     * True for a parameter defined BY VALUE; other fields are passed by reference.
     */
    @Override
    public boolean isByValue() {
        return this.isByValue;
    }

    public void setByValue(final boolean isByValue) {
        this.isByValue = isByValue;
    }

    @Override
    public ArrayDimensionDefinition getArrayDimensionDefinition() {
        return this.arrayDimensionDefinition;
    }

    @Override
    public boolean isArray() {
        // A definition with dimension 0 does not count as an array.
        return (this.arrayDimensionDefinition != null) && (this.arrayDimensionDefinition.getDimension() >= 1);
    }
}
