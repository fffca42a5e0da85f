/*
 * Defines HISTOGRAM as a database loop. LoopStatement supplies AT BREAK support and the data-block
 * bookkeeping, and BlockStatement supplies end matching and counting.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements.loops;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * HISTOGRAM: a loop over the values of a descriptor; END-HISTOGRAM closes it.
 */
public class HistogramStatement extends LoopStatement {

	public HistogramStatement(final EProgrammingMode programmingMode, final Token startToken) {
		// This message, with the start line, is reported when END-HISTOGRAM is missing in
		// structured mode.
		super(EStatement.HISTOGRAM, EMsg.NAT_E_0615_END_HISTOGRAM_missing_for_HISTOGRAM_in_line, programmingMode, startToken);
	}
}
