package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * A lone asterisk written as the operand.
 */
public interface IStartingAsteriskOperandData extends IBaseOperandData {
}
