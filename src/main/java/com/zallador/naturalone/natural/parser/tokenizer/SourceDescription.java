/*
 * Gives callers a place to pass source code and type. The setters have empty bodies, so a
 * serialized instance carries no fields.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.tokenizer.internal.ESrcType;

import java.io.Serializable;

/**
 * The source that a token or partition belongs to; nothing reads it, so it keeps nothing.
 */
public class SourceDescription implements Serializable {

	private static final long serialVersionUID = -5310380993101236335L;

	public SourceDescription() {
	}

	public void setSourceCode(final String sourceCode) {
	}

	public void setSourceType(final ESrcType sourceType) {
	}
}
