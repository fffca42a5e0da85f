/*
 * Supplies the parser rules for loop ends and the DO/DOEND group and registers the token sets they
 * use. Each rule is a template subclass whose doParse reads from the tokenizer through RuleData:
 * LoopEnd reads an optional parenthesized label and leaves the closing to its template, prDo opens
 * a block on the block stack, and prDoEnd names its messages for the block-end template. init must
 * run after S_STATEMENT_START has been defined, since one set is built from its elements.
 */
package com.zallador.naturalone.natural.parser.rules;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleBlockEndTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleLookaheadTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleLoopEndTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.Tokenizer;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.BlockStatement;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;

/**
 * The block statements that belong to no single statement: LOOP, DO and DOEND (reporting mode),
 * the loop end with its optional label that END-READ, END-FIND and LOOP share, and the token sets
 * around the blocks.
 */
public class DBlock {

	/**
	 * A loop end, optionally followed by "(label)" naming the loop it closes. The ends of
	 * structured mode (END-READ, ...) are rejected in reporting mode; LOOP only there.
	 */
	static class LoopEnd extends ParserRuleLoopEndTemplate {

		private final String ruleName;
		private final EToken token;
		/**
		 * Also picks the allowed mode: LOOP is allowed in reporting mode only, every other
		 * statement in structured mode only.
		 */
		private final EStatement statementID;

		LoopEnd(final String ruleName, final EToken token, final EStatement statementID) {
			this.ruleName = ruleName;
			this.token = token;
			this.statementID = statementID;
		}

		@Override
		public String getRuleName() {
			return ruleName;
		}

		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args)
				throws Exception {
			final Tokenizer tokenizer = ruleData.getTokenizer();
			// The loop-end keyword itself, already read when this rule runs; it is passed on
			// together with the label.
			final Token endToken = tokenizer.getLastToken();
			Token labelToken = null;
			// No-throw read: without "(" it returns null and the label stays null, e.g. a plain
			// END-READ; with "(" the label and ")" are read without that flag.
			if (tokenizer.getNextTokenETokenETF(EToken.LPARENTHESIS, ETF.NO_THROW_EXCEPTION) != null) {
				labelToken = tokenizer.getNextTokenETokenETF(EToken.S_LABEL_REFERENCE);
				tokenizer.getNextTokenETokenETF(EToken.RPARENTHESIS);
			}
			try {
				// Both tokens go on as the template's arguments, the end token first and the label
				// or null second.
				super.doParse(ruleData, sData, endToken, labelToken);
			} catch (final ExcParserException e) {
				// no loop to close: reported, and the parse goes on (as after END-HISTOGRAM)
				e.addMessage();
			}
			// Returns null whether or not the template succeeded.
			return null;
		}

		@Override
		protected EToken getToken() {
			return token;
		}

		@Override
		protected boolean isAllowedInReportingMode() {
			return statementID == EStatement.LOOP;
		}

		@Override
		protected boolean isAllowedInStructuredMode() {
			return statementID != EStatement.LOOP;
		}

		@Override
		public EStatement getStatementID() {
			return statementID;
		}
	}

	/**
	 * LOOP closes the innermost processing loop (or the one its label names) in reporting mode.
	 */
	public static final ParserRuleTemplate prLoop = new LoopEnd("DBlock.prLoop", EToken.SK_LOOP,
			EStatement.LOOP);

	/**
	 * DO opens a group of statements that DOEND closes; a block opened by AT holds such a group as
	 * its one statement. Reporting mode only.
	 */
	public static final ParserRuleTemplate prDo = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DBlock.prDo";
		}

		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {
			// The DO keyword, used as the position of both the message and the block.
			final Token doToken = ruleData.getTokenizer().getLastToken();
			final EProgrammingMode mode = ruleData.getNaturalParserOptions().getProgrammingMode();
			if (mode == EProgrammingMode.STRUCTURED_MODE) {
				// Stop is false: the message is delivered, no block is opened and parsing goes on.
				NatMessages.addMessage(EMsg.NAT_E_0186_Keywords_DO_and_DOEND_not_permitted_in_structured_mode, null,
						doToken, false);
			} else {
				// The block records the DO statement, the mode and the DO token, along with the
				// message for a missing or misplaced DO or DOEND.
				ruleData.getBlockStack().openBlock(new BlockStatement(EStatement.DO,
						EMsg.NAT_E_0306_DO_or_DOEND_either_missing_or_misplaced, mode, doToken));
			}
			return null;
		}
	};

	/**
	 * DOEND closes the group that DO opened. Reporting mode only.
	 */
	public static final ParserRuleTemplate prDoEnd = new ParserRuleBlockEndTemplate() {

		@Override
		public String getRuleName() {
			return "DBlock.prDoEnd";
		}

		@Override
		protected EToken getToken() {
			return EToken.SK_DOEND;
		}

		@Override
		protected boolean isAllowedInStructuredMode() {
			return false;
		}

		@Override
		protected boolean isAllowedInReportingMode() {
			return true;
		}

		@Override
		protected NatMessages getMessageNotAllowedInStructuredMode() {
			// With a null token the message is placed at the last token read, and the null parms
			// become an empty array.
			return new NatMessages(EMsg.NAT_E_0186_Keywords_DO_and_DOEND_not_permitted_in_structured_mode, null,
					null, (String[]) null);
		}

		@Override
		protected NatMessages getMessageForNoOpenedBlock() {
			// A new message on each call, built the same way with no token and no parameters.
			return new NatMessages(EMsg.NAT_E_0306_DO_or_DOEND_either_missing_or_misplaced, null, null,
					(String[]) null);
		}

		@Override
		public EStatement getStatementID() {
			return EStatement.DOEND;
		}
	};

	/**
	 * A report number, 0 to 31. The token is only read (AT TOP/END OF PAGE), never parsed on.
	 */
	private static final ParserRuleLookaheadTemplate prReportNumber = new ParserRuleLookaheadTemplate() {

		@Override
		public String getRuleName() {
			return "DBlock.prReportNumber";
		}

		@Override
		public boolean lookahead(RuleData ruleData, IContext context, EToken tokenId, Object[] arguments)
				throws Exception {
			// Reads the unsigned number and accepts it only if it is at most 31; e.g. 5 gives true
			// and 32 gives false.
			return Long.parseLong(ruleData.getTokenizer().getNextTokenETokenETF(EToken.R_UNSIGNED_INTEGER_NUMBER)
					.getImage()) <= 31;
		}

		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {
			// Nothing to build: the lookahead alone decides.
			return null;
		}
	};

	/**
	 * Defines the sets; S_STATEMENT_START must be complete.
	 */
	public static void init() throws ExcTokenDefException {
		// Entered before the first set and left after the last, so every set below is defined
		// inside this frame.
		final InitFrame initFrame = InitFrame.enter();

		// after a loop end: its label, or the next statement
		new TokenDefSet(EToken.S_FOLLOW_LOOP, EToken.LPARENTHESIS, EToken.S_STATEMENT_START);
		// A label reference is a single label token.
		new TokenDefSet(EToken.S_LABEL_REFERENCE, EToken.R_LABEL);
		// The number token is tied to prReportNumber, so its lookahead checks the 0 to 31 range.
		new TokenDefSet(EToken.S_REPORT_SPEC, TD.e(EToken.R_UNSIGNED_INTEGER_NUMBER, prReportNumber));
		// Defined with no elements.
		new TokenDefSet(EToken.S_DEFAULT_EMPTY_TOKEN_SET);
		// the statement starts without the program's END (ON is no statement here)
		new TokenDefSet(EToken.S_STMT_KEYWORDS_WITHOUT_END_WITHOUT_ON, EToken.S_STATEMENT_START.getDef()
				.getElements().stream().filter(element -> element.getTokenId() != EToken.SK_END).toArray());

		initFrame.leave();
	}
}
