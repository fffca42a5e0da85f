package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * An expression: two operands joined by an operator.
 */
public interface IExpressionOperandData extends IBaseOperandData {
}
