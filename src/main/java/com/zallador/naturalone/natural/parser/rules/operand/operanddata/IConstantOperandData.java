package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

import com.zallador.naturalone.natural.parser.rules.constvalue.internal.IConstValue;

/**
 * A constant written as the operand.
 */
public interface IConstantOperandData extends IBaseOperandData {

    IConstValue getConstantValue();

    /**
     * Also sets the operand's format and length from the value.
     */
    void setConstantValue(IConstValue constantValue);
}
