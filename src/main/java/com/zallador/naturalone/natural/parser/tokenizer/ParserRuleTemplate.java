/*
 * Wraps every rule in a frame that is entered with the rule name and the last token before doParse
 * and is always left afterwards, even on an exception. It also manages the AST parent stack.
 * pushASTNode and popASTNode must be paired so that nodes added later attach to the right parent.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.RuleFrame;

/**
 * The base of the grammar rules: parse opens a rule frame, runs doParse and closes the frame.
 */
public abstract class ParserRuleTemplate implements IParserRule {

	@Override
	public Object parse(final RuleData ruleData, final ISemanticData semanticData, final Object... parameters)
			throws Exception {
		final RuleFrame ruleFrame = beforeParse(ruleData);
		try {
			return doParse(ruleData, semanticData, parameters);
		} finally {
			ruleFrame.leave();
		}
	}

	protected abstract Object doParse(RuleData ruleData, ISemanticData semanticData, Object... parameters)
			throws Exception;

	public abstract String getRuleName();

	protected RuleFrame beforeParse(final RuleData ruleData) {
		return RuleFrame.enter(getRuleName(), ruleData.getTokenizer().getLastToken());
	}

	/**
	 * Whether the rule may be applied here; with generateError the reason is reported.
	 */
	public boolean isAllowed(final RuleData ruleData, final boolean generateError) throws ExcParserException {
		return true;
	}

	/**
	 * Adds the node to the current parent and makes it the current parent.
	 */
	protected void pushASTNode(final RuleData ruleData, final INaturalASTNode node) {
		// The node is attached before it is pushed, so it becomes a child of the previous parent,
		// not of itself.
		ruleData.getCurrentASTParentNode().peek().addChild(node);
		ruleData.getCurrentASTParentNode().push(node);
	}

	/**
	 * Makes the node's parent the current parent again.
	 */
	protected void popASTNode(final RuleData ruleData, final INaturalASTNode node) {
		// The check only runs with assertions enabled; without them the top is popped whatever it
		// is.
		assert ruleData.getCurrentASTParentNode().peek() == node : "AST node is not the current parent";
		ruleData.getCurrentASTParentNode().pop();
	}
}
