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
	NO_THROW_EXCEPTION,
	/**
	 * A comma separates numbers instead of being a decimal comma, as in an argument list.
	 */
	NO_DECIMAL_COMMA
}
