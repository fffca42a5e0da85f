package com.zallador.naturalone.natural.parser.rules.expression;

/**
 * Allows logical expressions: conditions joined by AND and OR, NOT and parentheses.
 */
public class LogicalExprDef implements IExpressionDefObject {
}
