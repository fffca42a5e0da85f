/*
 * Parses an end statement in a fixed order. First comes the programming-mode check, which only
 * reports and returns. Then the statement is registered, and finally an optional label is resolved
 * and the block is closed on the block stack. When closing fails, a non-loop end in structured
 * mode reports the open block as missing its end and returns. Otherwise, for a loop end, for
 * reporting mode or when no block is open, it throws a parse exception. Subclasses supply the
 * token, the statement id and the two mode switches, and may override the messages.
 */
package com.zallador.naturalone.natural.parser.tokenizer;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IBlockStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StatementList;
import com.zallador.naturalone.natural.parser.util.ISemanticData;

/**
 * A statement that closes a block (END-BREAK, END-PROCESS, ...): it checks that the statement is
 * allowed in the programming mode, registers it and closes its block.
 */
public abstract class ParserRuleBlockEndTemplate extends ParserRuleTemplate {

	/**
	 * The id of the end keyword.
	 */
	protected abstract EToken getToken();

	protected abstract boolean isAllowedInStructuredMode();

	protected abstract boolean isAllowedInReportingMode();

	/**
	 * The message for the statement in structured mode when it is not allowed there; null gives
	 * the general one.
	 */
	protected NatMessages getMessageNotAllowedInStructuredMode() {
		return null;
	}

	public abstract EStatement getStatementID();

	/**
	 * The message for an end statement with no block of its kind open.
	 */
	protected NatMessages getMessageForNoOpenedBlock() {
		// The default builds a new message on each call, so setting its position does not affect
		// other calls.
		return new NatMessages(EMsg.NAT_E_0308_Attempt_to_close_a_non_existent_processing_loop, null, null,
				(String[]) null);
	}

	/**
	 * Parameters: the end token and, for a loop end, the token of the label that names the loop
	 * (or null).
	 */
	@Override
	protected Object doParse(final RuleData ruleData, final ISemanticData semanticData, final Object... parameters)
			throws Exception {
		// Falls back to the last token read when the caller passes no token, so the rule can also
		// be invoked without parameters.
		final Token endToken = parameters.length > 0 && parameters[0] instanceof Token ? (Token) parameters[0]
				: ruleData.getTokenizer().getLastToken();
		if (ruleData.getNaturalParserOptions().getProgrammingMode() == EProgrammingMode.REPORTING_MODE) {
			if (!isAllowedInReportingMode()) {
				NatMessages.addMessage(getMessageNotAllowedInReportingMode(), null, endToken, false);
				return null;
			}
		} else if (!isAllowedInStructuredMode()) {
			final NatMessages message = getMessageNotAllowedInStructuredMode();
			if (message != null) {
				message.setPosition(endToken);
				message.deliver();
			} else {
				NatMessages.addMessage(EMsg.NAT_E_0121_This_statement_is_not_permitted_in_structured_mode, null,
						endToken, false);
			}
			return null;
		}
		// Registered before the block is closed, so the statement is recorded even when closing
		// then fails.
		StatementList.addDefaultStatementWithStartToken(ruleData, getStatementID(), endToken);
		final Token labelToken = parameters.length > 1 ? (Token) parameters[1] : null;
		// The label is looked up by the exact image of its token. An unknown label counts as a
		// failed close without the block stack being asked.
		final IStatement labelledBlock = labelToken != null
				? ruleData.getUserData().getLabelTable().getStatement(labelToken.getImage())
				: null;
		if ((labelToken != null && labelledBlock == null)
				|| !ruleData.getBlockStack().closeBlock(getStatementID(), labelledBlock, endToken)) {
			// In structured mode the end of another block leaves the open block open, missing its
			// own end; a loop end that finds no loop, or an end with no block open, is rejected.
			final IBlockStatement openBlock = ruleData.getBlockStack().getCurrentBlock();
			// Example: a non-loop end in structured mode with some other block open reports that
			// block and returns null. A loop end in the same state, or any end with no block open,
			// throws.
			if (openBlock != null && !(this instanceof ParserRuleLoopEndTemplate)
					&& ruleData.getNaturalParserOptions().getProgrammingMode() == EProgrammingMode.STRUCTURED_MODE) {
				ruleData.getBlockStack().reportMissingEnd(openBlock, endToken);
				return null;
			}
			final NatMessages message = getMessageForNoOpenedBlock();
			message.setPosition(endToken);
			throw new ExcParserException(message);
		}
		return null;
	}

	protected EMsg getMessageNotAllowedInReportingMode() {
		return EMsg.NAT_E_0610_This_statement_is_not_permitted_in_reporting_mode;
	}
}
