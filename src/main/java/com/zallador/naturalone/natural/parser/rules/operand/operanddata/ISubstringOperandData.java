package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * SUBSTRING(operand, start, length).
 */
public interface ISubstringOperandData extends IBaseOperandData {
}
