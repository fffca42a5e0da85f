/*
 * Two questions that tell whether a flag allows or forbids.
 */
package com.zallador.naturalone.natural.parser.rules.expression;

/**
 * A flag of an expression definition: it allows something, forbids it, or only states it.
 */
public interface IExpressionDefFlag {

	boolean isAllowFlag();

	boolean isForbidFlag();
}
