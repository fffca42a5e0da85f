package com.zallador.naturalone.natural.parser.rules.expression;

/**
 * Describes the left operand of a relational expression.
 */
public class LeftExpressionOperandDef implements IExpressionDefObject {
}
