/*
 * Tags that getOperandDataType returns to tell operand kinds apart; None is a value of its own
 * beside the seven interface kinds.
 */
package com.zallador.naturalone.natural.parser.rules.operand.operanddata;

/**
 * The kind of a parsed operand, named after the interface that describes it.
 */
public enum EOperandDataType {
    None, IConstantOperandData, IFieldOperandData, IFunctionCallOperandData, ISystemFunctionOperandData,
    ISystemVariableOperandData, ISubstringOperandData, IExpressionOperandData
}
