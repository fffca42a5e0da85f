package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.tokenizer.internal.ESrcType;

import java.io.Serializable;

/**
 * Describes the source that a token or partition belongs to.
 */
public class SourceDescription implements Serializable {

	private static final long serialVersionUID = -5310380993101236335L;

	private String sourceCode;
	private ESrcType sourceType = ESrcType.Root;

	public SourceDescription() {
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(final String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public ESrcType getSourceType() {
		return sourceType;
	}

	public void setSourceType(final ESrcType sourceType) {
		this.sourceType = sourceType;
	}
}
