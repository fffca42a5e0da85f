/*
 * Declares the single entry point a token calls through Token.parse. The parameters are specific
 * to each rule, and any exception propagates to the caller.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.util.ISemanticData;

/**
 * A grammar rule; a token read from a set calls the rule that its element is bound to.
 */
public interface IParserRule {

	Object parse(RuleData ruleData, ISemanticData semanticData, Object... parameters) throws Exception;
}
