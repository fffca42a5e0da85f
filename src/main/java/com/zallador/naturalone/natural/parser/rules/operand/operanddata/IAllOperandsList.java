/*
 * A filter for the walk in getAllOperands: isAdded decides whether an operand is collected,
 * isContentAdded whether its nested operands are visited, and getData what goes into the result.
 */
package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * Decides which operands, nested ones included, a walk over an operand collects, and what it
 * collects for each.
 */
public interface IAllOperandsList {

    /**
     * What the walk collects for one operand.
     */
    interface IAllOperandsListData {
    }

    boolean isAdded(IBaseOperandData operandData);

    /**
     * Whether the walk descends into the operands nested in this one.
     */
    boolean isContentAdded(IBaseOperandData operandData);

    IAllOperandsListData getData(IBaseOperandData operandData);
}
