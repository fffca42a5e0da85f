package com.zallador.naturalone.natural.parser.tokenizer;

/**
 * Flags of a tokenizer read.
 */
public enum ETF {
	/**
	 * The token keeps the chain of sets it was matched through.
	 */
	GET_TOKEN_HIERARCHY,
	/**
	 * A read that matches nothing returns null instead of throwing.
	 */
	NO_THROW_EXCEPTION
}
