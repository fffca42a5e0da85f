package com.zallador.naturalone.natural.parser.rules.expression;

/**
 * A flag of a relational expression definition.
 */
public interface IRelationalExprDefFlag extends IExpressionDefFlag {
}
