package com.zallador.naturalone.natural.parser.rules.expression;

/**
 * Describes the right operand of a relational expression.
 */
public class RightExpressionOperandDef implements IExpressionDefObject {
}
