/*
 * Supplies the elements that a token set is built from.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

/**
 * A definition that contributes elements to a token set.
 */
public interface ITokenDefSet {

	TokenDef.TokenDefElem[] getTokenSet();
}
