package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * An operand that defines a variable (reporting mode).
 */
public interface IVariableDefOperandData extends IBaseOperandData {
}
