/*
 * Lets a definition hand its IContext to whatever builds the token sets from it.
 */
package com.zallador.naturalone.natural.parser.attributes;

import com.zallador.naturalone.natural.parser.tokenizer.IContext;

/**
 * A definition that carries a context into the token sets.
 */
public interface IContextElement {

	IContext getContext();
}
