package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * An operand that refers to a variable.
 */
public interface IVariableRefOperandData extends IBaseOperandData {
}
