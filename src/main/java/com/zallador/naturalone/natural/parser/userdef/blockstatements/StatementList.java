/*
 * Collects every statement in source order. BlockStack.openBlock and the static helpers send all
 * additions through add, which also binds a pending label and counts the statement in the
 * innermost block.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * The statements of the parsed program in source order.
 */
public class StatementList {

	private final List<IStatement> statements = new ArrayList<>();

	/**
	 * Registers a statement that starts with the token read last.
	 */
	public static void addDefaultStatement(final RuleData ruleData, final EStatement statementID) {
		// The start token is the tokenizer's last token, so the call must come right after the
		// statement's first token is read.
		addDefaultStatementWithStartToken(ruleData, statementID, ruleData.getTokenizer().getLastToken());
	}

	public static void addDefaultStatementWithStartToken(final RuleData ruleData, final EStatement statementID,
			final Token startToken) {
		ruleData.getUserData().getStatementList().add(ruleData, new Statement(statementID, startToken));
	}

	/**
	 * Adds a statement: it takes a pending statement label and counts as a statement of the
	 * current block.
	 */
	public void add(final RuleData ruleData, final IStatement statement) {
		statements.add(statement);
		// A pending label goes to this statement, which is the next one added after the label.
		ruleData.getUserData().getLabelTable().bindPendingLabel(statement);
		// For a new block statement this is still the enclosing block, because BlockStack pushes
		// it only after this call.
		final IBlockStatement currentBlock = ruleData.getBlockStack().getCurrentBlock();
		if (currentBlock instanceof BlockStatement) {
			((BlockStatement) currentBlock).addStatement();
		}
	}

	public List<IStatement> getStatements() {
		// Returns the list itself, not a copy.
		return statements;
	}
}
