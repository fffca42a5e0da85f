package com.zallador.naturalone.natural.parser.rules.expression;

/**
 * A part of an expression definition: an expression kind, an operand definition or a callback.
 */
public interface IExpressionDefObject {
}
