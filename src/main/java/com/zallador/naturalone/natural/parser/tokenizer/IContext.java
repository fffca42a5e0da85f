/*
 * Lets a rule look up the definitions attached to an element by their class.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

/**
 * Definitions attached to a set element, keyed by their class.
 */
public interface IContext {

	boolean isEmpty();

	boolean isValid(Class<?> clazz);

	Object get(Class<?> clazz);
}
