/*
 * Runs the placement check with reporting switched on and returns null whatever the check answers.
 * The default check allows everything.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.util.ISemanticData;

/**
 * A rule that opens a block. Its doParse reports where the block may not stand; the subclass then
 * opens the block.
 */
public abstract class ParserRuleBlockTemplate extends ParserRuleTemplate {

	@Override
	protected Object doParse(final RuleData ruleData, final ISemanticData semanticData, final Object... parameters)
			throws Exception {
		isAllowed(ruleData, true);
		return null;
	}
}
