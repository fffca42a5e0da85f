/*
 * Receives proposals between start, which gets the content-assist offset, and stop; each add
 * brings the token set, the proposal, both filters, the current offset and the token id.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.tokenizer.internal.ITokenDef;

/**
 * Collects the proposals that the tokenizer finds at the content-assist offset.
 */
public interface IContentAssistListener {

	void start(int contentAssistOffset);

	void add(ITokenDef tokenSetDef, IContentAssist contentAssist, String filter, String identifierFilter,
			int currentOffset, EToken tokenId);

	void stop();
}
