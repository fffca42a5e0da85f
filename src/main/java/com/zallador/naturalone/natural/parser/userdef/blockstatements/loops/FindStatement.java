/*
 * Defines FIND as a database loop. LoopStatement supplies AT BREAK support and the data-block
 * bookkeeping, and BlockStatement supplies end matching and counting.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements.loops;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * FIND: a loop over the records that a search criterion selects; END-FIND closes it.
 */
public class FindStatement extends LoopStatement {

	public FindStatement(final EProgrammingMode programmingMode, final Token startToken) {
		// The same message names SELECT as well; it is reported when the end is missing in
		// structured mode.
		super(EStatement.FIND, EMsg.NAT_E_0613_END_FIND_END_SELECT_missing_for_FIND_SELECT_in_line,
				programmingMode, startToken);
	}
}
