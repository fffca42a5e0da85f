/*
 * Parses the READ statement. init builds the limit operand definition, its allowed range and the
 * token sets, while the rule templates are set when the class loads. prREAD clears the user data's
 * read sequence and order and opens a ReadStatement block. It then reads the optional limit and
 * the view or DDM through parseLimitAndViewOrDdm, and hands the next token to the rule its follow
 * set binds it to. operand1 and limitRange stay null until init has run, so init must come before
 * parseLimitAndViewOrDdm is called.
 */
package com.zallador.naturalone.natural.parser.rules;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ViewOrDdmReference;
import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenFlags;
import com.zallador.naturalone.natural.parser.attributes.internal.EAF;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef.EOD;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IBaseOperandData;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleAnalysisTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.Tokenizer;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.loops.ReadStatement;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;
import com.zallador.naturalone.natural.parser.util.RangeInt;
import com.zallador.naturalone.natural.parser.util.Semantic;

/**
 * Parser rules for READ [(n)] view-or-DDM [sequence and range clause], whose loop END-READ (or
 * LOOP in reporting mode) closes. The limit "(n)" and the view or DDM name serve FIND too.
 */
public class DRead {

	/**
	 * The numbers of records that "(n)" may ask for; HISTOGRAM checks its own limit against it.
	 */
	public static RangeInt limitRange;

	/**
	 * The limit "(n)": the number of records to process.
	 */
	private static OperandDef operand1;

	/**
	 * The TokenDefSet objects are built for their effect and not kept, between entering and
	 * leaving the InitFrame.
	 */
	public static void init() throws ExcTokenDefException {
		final InitFrame initFrame = InitFrame.enter();

		// Semantic.checkLimits tests a limit against this range, which is built from the single
		// value 1.
		limitRange = new RangeInt(1);
		operand1 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, EOD.FLNUMERIC, EOD.FLPACKED, EOD.FLINTEGER,
				EOD.FLBINARY4, EOD.ALLOW_NUMERIC_CONSTANTS, EOD.ALLOW_SCALAR);
		// RETURN_TOKEN_SET_ID makes a token read through this set report S_READ_OPERAND1 as its
		// set id.
		new TokenDefSet(EToken.S_READ_OPERAND1, operand1,
				Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		// After READ comes either the "(" that opens a limit, or the view or DDM name at once;
		// parseLimitAndViewOrDdm branches on which one it got.
		new TokenDefSet(EToken.S_FOLLOW_READ, EToken.LPARENTHESIS, EToken.S_VIEW_OR_DDM_NAME);
		// A DDM name only where DDM references are allowed; a defined view name stays a view.
		new TokenDefSet(EToken.S_VIEW_OR_DDM_NAME, TD.e(EToken.R_DDMNAME, prR_DDMNAME),
				TD.e(EToken.R_VIEWNAME, prR_VIEWNAME));
		// The sequence and range clause ends at the next statement.
		new TokenDefSet(EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION,
				TD.e(EToken.S_STATEMENT_START, DHistogram.prS_STATEMENT_START));

		initFrame.leave();
	}

	public static final ParserRuleTemplate prREAD = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DRead.prREAD";
		}

		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {
			// The READ keyword itself, which becomes the start token of the block.
			final Token readToken = ruleData.getTokenizer().getLastToken();
			// Both are cleared before the clause is parsed, so values left in the shared user data
			// by an earlier statement do not carry into this READ.
			ruleData.getUserData().setReadSequence(0);
			ruleData.getUserData().setReadOrder(0);
			// opened first, so that END-READ closes it even when the view fails
			ruleData.getBlockStack().openBlock(
					new ReadStatement(ruleData.getNaturalParserOptions().getProgrammingMode(), readToken));
			parseLimitAndViewOrDdm(ruleData, sData);
			// The token after the view or DDM name is read with its hierarchy. The result of its
			// rule, given null semantic data and READ's own args, becomes READ's result.
			return ruleData.getTokenizer()
					.getNextTokenETokenETF(EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION, ETF.GET_TOKEN_HIERARCHY)
					.parse(ruleData, null, args);
		}
	};

	/**
	 * The shared loop-end rule is given this rule name, the SK_END_READ keyword and the END_READ
	 * statement kind.
	 */
	public static final ParserRuleTemplate prEnd_Read = new DBlock.LoopEnd("DRead.prEnd_Read", EToken.SK_END_READ,
			EStatement.END_READ);

	/**
	 * A DDM named directly: it is loaded and referenced.
	 */
	private static final ParserRuleAnalysisTemplate prR_DDMNAME = new ParserRuleAnalysisTemplate() {

		@Override
		public String getRuleName() {
			return "DRead.prR_DDMNAME";
		}

		@Override
		public boolean isAllowed(RuleData ruleData, boolean generateError, IContext context, EToken tokenId)
				throws Exception {
			// The generateError, context and tokenId arguments are not used, so the answer rests
			// only on the user data's flag.
			return ruleData.getUserData().isDdmReferenceAllowed();
		}

		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {
			return ViewOrDdmReference.manageViewOrDDMReference.parse(ruleData, sData);
		}
	};

	/**
	 * A view of the DEFINE DATA: it is referenced, or reported when it is not defined.
	 */
	private static final ParserRuleTemplate prR_VIEWNAME = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DRead.prR_VIEWNAME";
		}

		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {
			final Token viewToken = ruleData.getTokenizer().getLastToken();
			// A null result means no view of that name was found; for READ EMPL with no view EMPL,
			// the message "view EMPL not defined" is placed at the name token.
			if (ViewOrDdmReference.addViewReference(ruleData, viewToken) == null) {
				NatMessages.addMessage(EMsg.NAT_E_0623_Variable_field_view_must_be_defined_in_DEFINE_DATA,
						"view " + viewToken.getImage() + " not defined", viewToken, true);
			}
			// Returns null whether or not the view was found; no exception is raised for an
			// undefined view.
			return null;
		}
	};

	/**
	 * Parses "[(n)] view-or-DDM" and references the view or DDM.
	 */
	static void parseLimitAndViewOrDdm(final RuleData ruleData, final ISemanticData sData) throws Exception {
		final Tokenizer tokenizer = ruleData.getTokenizer();
		// The first token must be "(" or a view or DDM name.
		Token token = tokenizer.getNextTokenETokenETF(EToken.S_FOLLOW_READ);
		if (token.getId() == EToken.LPARENTHESIS) {
			// For READ (10) EMPL-VIEW, the 10 after "(" is read through S_READ_OPERAND1 and parsed
			// as operand 1 up to the closing parenthesis.
			tokenizer.getNextTokenETokenETF(EToken.S_READ_OPERAND1, ETF.GET_TOKEN_HIERARCHY);
			DOperand.Operand(ruleData, 1, operand1, EToken.RPARENTHESIS, true);
			// A limit whose format or length operand1 does not accept is reported with NAT_E_0058.
			DOperand.checkFormatLength(ruleData, operand1, 1,
					EMsg.NAT_E_0058_Number_of_records_to_be_processed_not_specified_correctly);
			// The operand just parsed is on top of the operand stack, and its value is checked
			// against limitRange.
			Semantic.checkLimits((IBaseOperandData) ruleData.getUserData().getOperandStack().getOperand(),
					limitRange);
			// With a limit, the name is still unread and is fetched now; without one, the first
			// token already is the name.
			token = tokenizer.getNextTokenETokenETF(EToken.S_VIEW_OR_DDM_NAME);
		}
		// Dispatches to prR_DDMNAME or prR_VIEWNAME, whichever one matched the token.
		token.parse(ruleData, sData);
	}
}
