package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * A system variable such as *DATX.
 */
public interface ISystemVariableOperandData extends IBaseOperandData {
}
