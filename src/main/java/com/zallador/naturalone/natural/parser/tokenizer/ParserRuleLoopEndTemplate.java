/*
 * Specialises end statements for loops, changing only the reporting-mode message. The block-end
 * logic checks for this class so that it throws instead of reporting a missing end.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.parser.internal.EMsg;

/**
 * A statement that closes a processing loop (END-HISTOGRAM, END-READ, LOOP, ...), optionally the
 * loop that a label names.
 */
public abstract class ParserRuleLoopEndTemplate extends ParserRuleBlockEndTemplate {

	@Override
	protected EMsg getMessageNotAllowedInReportingMode() {
		return EMsg.NAT_E_0612_Specified_close_loop_only_permitted_in_structured_mode;
	}
}
