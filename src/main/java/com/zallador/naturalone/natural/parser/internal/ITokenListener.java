/*
 * Gets start, then each token handed to the rules in order, then stop.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * Receives each token that the tokenizer hands to the rules.
 */
public interface ITokenListener {

	void start();

	void add(Token token);

	void stop();
}
