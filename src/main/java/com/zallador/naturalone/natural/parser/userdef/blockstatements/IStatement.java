/*
 * The common view of the statements that StatementList keeps and BlockStack holds: their kind and
 * their first token.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements;

import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A statement of the parsed program.
 */
public interface IStatement {

	EStatement getStatementID();

	Token getStartToken();
}
