/*
 * Adds a context-aware permission check. The default allows every token, so a subclass overrides
 * isAllowed to reject one.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

/**
 * A rule whose token the tokenizer takes only if the rule allows it in the token's context.
 */
public abstract class ParserRuleAnalysisTemplate extends ParserRuleTemplate {

	public boolean isAllowed(final RuleData ruleData, final boolean generateError, final IContext context,
			final EToken tokenId) throws Exception {
		return true;
	}
}
