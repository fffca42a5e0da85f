package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * A range that spans all occurrences, such as *.
 */
public interface ICompleteRangeOperandData extends IBaseOperandData {
}
