package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.Statement;

import java.util.HashMap;
import java.util.Map;

/**
 * The statement labels of a program (such as R1.), each with the statement that it labels. A
 * label defined before a statement is taken by the next statement registered.
 */
public class LabelTable {

	private final Map<String, Statement> statements = new HashMap<>();
	private String pendingLabel;

	/**
	 * Labels are compared without case and without the trailing dot.
	 */
	private static String getKey(final String label) {
		final String key = label.endsWith(".") ? label.substring(0, label.length() - 1) : label;
		return key.toLowerCase();
	}

	public void setPendingLabel(final Token labelToken) {
		pendingLabel = getKey(labelToken.getImage());
	}

	public void bindPendingLabel(final IStatement statement) {
		if (pendingLabel != null) {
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
}
