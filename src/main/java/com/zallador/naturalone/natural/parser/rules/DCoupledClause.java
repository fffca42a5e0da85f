/*
 * Parses the coupled clause of a FIND statement, the form AND|OR COUPLED [TO] [FILE] view-or-DDM
 * [VIA descriptor =|EQ|EQUAL [TO] value] [WITH] search-criterion, as a chain of parser rules.
 * init() registers token sets that map each token that may come next to the rule that handles it.
 * Each rule's doParse reads the next token from its follow set and calls token.parse, which hands
 * control to the rule bound to that token. prAND starts a clause only when lookahead sees AND or
 * OR followed by COUPLED. It shares a per-FIND clause counter and a VIA flag with prVIA through
 * the statement's extended data.
 */
package com.zallador.naturalone.natural.parser.rules;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ViewOrDdmReference;
import com.zallador.naturalone.natural.parser.ast.NaturalASTViewNode;
import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeContentAssist;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenFlags;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenType;
import com.zallador.naturalone.natural.parser.attributes.internal.EAF;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.rules.operand.OperandStack;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IBaseOperandData;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IFieldOperandData;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleAnalysisTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleLookaheadTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSingle;
import com.zallador.naturalone.natural.parser.tokenizer.TokenMatcherStringLiteral;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;

/**
 * The rules are static singletons with no fields of their own; per-parse state lives in the
 * RuleData user data, under the two keys below.
 */
public class DCoupledClause {

	/**
	 * Key of the running count of coupled clauses in the current FIND statement's extended data;
	 * prAND.doParse writes it and prAND.isAllowed reads it.
	 */
	private static final String coupled_counter_key = "coupled_counter_key";

	/**
	 * Key of a flag that prVIA sets when a VIA descriptor appears; prAND.isAllowed only tests it
	 * for non-null, so any stored value counts as set.
	 */
	private static final String contains_via_key = "contains_via_key";
	
	/**
	 * Operand definition for the descriptor after VIA, parsed as operand number 10: alpha,
	 * numeric, packed or binary, scalar or array. It stays null until init() runs, so init() must
	 * come before any VIA clause is parsed.
	 */
	public static OperandDef descriptor_operand10;
	/**
	 * Same flags as descriptor_operand10; used for the value after the equality sign, which
	 * prdescriptor_operand11 parses as operand number 1.
	 */
	public static OperandDef descriptor_operand11;

	/**
	 * Registers the descriptor operand definitions and every token set of the clause. The rule
	 * objects it binds are static final fields that are already set once the class is initialized,
	 * so they are non-null here. The enter/leave pair on InitFrame brackets the registration.
	 */
	public static void init() throws ExcTokenDefException {
		InitFrame frame = InitFrame.enter();
		
		// Both definitions are built the same way but kept as separate objects, one for each
		// descriptor token set.
		descriptor_operand10 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE,OperandDef.EOD.FLALPHA, OperandDef.EOD.FLNUMERIC,OperandDef.EOD.FLPACKED,OperandDef.EOD.FLBINARY, OperandDef.EOD.ALLOW_SCALAR, OperandDef.EOD.ALLOW_ARRAY);
		descriptor_operand11 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE,OperandDef.EOD.FLALPHA, OperandDef.EOD.FLNUMERIC,OperandDef.EOD.FLPACKED,OperandDef.EOD.FLBINARY, OperandDef.EOD.ALLOW_SCALAR, OperandDef.EOD.ALLOW_ARRAY);
		new TokenDefSet(EToken.S_COUPLED_CLAUSE_DESCRIPTOR_OPERAND10, descriptor_operand10, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		new TokenDefSet(EToken.S_COUPLED_CLAUSE_DESCRIPTOR_OPERAND11, descriptor_operand11, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
		// Both AND COUPLED and OR COUPLED dispatch to prAND, so one counter and one limit cover
		// the two forms together.
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE, TD.e(EToken.AND_COUPLED, prAND),TD.e(EToken.OR_COUPLED, prAND));
		// Keyword tokens matched by the literal text AND and OR, each with keyword type and a
		// content-assist label.
		new TokenDefSingle(EToken.AND_COUPLED, new TokenMatcherStringLiteral("AND"), Attr.set(new AttributeTokenFlags(EAF.KEYWORD),   new AttributeTokenType(EToken.R_KEYWORD),new AttributeContentAssist("and coupled")));
		new TokenDefSingle(EToken.OR_COUPLED, new TokenMatcherStringLiteral("OR"), Attr.set(new AttributeTokenFlags(EAF.KEYWORD),   new AttributeTokenType(EToken.R_KEYWORD),new AttributeContentAssist("or coupled")));
		// Plain AND/OR set, used only by prAND.lookahead to test the word before COUPLED.
		new TokenDefSet(EToken.S_COUPLED_CLAUSE_AND_OR, EToken.AND, EToken.OR);
		// After COUPLED, TO and FILE are optional, so this set also offers the DDM name and the
		// view name directly; the TO and FILE sets below narrow the choice step by step.
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED, TD.e(EToken.TO, prTO),TD.e(EToken.FILE, prFILE),TD.e(EToken.R_DDMNAME, prR_DDMNAME),TD.e(EToken.R_VIEWNAME, prR_VIEWNAME));
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_TO, TD.e(EToken.FILE, prFILE),TD.e(EToken.R_DDMNAME, prR_DDMNAME),TD.e(EToken.R_VIEWNAME, prR_VIEWNAME));
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_FILE, TD.e(EToken.R_DDMNAME, prR_DDMNAME),TD.e(EToken.R_VIEWNAME, prR_VIEWNAME));
		// After the file name the clause may go on with VIA, with WITH, or straight to the search
		// operand that properand6 parses. The operand6 coupled-clause follow set is listed here
		// without a rule of its own.
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER,TD.e(EToken.VIA, prVIA),TD.e(EToken.WITH, prWITH),EToken.S_FOLLOW_FIND_R_IDENTIFIER_OPERAND6_COUPLED_CLAUSE,TD.e(EToken.S_FIND_BASIC_SEARCH_OPERAND10,properand6));
		// EQ, the equals sign and EQUAL can all follow the VIA descriptor. EQ and = lead straight
		// to the value, while EQUAL has its own set so that it can take TO.
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10,TD.e(EToken.EQ, prEQ),TD.e(EToken.EQUALS_SIGN, prEQUALS_SIGN),TD.e(EToken.EQUAL, prEQUAL));
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10_EQ,TD.e(EToken.S_COUPLED_CLAUSE_DESCRIPTOR_OPERAND11,prdescriptor_operand11));
		// After the descriptor value, WITH is optional before the search operand.
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10_EQ_DESCRIPTOR_OPERAND11,TD.e(EToken.WITH, prWITH),TD.e(EToken.S_FIND_BASIC_SEARCH_OPERAND10,properand6));		
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_WITH,TD.e(EToken.S_FIND_BASIC_SEARCH_OPERAND10, properand6));
		// After the search operand, another AND/OR COUPLED can start a further clause through
		// S_FOLLOW_COUPLED_CLAUSE.
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_OPERAND6,EToken.S_FOLLOW_COUPLED_CLAUSE, EToken.S_FOLLOW_FIND_R_IDENTIFIER_OPERAND6_COUPLED_CLAUSE);		
		// EQUAL may be followed by TO, whose rule prTO2 then reads the value, so both EQUAL TO x
		// and EQUAL x parse.
		new TokenDefSet(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10_EQUAL,TD.e(EToken.TO, prTO2),TD.e(EToken.S_COUPLED_CLAUSE_DESCRIPTOR_OPERAND11, prdescriptor_operand11));
	
		frame.leave();
	}

	

	/**
	 * Entry rule of a coupled clause: lookahead decides whether the clause starts, isAllowed caps
	 * the count, and doParse consumes COUPLED and continues.
	 */
	public final static transient ParserRuleLookaheadTemplate prAND = new ParserRuleLookaheadTemplate() {

		public String getRuleName() {
			return "DCoupledClause.prAND";
		}

		public boolean isAllowed(RuleData rd,	boolean generateError)	{
			// limits the number of coupled clauses; a higher limit applies once VIA was seen
			Object storedCount = rd.getUserData().getExtendedStatementData(EStatement.FIND, coupled_counter_key);
			// A missing counter means no clause has been parsed yet in this FIND, so the first
			// clause is allowed.
			if (storedCount != null) {
				int clauseCount = ((Integer) storedCount).intValue();
				if (rd.getUserData().getExtendedStatementData(EStatement.FIND, contains_via_key) != null) {
					return clauseCount < 42;
				} else {
					// Example without VIA: the stored counts 1, 2 and 3 pass, and the fourth
					// doParse stores 4, so a fifth clause gets false. Once the flag is set, any
					// count below 42 passes.
					return clauseCount < 4;
				}
			}
			return true;
		}

		// Increments the counter before anything else is read, so isAllowed sees this clause when
		// it checks any later clause of the same statement. It then reads COUPLED and the next
		// token of the clause; a failed read adds the missing-syntax message.
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			int clauseCount = 0;
			Object storedCount = rd.getUserData().getExtendedStatementData(EStatement.FIND, coupled_counter_key);
			if (storedCount != null)
				clauseCount = ((Integer) storedCount).intValue();
			// The counter starts at 0 when absent, so the first clause stores 1.
			clauseCount++;
			rd.getUserData().setExtendedStatementData(EStatement.FIND, coupled_counter_key, clauseCount);

			try {
				// AND or OR was already matched by the follow set that chose this rule; only
				// COUPLED remains to be read here.
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.COUPLED);
				
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}
			try {
				// The token returned here decides the path: TO, FILE, a DDM name or a view name.
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED);
				
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}

			// token.parse runs the rule bound to that token in the set, so the whole clause parses
			// through nested calls and this method returns their result.
			return token.parse(rd, null, params);
		}
		// Peeks for AND or OR followed by COUPLED. Only that pair returns true; any other word
		// after AND/OR returns false.
		public final boolean lookahead(RuleData rd,	IContext context, EToken token_id, Object[] arguments) {
			try {
				if(IsNotFound(rd.getTokenizer().getNextTokenETokenETF(EToken.S_COUPLED_CLAUSE_AND_OR, ETF.NO_THROW_EXCEPTION))){
					return false;
				}
				if(!IsNotFound(rd.getTokenizer().getNextTokenETokenETF(EToken.COUPLED, ETF.NO_THROW_EXCEPTION))){
					return true;
				}			
				return false;			
			} catch (Exception e) {
				return false;
			}
		}
	};

	/**
	 * Handles the optional TO; the next token must be FILE, a DDM name or a view name.
	 */
	public final static transient ParserRuleTemplate prTO = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prTO";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_TO);
				
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}
			return token.parse(rd, null, params);
		}
	};
	/**
	 * Handles the optional FILE; the next token must be a DDM name or a view name.
	 */
	public final static transient ParserRuleTemplate prFILE = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prFILE";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_FILE);
				
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}			
			return token.parse(rd, null, params);
		}
	};
	
	/**
	 * Handles a DDM name as the coupled file.
	 */
	public final static transient ParserRuleAnalysisTemplate prR_DDMNAME = new ParserRuleAnalysisTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prR_DDMNAME";
		}
		
		// Offers this rule only when the user data allows a DDM reference at this point.
		public boolean isAllowed(RuleData rd, boolean generateError, IContext context, EToken token_id) throws Exception {
			return rd.getUserData().isDdmReferenceAllowed();
		}
		
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				// Records the DDM reference before the rest of the clause is read.
				ViewOrDdmReference.manageViewOrDDMReference.parse(rd, semdata);
				// Next comes VIA, WITH or the search operand.
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER, ETF.GET_TOKEN_HIERARCHY);
				
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}
			return token.parse(rd, null, params);
		}
	};
	
	/**
	 * Handles a view name as the coupled file: it checks that the view is defined and adds a view
	 * node to the syntax tree.
	 */
	public final static transient ParserRuleAnalysisTemplate prR_VIEWNAME = new ParserRuleAnalysisTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prR_VIEWNAME";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				// The view name is the token just matched, so it is taken from the tokenizer's
				// last token rather than read again.
				Token viewToken = rd.getTokenizer().getLastToken();
				ViewOrDdmReference ref = ViewOrDdmReference.addViewReference(rd, viewToken);
				// A null reference means the view is not defined in DEFINE DATA. The error is
				// reported on the view token, and parsing goes on.
				if (ref == null) {
					NatMessages.addMessage(EMsg.NAT_E_0623_Variable_field_view_must_be_defined_in_DEFINE_DATA,"view " + viewToken.getImage() + " not defined", viewToken,true); 
				}
				// With no current parent node the view node is not created.
				if (rd.getCurrentASTParentNode() != null) {
					NaturalASTViewNode node = NaturalASTViewNode.create(rd, viewToken, ref);
					// Pushing and popping right away leaves the same current node as before for
					// the rest of the clause.
					pushASTNode(rd, node);
					popASTNode(rd, node);
				}
				
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER, ETF.GET_TOKEN_HIERARCHY);
				
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}			
			return token.parse(rd, null, params);
		}
	};

	
	/**
	 * Handles VIA: sets the VIA flag, parses the descriptor field and checks that the field can be
	 * used as a descriptor.
	 */
	public final static transient ParserRuleTemplate prVIA = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prVIA";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			// The flag is set before the descriptor is read, so the higher clause limit applies to
			// later clauses of this FIND even if the descriptor fails to parse.
			rd.getUserData().setExtendedStatementData(EStatement.FIND, contains_via_key, true);
			try {
				// Reads the descriptor token set, which carries descriptor_operand10.
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_COUPLED_CLAUSE_DESCRIPTOR_OPERAND10, ETF.GET_TOKEN_HIERARCHY);
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}
			try {

				// Operand number 10 selects the operand list that stores the parsed descriptor,
				// which is read back below.
				int operandnr = 10;

				// Operand parses the descriptor and returns the next token from the EQ, = or EQUAL
				// set.
				token = DOperand.Operand(rd, operandnr, descriptor_operand10,EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10, true);

				OperandStack<IBaseOperandData>.OperandList<IBaseOperandData> oplist = rd.getUserData().getOperandStack().getOperandList(operandnr);

				// The descriptor just parsed is the last entry of list 10.
				IBaseOperandData op = oplist.getLast();
				// Only an operand that is a field with a resolved symbol node is checked; any
				// other operand is skipped.
				if (op instanceof IFieldOperandData && ((IFieldOperandData) op).getFieldNode() != null) {
					ISymbolNode fn = ((IFieldOperandData) op).getFieldNode();
					// A non-DDM field gets a blank here, but the test below already skips such
					// fields through isDDMField.
					char descriptor = fn.isDDMField() ? fn.getFieldInDDM().getDescriptor() : ' ';
					// A DDM field passes if it is a descriptor or if its descriptor character is A
					// or X; any other DDM field draws error 0289. For example, a non-descriptor
					// field with A passes, while the same field with a blank fails.
					if( fn.isDDMField() && !fn.getFieldInDDM().isDescriptor() && (descriptor != 'A') && (descriptor != 'X')) {

						// The message names the field and its DDM and is attached to the field's
						// token.
						NatMessages.addMessage(
								EMsg.NAT_E_0289_Referenced_field_is_not_a_descriptor,
								"Database field " + fn.getSymbol() + " in DDM " 
										+ fn.getFieldInDDM().getDDM().getHeader().getName() + " is not a (sub, super, phonetic, hyper, non) descriptor.", 
										op.getFieldToken(),false);
					}
					
				}

				assert rd.isNextTokenConsumed() : "the next token is expected to be consumed";
				

			}
			
			catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}
			return token.parse(rd, null, params);
		}
	};


	
	/**
	 * Handles EQ; the descriptor value follows directly.
	 */
	public final static transient ParserRuleTemplate prEQ = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prEQ";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10_EQ, ETF.GET_TOKEN_HIERARCHY);
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}			
			return token.parse(rd, null, params);
		}
	};
	
	
	/**
	 * Parses the value after the equality sign and, when it is a DDM field, applies the same
	 * descriptor check to it.
	 */
	public final static transient ParserRuleTemplate prdescriptor_operand11 = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prdescriptor_operand11";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null; 
			try {
				// Uses operand list 1, which is separate from list 10, the list that holds the VIA
				// descriptor and the search operand.
				int operandnr = 1;

				// Returns the next token from the set that follows the value: WITH or the search
				// operand.
				token = DOperand.Operand(rd, operandnr, descriptor_operand11,EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10_EQ_DESCRIPTOR_OPERAND11, true);

				assert rd.isNextTokenConsumed() : "the next token is expected to be consumed";
				// The list is read right after Operand, so the value just parsed is its last
				// entry.
				OperandStack<IBaseOperandData>.OperandList<IBaseOperandData> oplist = rd.getUserData().getOperandStack().getOperandList(operandnr);

				IBaseOperandData op = oplist.getLast();
				if (op instanceof IFieldOperandData && ((IFieldOperandData) op).getFieldNode() != null) {
					ISymbolNode fn = ((IFieldOperandData) op).getFieldNode();
					char descriptor = fn.isDDMField() ? fn.getFieldInDDM().getDescriptor() : ' ';
					// Same rule as for the VIA descriptor: a DDM field that is neither a
					// descriptor nor marked A or X gets error 0289.
					if( fn.isDDMField() && 
							!fn.getFieldInDDM().isDescriptor() && (descriptor != 'A') && (descriptor != 'X')) {

						NatMessages.addMessage(
								EMsg.NAT_E_0289_Referenced_field_is_not_a_descriptor,
								"Database field  " + fn.getSymbol() + " in DDM " + fn.getFieldInDDM().getDDM().getHeader().getName() + " is not a (sub, super, phonetic, hyper, non) descriptor.", 
										op.getFieldToken(), false);
					}
					
				}
								

			}
			catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}	

			return token.parse(rd, null, params);
		}
	};
	
	
	/**
	 * Handles the optional WITH; the search operand must follow.
	 */
	public final static transient ParserRuleTemplate prWITH = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prWITH";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_WITH, ETF.GET_TOKEN_HIERARCHY);				
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}			
			return token.parse(rd, null, params);
		}
	};
	
	/**
	 * Parses the search criterion with FIND's basic search operand definition, into operand list
	 * 10 like the VIA descriptor, and then reads what follows.
	 */
	public final static transient ParserRuleTemplate properand6 = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.properand6";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				int operandnr = 10;
				// The follow set includes AND/OR COUPLED, so one clause can chain into the next
				// one, which prAND counts again.
				token = DOperand.Operand(rd, operandnr, DFind.basic_search_operand10,EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_OPERAND6, true);
				assert rd.isNextTokenConsumed() : "the next token is expected to be consumed";

			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}				
			return token.parse(rd, null, params);
		}
	};
	
	/**
	 * The equals sign works like EQ; the value follows directly.
	 */
	public final static transient ParserRuleTemplate prEQUALS_SIGN = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prEQUALS_SIGN";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10_EQ, ETF.GET_TOKEN_HIERARCHY);
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}			
			return token.parse(rd, null, params);
		}
	};
	
	/**
	 * EQUAL uses its own follow set so that an optional TO may come before the value.
	 */
	public final static transient ParserRuleTemplate prEQUAL = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prEQUAL";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10_EQUAL, ETF.GET_TOKEN_HIERARCHY);
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}			
			return token.parse(rd, null, params);
		}
	};
	/**
	 * Handles TO after EQUAL. It reuses EQ's follow set, so the value comes next.
	 */
	public final static transient ParserRuleTemplate prTO2 = new ParserRuleTemplate() {
		public String getRuleName() {
			return "DCoupledClause.prTO2";
		}
				
		protected Object doParse( RuleData rd, ISemanticData semdata, Object... params) throws Exception
		{
			Token token = null;
			try {
				token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COUPLED_CLAUSE_AND_COUPLED_R_IDENTIFIER_VIA_DESCRIPTOR_OPERAND10_EQ, ETF.GET_TOKEN_HIERARCHY);
			} catch (ExcTokenException e) {
				rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
			}			
			return token.parse(rd, null, params);
		}
	};


}
