/*
 * A callback that builds the set of tokens allowed after an expression.
 */
package com.zallador.naturalone.natural.parser.rules.expression;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;

/**
 * Lets a rule decide which tokens may follow an expression.
 */
public interface IExpressionCallback extends IExpressionDefObject {

	/**
	 * Receives the rule data and the expression's own sets, and returns the set of tokens that may
	 * follow.
	 */
	TokenDef buildExpressionFollowSet(RuleData ruleData, TokenDef... expressionSets);
}
