package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * A constant written as the operand.
 */
public interface IConstantOperandData extends IBaseOperandData {
}
