/*
 * Lets code get a definition's EToken id without knowing its class.
 */
package com.zallador.naturalone.natural.parser.tokenizer.internal;

/**
 * A token definition, known by its id.
 */
public interface ITokenDef {

	EToken getTokenId();
}
