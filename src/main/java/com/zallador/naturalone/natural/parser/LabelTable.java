/*
 * Records which statement each label names, through a one-slot pending label: the parser sets it
 * from a label token, and the next statement registered takes it. Lookups normalise the label the
 * same way. getSymbolLabelNode prefers the symbol of the newest view or DDM reference made by that
 * statement, read from the list that is shared with the parse.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.parser.syt.ISymbolLabelNode;
import com.zallador.naturalone.natural.parser.syt.SymbolLabelNode;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.Statement;
import com.zallador.naturalone.natural.parser.util.Qualifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The statement labels of a program (such as R1.), each with the statement that it labels. A
 * label defined before a statement is taken by the next statement registered.
 */
public class LabelTable {

	private final Map<String, Statement> statements = new HashMap<>();
	private final List<ViewOrDdmReference> viewOrDdmReferences;
	/**
	 * A single slot: a second label set before any statement binds replaces the first.
	 */
	private String pendingLabel;

	/**
	 * @param viewOrDdmReferences the view and DDM references of the parse, which labelled
	 *            statements may have made
	 */
	public LabelTable(final List<ViewOrDdmReference> viewOrDdmReferences) {
		this.viewOrDdmReferences = viewOrDdmReferences;
	}

	/**
	 * Labels are compared as qualifiers: without case and without the trailing dot.
	 */
	private static String getKey(final String label) {
		return new Qualifier(label).getSignificant();
	}

	public void setPendingLabel(final Token labelToken) {
		pendingLabel = getKey(labelToken.getImage());
	}

	public void bindPendingLabel(final IStatement statement) {
		if (pendingLabel != null) {
			// The statement must be a Statement or the cast fails; a label bound twice maps to the
			// later statement.
			statements.put(pendingLabel, (Statement) statement);
			pendingLabel = null;
		}
	}

	/**
	 * The statement with the given label, or null.
	 */
	public Statement getStatement(final String label) {
		return statements.get(getKey(label));
	}

	/**
	 * The symbol of the labelled statement: that of its newest view or DDM reference, or one
	 * without a reference; null when no statement has the label.
	 */
	public ISymbolLabelNode getSymbolLabelNode(final String label) {
		final Statement statement = getStatement(label);
		if (statement == null) {
			return null;
		}
		// Walks from the end so the newest matching reference wins; the list is read live, so
		// references added after construction count too.
		for (int i = viewOrDdmReferences.size() - 1; i >= 0; i--) {
			// Compared by identity, not with equals.
			if (viewOrDdmReferences.get(i).getStatement() == statement) {
				return viewOrDdmReferences.get(i).getSymbolLabelNode();
			}
		}
		// Built anew on every call; nothing is cached.
		return new SymbolLabelNode(getKey(label), statement.getStartToken(), statement);
	}
}
