/*
 * Parses a HISTOGRAM statement and its SK_END_HISTOGRAM closer as a chain of parser rules. Each
 * rule reads the next token from a follow set and calls parse on that token, so the rule paired
 * with it continues. init() builds the operand definitions and the follow sets that name these
 * rules. Each set lists only the clauses that may still come, which fixes the clause order and
 * stops repeats. Operand rules leave their results on the shared operand stack under fixed
 * numbers. The chain ends when prS_STATEMENT_START meets the next statement, and prEnd_Histogram
 * later closes the block that prHISTOGRAM opens.
 */
package com.zallador.naturalone.natural.parser.rules;

import static com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD.e;

import com.zallador.naturalone.natural.parser.ENaturalASTNodeType;
import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ViewOrDdmReference;
import com.zallador.naturalone.natural.parser.ast.NaturalASTViewNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTOperandNode;
import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenFlags;
import com.zallador.naturalone.natural.parser.attributes.internal.EAF;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.INode;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.rules.expression.ExpressionDef;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef.EOD;
import com.zallador.naturalone.natural.parser.rules.operand.OperandStack;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IBaseOperandData;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IFieldOperandData;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.syt.SymbolRedefineNode;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.IParserRule;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleAnalysisTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleBlockTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleLoopEndTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.loops.HistogramStatement;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;
import com.zallador.naturalone.natural.parser.util.Semantic;

/**
 * Holds only static definitions and rule objects. The rule fields are created when the class is
 * initialized, so they already exist when init() places them into follow sets.
 */
public class DHistogram
{

	/*
	 * operand definitions
	 */
	public static OperandDef operand1, operand2, operand3, operand4, operand_multi_fetch_factor7, operand_logical_condition8;
	/**
	 * Unlike the other follow sets, this one is kept in a field instead of being registered under
	 * an EToken id. prValue_After_Histogram therefore reads it through getNextTokenTokenDefETF,
	 * and it stays null until init() has run. It holds IN, FILE and the DDM or view name, leaving
	 * VALUE out so that VALUE cannot repeat before the file name.
	 */
	private static TokenDef S_FOLLOW_HISTOGRAM_VALUE;

	/**
	 * Initializes all structures of this rule.
	 * 
	 * @throws ExcTokenDefException
	 */
	public static void init() throws ExcTokenDefException
	{
		// enter() here and leave() at the end bracket every definition this method creates.
		final InitFrame initFrame = InitFrame.enter();
		
		// Operand 1 is the record limit between parentheses. Its flags admit numeric formats,
		// numeric constants, scalars and a label reference. prLPARENTHESIS also checks its format
		// length and its range against DRead.limitRange.
		operand1 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, EOD.ALLOW_RFLI_LABEL_REF, EOD.FLNUMERIC, EOD.FLPACKED, EOD.FLINTEGER, EOD.FLBINARY4, EOD.ALLOW_CONSTANT, EOD.ALLOW_NUMERIC_CONSTANTS, EOD.ALLOW_SCALAR);
		// Operand 2 is the value after PASSWORD =. Constants may be alpha or alpha-hex strings,
		// and function calls are refused. prPASSWORD checks its format length and reports
		// NAT_E_0043 on a mismatch.
		operand2 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, EOD.ALLOW_RFLI_LABEL_REF, EOD.FLALPHA8, EOD.ALLOW_CONSTANT, EOD.ALLOW_CONST_STRING_ALPHA, EOD.ALLOW_CONST_STRING_ALPHA_HEX, EOD.ALLOW_SCALAR, EOD.DISALLOW_FUNCTION_CALL);
		// Operand 3 is read after VARIABLE or DYNAMIC. It takes the same string constants as
		// operand 2 but lacks ALLOW_CONSTANT. A bad format length reports NAT_E_0653.
		operand3 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, EOD.ALLOW_RFLI_LABEL_REF, EOD.FLFIXALPHA1, EOD.ALLOW_CONST_STRING_ALPHA, EOD.ALLOW_CONST_STRING_ALPHA_HEX, EOD.ALLOW_SCALAR, EOD.DISALLOW_FUNCTION_CALL);
		// Operand 4 is the field after the file name, and only database search fields are
		// admitted. properand4 additionally checks the descriptor code of a DDM field.
		operand4 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, EOD.ALLOW_DATABASE_SEARCH_FIELD_ONLY, EOD.DISALLOW_FUNCTION_CALL);
		// Operand 7 is the MULTI_FETCH factor, accepted directly after MULTI_FETCH or after OF.
		// Unlike operand 1 it admits no label reference.
		operand_multi_fetch_factor7 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, EOD.FLNUMERIC, EOD.FLPACKED, EOD.FLINTEGER, EOD.ALLOW_CONSTANT, EOD.ALLOW_NUMERIC_CONSTANTS, EOD.ALLOW_SCALAR);
		// Operand 8 is the WHERE condition. The ExpressionDef lets a full logical expression stand
		// here, besides a logical constant or scalar.
		operand_logical_condition8 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, EOD.FLLOGICAL, EOD.ALLOW_CONSTANT, EOD.ALLOW_CONST_LOGICAL, EOD.ALLOW_SCALAR, new ExpressionDef());
		
		// Each operand definition is registered under its own EToken id. A follow set can then
		// list the whole operand as one entry, for example S_HISTOGRAM_OPERAND4 paired with
		// properand4.
		new TokenDefSet(EToken.S_HISTOGRAM_OPERAND1, operand1, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		new TokenDefSet(EToken.S_HISTOGRAM_OPERAND2, operand2, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		new TokenDefSet(EToken.S_HISTOGRAM_OPERAND3, operand3, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		new TokenDefSet(EToken.S_HISTOGRAM_OPERAND4, operand4, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		new TokenDefSet(EToken.S_HISTOGRAM_OPERAND_MULTI_FETCH_FACTOR7, operand_multi_fetch_factor7, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		new TokenDefSet(EToken.S_HISTOGRAM_OPERAND_LOGICAL_CONDITION8, operand_logical_condition8, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		
		// Grouping label tokens (Histogram)
		//S_FOLLOW_HISTOGRAM
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM, e(EToken.ALL, prALL), e(EToken.LPARENTHESIS, prLPARENTHESIS), e(EToken.MULTI_FETCH, prMULTI_FETCH), e(EToken.IN, prIN), e(EToken.FILE, prFILE), e(EToken.VALUE, prValue_After_Histogram), e(EToken.R_DDMNAME, prR_DDMNAME), e(EToken.R_VIEWNAME, prR_VIEWNAME));
		
		//S_FOLLOW_HISTOGRAM_ALL
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_ALL, e(EToken.MULTI_FETCH, prMULTI_FETCH), e(EToken.IN, prIN), e(EToken.FILE, prFILE), e(EToken.VALUE, prValue_After_Histogram), e(EToken.R_DDMNAME, prR_DDMNAME), e(EToken.R_VIEWNAME, prR_VIEWNAME));
		
		//S_FOLLOW_HISTOGRAM_MULTI_FETCH
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_MULTI_FETCH, e(EToken.ON, prON), e(EToken.OFF, prOFF), e(EToken.OF, prOF), e(EToken.S_HISTOGRAM_OPERAND_MULTI_FETCH_FACTOR7, properand_multi_fetch_factor7));
		
		//S_FOLLOW_HISTOGRAM_MULTI_FETCH_ON
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_MULTI_FETCH_ON, e(EToken.IN, prIN), e(EToken.FILE, prFILE), e(EToken.VALUE, prValue_After_Histogram), e(EToken.R_DDMNAME, prR_DDMNAME), e(EToken.R_VIEWNAME, prR_VIEWNAME));
		
		//S_FOLLOW_HISTOGRAM_VALUE
		S_FOLLOW_HISTOGRAM_VALUE = EToken.S_DEFAULT_EMPTY_TOKEN_SET.addToList(e(EToken.IN, prIN), e(EToken.FILE, prFILE), e(EToken.R_DDMNAME, prR_DDMNAME), e(EToken.R_VIEWNAME, prR_VIEWNAME));
		
		//S_FOLLOW_HISTOGRAM_IN
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_IN, e(EToken.FILE, prFILE), e(EToken.R_DDMNAME, prR_DDMNAME), e(EToken.R_VIEWNAME, prR_VIEWNAME));
		
		//S_FOLLOW_HISTOGRAM_FILE
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_FILE, e(EToken.R_DDMNAME, prR_DDMNAME), e(EToken.R_VIEWNAME, prR_VIEWNAME));
		
		// Grouping S_FOLLOW_HISTOGRAM_R_IDENTIFIERs
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER, e(EToken.PASSWORD, prPASSWORD), e(EToken.IN, prIN2), e(EToken.ASCENDING, prASCENDING), e(EToken.ASC, prASCENDING), e(EToken.DESCENDING, prDESCENDING), e(EToken.DESC, prDESCENDING), e(EToken.VARIABLE, prVARIABLE), e(EToken.DYNAMIC, prDYNAMIC), e(EToken.VALUE, prVALUE), e(EToken.VALUES, prVALUE), e(EToken.FOR, prFOR), e(EToken.FIELD, prFIELD),e(EToken.S_HISTOGRAM_OPERAND4, properand4));
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_PASSWORD_EQUALS_SIGN_OPERAND2
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_PASSWORD_EQUALS_SIGN_OPERAND2, e(EToken.IN, prIN2), e(EToken.ASC, prASCENDING), e(EToken.DESC, prDESCENDING), e(EToken.ASCENDING, prASCENDING), e(EToken.DESCENDING, prDESCENDING), e(EToken.VARIABLE, prVARIABLE), e(EToken.DYNAMIC, prDYNAMIC), e(EToken.VALUE, prVALUE), e(EToken.VALUES, prVALUE), e(EToken.FOR, prFOR), e(EToken.FIELD, prFIELD), e(EToken.S_HISTOGRAM_OPERAND4, properand4));
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_IN
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_IN, e(EToken.ASC, prASCENDING), e(EToken.DESC, prDESCENDING), e(EToken.ASCENDING, prASCENDING), e(EToken.DESCENDING, prDESCENDING), e(EToken.VARIABLE, prVARIABLE), e(EToken.DYNAMIC, prDYNAMIC));
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_ASCENDING
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_ASCENDING, e(EToken.SEQUENCE, prSEQUENCE), e(EToken.VALUE, prVALUE), e(EToken.VALUES, prVALUE), e(EToken.FOR, prFOR), e(EToken.FIELD, prFIELD), e(EToken.S_HISTOGRAM_OPERAND4, properand4));
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_ASCENDING_SEQUENCE
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_ASCENDING_SEQUENCE, e(EToken.VALUE, prVALUE), e(EToken.VALUES, prVALUE), e(EToken.FOR, prFOR), e(EToken.FIELD, prFIELD), e(EToken.S_HISTOGRAM_OPERAND4, properand4));
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_VALUE
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_VALUE, e(EToken.FOR, prFOR), e(EToken.FIELD, prFIELD), e(EToken.S_HISTOGRAM_OPERAND4, properand4));
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_FOR
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_FOR, e(EToken.FIELD, prFIELD), e(EToken.S_HISTOGRAM_OPERAND4, properand4));
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_FIELD
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_FIELD, e(EToken.S_HISTOGRAM_OPERAND4, properand4));
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4, e(EToken.WHERE, prWHERE), e(EToken.S_STATEMENT_START, prS_STATEMENT_START), EToken.S_FOLLOW_HISTO_STARTING_ENDING);
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4_HISTO_STARTING_ENDING
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4_HISTO_STARTING_ENDING, e(EToken.WHERE, prWHERE), e(EToken.S_STATEMENT_START, prS_STATEMENT_START));
		
		//S_FOLLOW_HISTO_STARTING_ENDING
		new TokenDefSet(EToken.S_FOLLOW_HISTO_STARTING_ENDING, e(EToken.STARTING, prHISTO_STARTING), e(EToken.FROM, prHISTO_STARTING), e(EToken.EQUALS_SIGN, prHISTO_STARTING), e(EToken.EQUAL, prHISTO_STARTING));
		
		//S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4_WHERE_OPERAND_LOGICAL_CONDITION8
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4_WHERE_OPERAND_LOGICAL_CONDITION8, e(EToken.S_STATEMENT_START, prS_STATEMENT_START));
		
		//S_FOLLOW_HISTOGRAM_MULTI_FETCH_OF
		new TokenDefSet(EToken.S_FOLLOW_HISTOGRAM_MULTI_FETCH_OF, e(EToken.S_HISTOGRAM_OPERAND_MULTI_FETCH_FACTOR7, properand_multi_fetch_factor7));
		
		initFrame.leave();
	}

	/*
	 * rule objects
	 */

	//Histogram
	public static final transient ParserRuleTemplate prHISTOGRAM = new ParserRuleBlockTemplate() {
		
		@Override
		public String getRuleName() {
			return "DHistogram.prHISTOGRAM";
		}

		// This is the entry rule for the HISTOGRAM keyword. It opens the statement block before
		// any clause is read, so SK_END_HISTOGRAM can close it later. It returns whatever the end
		// of the rule chain returns.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			// The block template's own handling runs before the statement is created.
			super.doParse(ruleData, sData, args);
			
			// The last token is the HISTOGRAM keyword that selected this rule. The statement keeps
			// it together with the programming mode from the parser options.
			Token token = ruleData.getTokenizer().getLastToken();
			HistogramStatement histogramStatement = new HistogramStatement(ruleData.getNaturalParserOptions().getProgrammingMode(), token);
			// The HistogramStatement stays the innermost open block until prEnd_Histogram's
			// loop-end handling closes it.
			ruleData.getBlockStack().openBlock(histogramStatement);
			
			try {
				// S_FOLLOW_HISTOGRAM offers ALL, LPARENTHESIS, MULTI_FETCH, IN, FILE, VALUE or the
				// DDM or view name. A token outside the set raises ExcTokenException, which
				// becomes a NAT_E_0001 message. Most rules below repeat this pattern.
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			// parse runs the rule paired with the token in the follow set. For example, ALL runs
			// prALL and an R_VIEWNAME token runs prR_VIEWNAME.
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_ALL
	public static final transient ParserRuleTemplate prALL = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prALL";
		}

		// ALL records nothing here and only moves on. Its follow set leaves out both ALL and
		// LPARENTHESIS, so ALL and a parenthesized limit cannot both appear.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_ALL);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_MULTI_FETCH
	public static final transient ParserRuleTemplate prMULTI_FETCH = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prMULTI_FETCH";
		}

		// After MULTI_FETCH come ON, OFF, OF or the factor itself. The token hierarchy read lets
		// the factor's operand set match as one entry.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_MULTI_FETCH, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_MULTI_FETCH_ON
	public static final transient ParserRuleTemplate prON = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prON";
		}

		// After ON, only IN, FILE, VALUE or the name may follow, so no MULTI_FETCH clause can come
		// twice.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_MULTI_FETCH_ON);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
			
		}
	};
	
	//S_HISTOGRAM_IN
	public static final transient ParserRuleTemplate prIN = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prIN";
		}

		// This IN comes before the file name. It only narrows the next token to FILE or a name.
		// The IN after the name is handled by prIN2 instead.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_IN);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_FILE
	public static final transient ParserRuleTemplate prFILE = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prFILE";
		}

		// FILE must be followed directly by the DDM or view name.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_FILE);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//R_IDENTIFIER_DDM
	public static final transient ParserRuleAnalysisTemplate prR_DDMNAME = new ParserRuleAnalysisTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prR_DDMNAME";
		}

		// This alternative is open only when the user data allows DDM references.
		@Override
		public boolean isAllowed(RuleData ruleData, boolean modeError, IContext context, EToken subContext) throws Exception {
			return ruleData.getUserData().isDdmReferenceAllowed();
		}

		// The shared ViewOrDdmReference rule handles the DDM name before the clauses after the
		// name are read.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			ViewOrDdmReference.manageViewOrDDMReference.parse(ruleData, sData);
			
			Token token = null;
			try {
				// The DDM and view rules both continue with S_FOLLOW_HISTOGRAM_R_IDENTIFIER, so
				// what may follow does not depend on the kind of name. That set offers PASSWORD,
				// IN, a direction (ASC/ASCENDING, DESC/DESCENDING, VARIABLE, DYNAMIC),
				// VALUE/VALUES, FOR and FIELD. The field operand may also come at once, with every
				// optional keyword left out.
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//R_IDENTIFIER_VIEW (view)
	public static final transient ParserRuleAnalysisTemplate prR_VIEWNAME = new ParserRuleAnalysisTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prR_VIEWNAME";
		}

		// Resolves the view name, checks that the view holds a single field apart from
		// redefinitions, and records the reference. When an AST is being built it also adds a view
		// node, then continues like prR_DDMNAME.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			final Token viewToken = ruleData.getTokenizer().getLastToken();
			// The lookup uses the token image, which is the view name as written.
			final ISymbolNode viewNode = ruleData.getUserData().getSymbolTable().getSymbolNodeOfView(viewToken.getImage());
			if (viewNode == null) {
				NatMessages.addMessage(EMsg.NAT_E_0623_Variable_field_view_must_be_defined_in_DEFINE_DATA, "view " + viewToken.getImage() + " not defined", viewToken, true);
			}
			// Counts the direct children that are not SymbolRedefineNode and adds a message for
			// each counted field past the first. Example: fields A, B and C plus a redefinition of
			// A count 1, 2, 3 and give two NAT_E_0632 messages.
			int numberFieldNodes = 0;
			for (INode childNode : viewNode.getChildren()) {
				if (!(childNode instanceof SymbolRedefineNode)) {
					if (++numberFieldNodes > 1) {
						NatMessages.addMessage(EMsg.NAT_E_0632_Invalid_view_structure_defined_for_HISTOGRAM_statement, viewToken);
					}
				}
			}

			// The reference is added to the user data's view and DDM references.
			final ViewOrDdmReference viewReference = new ViewOrDdmReference(viewNode);
			ruleData.getUserData().addViewOrDdmReference(viewReference);
			
			NaturalASTViewNode viewASTNode = null;
			// With no AST parent, no view node is made. The node id comes from the per-type
			// counter for VIEW, and its partition spans the view name's offset and length.
			if (ruleData.getCurrentASTParentNode() != null) {
				viewASTNode = new NaturalASTViewNode( ruleData.getUserData().incAndGetNaturalASTNodeCount(ENaturalASTNodeType.VIEW), new Partition(viewToken.getOffset(), viewToken.getLength()), viewToken, viewNode);
				// The push is popped at once, which leaves the current AST parent as it was for
				// the rules that follow.
				pushASTNode(ruleData, viewASTNode);
				popASTNode(ruleData, viewASTNode);
			}
			
			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//PASSWORD <EQUALS_SIGN> expr2	
	public static final transient ParserRuleTemplate prPASSWORD = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prPASSWORD";
		}

		// Reads "=" and then the password operand. The EQUALS_SIGN token is only checked, because
		// the next read overwrites token.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.EQUALS_SIGN);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			
			try {
				// This read fetches the operand's first token. DOperand.Operand then parses the
				// operand from it as number 2 and returns the token after it. The follow set it
				// uses is the file-name set without PASSWORD, so PASSWORD appears at most once.
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_HISTOGRAM_OPERAND2, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			
			try {
			token = DOperand.Operand(ruleData, 2, DHistogram.operand2, EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_PASSWORD_EQUALS_SIGN_OPERAND2, true);
			
				// The assert runs only with assertions enabled. It states that Operand has already
				// consumed the follow token it returns.
				assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
				DOperand.checkFormatLength(ruleData, DHistogram.operand2, 2, EMsg.NAT_E_0043_Invalid_password_construction);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
			
		}
	};
	
	//S_HISTOGRAM_IN
	public static final transient ParserRuleTemplate prIN2 = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prIN2";
		}

		// This IN comes after the file name. Its follow set holds only direction keywords,
		// VARIABLE and DYNAMIC, so IN cannot stand directly before VALUE or the field.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_IN);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
			
		}
	};
	
	//ASCENDING
	public static final transient ParserRuleTemplate prASCENDING = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prASCENDING";
		}

		// Both ASC and ASCENDING land here. The rule records nothing and offers SEQUENCE,
		// VALUE/VALUES, FOR, FIELD or the field operand next.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_ASCENDING, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//SEQUENCE
	public static final transient ParserRuleTemplate prSEQUENCE = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prSEQUENCE";
		}

		// After SEQUENCE, neither the direction nor SEQUENCE can come again. Only VALUE/VALUES,
		// FOR, FIELD or the field remain.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_ASCENDING_SEQUENCE, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//VALUE
	public static final transient ParserRuleTemplate prVALUE = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prVALUE";
		}

		// This handles VALUE or VALUES after the file name. Unlike prValue_After_Histogram, it
		// leads on to FOR, FIELD or the field operand.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_VALUE, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//FOR
	public static final transient ParserRuleTemplate prFOR = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prFOR";
		}

		// After FOR, only FIELD or the field operand may come.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_FOR, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//FIELD
	public static final transient ParserRuleTemplate prFIELD = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prFIELD";
		}

		// FIELD must be followed directly by the field operand.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_FIELD, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_OPERAND4
	public static final transient ParserRuleTemplate properand4 = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.properand4";
		}

		// Parses the field as operand 4, then checks a DDM field's descriptor code. An accepted
		// code flags the AST operand node as a descriptor, and any other code reports NAT_E_0289.
		@SuppressWarnings("unchecked")
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				final int operandNumber = 4;
				// The follow set offers WHERE, a statement start, or STARTING, FROM, = and EQUAL
				// through the nested S_FOLLOW_HISTO_STARTING_ENDING set. Operand returns whichever
				// of these it met.
				token = DOperand.Operand(ruleData, operandNumber, DHistogram.operand4, EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4, true);
				
				// Operand list 4 ends with the entry that Operand has just added.
				final OperandStack<IBaseOperandData>.OperandList<IBaseOperandData> oList = ruleData.getUserData().getOperandStack().getOperandList(operandNumber);
				final IBaseOperandData operandData = oList.getLast();
				// Constants and other non-field operands skip the descriptor check, and so do
				// fields that are not DDM fields.
				if (operandData instanceof IFieldOperandData) { // possible field name
					final ISymbolNode symbolFieldNode = ((IFieldOperandData) operandData).getFieldNode();
					if (symbolFieldNode.isDDMField()) {
						
						// The descriptor is a single character taken from the field's DDM
						// definition. Only the five codes listed pass.
						switch (symbolFieldNode.getFieldInDDM().getDescriptor()) {
						case 'A':
						case 'S':
						case 'H':
						case 'D':
						case 'X':
							{
								//Supported descriptors. Set descriptor flag to true 
								INaturalASTNode parentNode = ruleData.getCurrentASTParentNode().lastElement();
								// The operand's AST node is taken to be the last child of the
								// innermost AST parent. With no children, iTail is -1 and nothing
								// is flagged, and a last child of another type is left as it is.
								int iTail = parentNode.getChildren().size() - 1; 
								if ( iTail >= 0) {
									INode operandNode = parentNode.getChildren().get(iTail);
									if (operandNode instanceof INaturalASTOperandNode) {
										((INaturalASTOperandNode)operandNode).setDescriptor(true);
									}
								}
							}
							break;
						default:
							// The message names the field symbol and the DDM header name, so the
							// user can see which field failed.
							NatMessages.addMessage(EMsg.NAT_E_0289_Referenced_field_is_not_a_descriptor, "Database field " + symbolFieldNode.getSymbol() + " in DDM " + symbolFieldNode.getFieldInDDM().getDDM().getHeader().getName() + " is not a (sub, super, hyper) descriptor.", operandData.getFieldToken(), false);
							break;
						}
					}
				}
				
				assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
				
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//[STARTING] FROM, = or EQUAL TO: the start value, then optionally ENDING AT, THRU or TO and the end value
	public static final transient ParserRuleTemplate prHISTO_STARTING = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prHISTO_STARTING";
		}

		// Parses the value range after the field. It is reached from STARTING, FROM, = and EQUAL
		// alike. Unlike most rules here, it lets ExcTokenException propagate instead of turning it
		// into NAT_E_0001.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			final EToken keyword = ruleData.getTokenizer().getLastToken().getId();
			// FROM and = need no second word. STARTING must be followed by FROM, and EQUAL by TO.
			if (keyword == EToken.STARTING || keyword == EToken.EQUAL) {
				ruleData.getTokenizer().getNextTokenETokenETF(keyword == EToken.STARTING ? EToken.FROM : EToken.TO);
			}
			// The values take READ's definitions under HISTOGRAM's free operand numbers 5 and 6.
			ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
			// The start value is operand 5 and uses the sequence-range definition from
			// DSequenceRangeSpecification. ENDING, THRU and TO join the follow set so that the
			// returned token can open an end value. Example: for STARTING FROM #A THRU #M WHERE
			// ..., FROM is read, #A becomes operand 5, and THRU is returned.
			final EToken end = DOperand.Operand(ruleData, 5, DSequenceRangeSpecification.operand6, EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4_HISTO_STARTING_ENDING.addToList(EToken.ENDING, EToken.THRU, EToken.TO), false).getId();
			// ENDING needs AT before the end value, while THRU and TO take it directly. The end
			// value is operand 6, and its follow set offers only WHERE or a statement start. In
			// the example, #M is parsed and WHERE is the last token.
			if (end == EToken.ENDING || end == EToken.THRU || end == EToken.TO) {
				if (end == EToken.ENDING) {
					ruleData.getTokenizer().getNextTokenETokenETF(EToken.AT);
				}
				ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_READ_OPERAND7, ETF.GET_TOKEN_HIERARCHY);
				DOperand.Operand(ruleData, 6, DSequenceRangeSpecification.operand7, EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4_HISTO_STARTING_ENDING, false);
			}
			// prHISTO_STARTING_ENDING reads the token after the clause again.
			ruleData.getTokenizer().unreadLastToken();
			// The chain goes on from here, so this rule's result is that of WHERE or of the
			// statement start.
			return prHISTO_STARTING_ENDING.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_HISTO_STARTING_ENDING
	public static final transient ParserRuleTemplate prHISTO_STARTING_ENDING = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prHISTO_STARTING_ENDING";
		}

		// Only prHISTO_STARTING calls this rule directly. It offers WHERE or a statement start,
		// and since the range is not in that set, it cannot repeat.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4_HISTO_STARTING_ENDING, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_WHERE
	public static final transient ParserRuleTemplate prWHERE = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prWHERE";
		}

		// Reads the condition's first token through the operand-8 set, then parses the condition
		// as operand 8. Only a statement start may follow, so WHERE is always the last clause.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_HISTOGRAM_OPERAND_LOGICAL_CONDITION8, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			
			try {
				token = DOperand.Operand(ruleData, 8, DHistogram.operand_logical_condition8, EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_OPERAND4_WHERE_OPERAND_LOGICAL_CONDITION8, true);
				assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};

	//S_STATEMENT_START: marks the follow token as consumed and ends the rule
	public static final transient ParserRuleTemplate prS_STATEMENT_START = new ParserRuleTemplate() {
		@Override
		public String getRuleName() {
			return "DHistogram.prS_STATEMENT_START";
		}

		// The null returned here passes back up through every rule that returned token.parse(...).
		// A statement parsed to its end therefore makes prHISTOGRAM return null as well.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			ruleData.setNextTokenConsumed(true);
			return null;
		}
	};
	
	//DESCENDING
	public static final transient ParserRuleTemplate prDESCENDING = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prDESCENDING";
		}

		// DESC and DESCENDING take the same follow set as ASCENDING. This rule records nothing
		// itself.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_ASCENDING, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//VARIABLE
	public static final transient ParserRuleTemplate prVARIABLE = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prVARIABLE";
		}

		// VARIABLE takes the direction from operand 3 instead of a keyword. Its follow set is
		// ASCENDING's, so SEQUENCE, VALUE, FOR, FIELD or the field may follow.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_HISTOGRAM_OPERAND3, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			
			try {
			// Operand 3's first token was fetched above. The token returned here is the one after
			// the operand.
			token = DOperand.Operand(ruleData, 3, DHistogram.operand3, EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_ASCENDING, true);
			
				assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
				DOperand.checkFormatLength(ruleData, DHistogram.operand3, 3, EMsg.NAT_E_0653_Invalid_direction_operand_specified);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//DYNAMIC
	public static final transient ParserRuleTemplate prDYNAMIC = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prDYNAMIC";
		}

		// Performs the same steps as prVARIABLE, with the same operand number, definition and
		// follow set. The two keywords are not told apart in this rule.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_HISTOGRAM_OPERAND3, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			
			try {
			token = DOperand.Operand(ruleData, 3, DHistogram.operand3, EToken.S_FOLLOW_HISTOGRAM_R_IDENTIFIER_ASCENDING, true);
			
				assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
				DOperand.checkFormatLength(ruleData, DHistogram.operand3, 3, EMsg.NAT_E_0653_Invalid_direction_operand_specified);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_MULTI_FETCH_OFF
	public static final transient ParserRuleTemplate prOFF = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prOFF";
		}

		// Uses the same follow set as prON and does nothing else, so ON and OFF parse the same way
		// here.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {
			
			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_MULTI_FETCH_ON);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_MULTI_FETCH_OF
	public static final transient ParserRuleTemplate prOF = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prOF";
		}

		// OF must be followed by the factor operand.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {
			
			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_MULTI_FETCH_OF, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_OPERAND_MULTI_FETCH_FACTOR7
	public static final transient ParserRuleTemplate properand_multi_fetch_factor7 = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.properand_multi_fetch_factor7";
		}

		// This rule is reached both directly after MULTI_FETCH and after OF. The factor becomes
		// operand 7, and the returned token is IN, FILE, VALUE or the file name.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = DOperand.Operand(ruleData, 7, DHistogram.operand_multi_fetch_factor7, EToken.S_FOLLOW_HISTOGRAM_MULTI_FETCH_ON, true);
				assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//LPARENTHESIS  
	public static final transient ParserRuleTemplate prLPARENTHESIS = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prLPARENTHESIS";
		}

		// Parses the record limit in parentheses. Example: for HISTOGRAM (10) IN FILE ..., 10
		// becomes operand 1 and RPARENTHESIS is the follow token Operand returns. IN is then read
		// and dispatched to prIN.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			
			try {
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_HISTOGRAM_OPERAND1, ETF.GET_TOKEN_HIERARCHY);
				
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			
			try {
			// With RPARENTHESIS as the only follow token, the limit must be closed right after the
			// operand.
			token = DOperand.Operand(ruleData, 1, DHistogram.operand1, EToken.RPARENTHESIS, true);
			
				assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
				DOperand.checkFormatLength(ruleData, DHistogram.operand1, 1, EMsg.NAT_E_0058_Number_of_records_to_be_processed_not_specified_correctly);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			 // The range check takes the operand on top of the operand stack, which is the limit
			 // just parsed, and uses READ's limit range.
			 Semantic.checkLimits((IBaseOperandData)ruleData.getUserData().getOperandStack().getOperand(), DRead.limitRange);
			 
			try {
				// The closing parenthesis returned by Operand is dropped here. The next token
				// comes from the set used after ALL, so ALL cannot follow a limit.
				token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_HISTOGRAM_ALL);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};

	//VALUE token after histogram statement
	private final static IParserRule prValue_After_Histogram = new ParserRuleTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prValue_After_Histogram";
		}

		// This handles VALUE placed before the file name. The next token may be IN, FILE or the
		// name.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {

			Token token = null;
			try {
				token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_HISTOGRAM_VALUE, ETF.GET_TOKEN_HIERARCHY);
			} catch (final ExcTokenException tEx) {
				ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, tEx, true, false);
			}
			return token.parse(ruleData, null, args);
		}
	};
	
	//S_HISTOGRAM_END
	public static final transient ParserRuleTemplate prEnd_Histogram = new ParserRuleLoopEndTemplate() {

		@Override
		public String getRuleName() {
			return "DHistogram.prEnd_Histogram";
		}

		// Closes the HISTOGRAM block. It reads an optional label reference in parentheses and
		// hands the end token and label to the loop-end template. It returns the label token, or
		// null when no label was given.
		@Override
		protected Object doParse(RuleData ruleData, ISemanticData sData, Object... args) throws Exception {
			

			final Token histogramEndToken = ruleData.getTokenizer().getLastToken();
			Token labelToken = null;
			try {
				// The S_FOLLOW_LOOP token decides whether a label follows. LPARENTHESIS must be
				// followed by a label reference and then RPARENTHESIS.
				labelToken = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_LOOP, ETF.GET_TOKEN_HIERARCHY);
				if (labelToken.getId() == EToken.LPARENTHESIS) {
					labelToken = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_LABEL_REFERENCE);
					ruleData.getTokenizer().getNextTokenETokenETF(EToken.RPARENTHESIS);
				}
				else {
					labelToken = null;
					// Without a label the token read starts the next statement.
					ruleData.setNextTokenConsumed(true);
				}
			}
			catch (final Exception e) {
				// no label reference, but semantic is handled in super.doParse(ruleData);
			}
			
			try {
				// The loop-end template receives the end token and the label, which may be null.
				// An ExcParserException becomes a message through addMessage instead of ending the
				// parse.
				super.doParse(ruleData, sData, histogramEndToken, labelToken);
				
			} catch (final ExcParserException pEx) {
				pEx.addMessage();
			}
			
			return labelToken;

		}

		// Used when SK_END_HISTOGRAM appears with no open block to close, and reports NAT_E_0308.
		@Override
		protected NatMessages getMessageForNoOpenedBlock() {
			
			return new NatMessages(EMsg.NAT_E_0308_Attempt_to_close_a_non_existent_processing_loop, null, null, (String[])null);
			
		}

		@Override
		protected EToken getToken() {
			return EToken.SK_END_HISTOGRAM;
		}

		// SK_END_HISTOGRAM is not allowed in reporting mode but is allowed in structured mode.
		@Override
		protected boolean isAllowedInReportingMode() {
			return false;
		}

		@Override
		protected boolean isAllowedInStructuredMode() {
			return true;
		}
		
		@Override
		public EStatement getStatementID(){
			return EStatement.END_HISTOGRAM;
		}
	};
}
