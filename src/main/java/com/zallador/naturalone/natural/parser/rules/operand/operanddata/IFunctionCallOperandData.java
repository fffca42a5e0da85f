package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * A call of a function, f(<...>).
 */
public interface IFunctionCallOperandData extends IBaseOperandData {
}
