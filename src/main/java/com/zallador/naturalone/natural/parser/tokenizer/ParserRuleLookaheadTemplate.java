/*
 * Lets a rule confirm its token by reading ahead. Subclasses implement lookahead and use
 * IsNotFound to test the null result of a non-throwing read.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

/**
 * A rule whose token the tokenizer takes only if the rule allows it and its lookahead, reading on
 * from the token's start, succeeds.
 */
public abstract class ParserRuleLookaheadTemplate extends ParserRuleTemplate {

	public abstract boolean lookahead(RuleData ruleData, IContext context, EToken tokenId, Object[] arguments)
			throws Exception;

	/**
	 * True for the result of a read with NO_THROW_EXCEPTION that matched nothing.
	 */
	protected static boolean IsNotFound(final Token token) {
		return token == null;
	}
}
