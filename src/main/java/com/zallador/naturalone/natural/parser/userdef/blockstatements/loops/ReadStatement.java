/*
 * Defines READ as a database loop. setSequence accepts the sequence keyword from the parser and
 * discards it, so READ blocks match, count and report exactly like the other loops.
 */
package com.zallador.naturalone.natural.parser.userdef.blockstatements.loops;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;

/**
 * READ: a loop over the records of a file in a sequence; END-READ closes it.
 */
public class ReadStatement extends LoopStatement {

	public ReadStatement(final EProgrammingMode programmingMode, final Token startToken) {
		// This message, with the line of READ, is reported when END-READ is missing in structured
		// mode.
		super(EStatement.READ, EMsg.NAT_E_0614_END_READ_missing_for_READ_in_line, programmingMode, startToken);
	}

	/**
	 * Nothing asks for the sequence keyword (LOGICAL, PHYSICAL or ISN), so it is not kept.
	 */
	public void setSequence(final EToken sequence) {
	}
}
