package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * A system function such as AVER(...); its arguments are on its own operand stack.
 */
public interface ISystemFunctionOperandData extends IBaseOperandData {
}
