package com.zallador.naturalone.natural.parser.rules.expression;

/**
 * Allows arithmetic expressions with + - * / and parentheses.
 */
public class ArithmeticExprDef implements IExpressionDefObject {
}
