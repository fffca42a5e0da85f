/*
 * Parses a PROCESS PAGE statement with its USING, UPDATE, MODAL, page operand, WITH PARAMETERS and
 * GIVING clauses, and also defines the END-PROCESS block end. init() must run first, because it
 * builds the operand definitions and the follow sets. Each follow set binds the tokens allowed at
 * one point of the statement to the rule that handles them. A rule asks the tokenizer for the next
 * token restricted to a follow set, then either returns that token to a calling loop or calls
 * token.parse, which hands control to the bound rule. In this way parsing hops from clause to
 * clause until a statement-start token reaches prS_STATEMENT_START. Tokenizer failures are caught
 * and recorded as parser messages through the tokenizer instead of being rethrown.
 */
package com.zallador.naturalone.natural.parser.rules;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenFlags;
import com.zallador.naturalone.natural.parser.attributes.internal.EAF;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.rules.parameters.DParameters;
import com.zallador.naturalone.natural.parser.rules.parameters.EPD;
import com.zallador.naturalone.natural.parser.rules.parameters.ParameterDef;
import com.zallador.naturalone.natural.parser.rules.share.EObjKind;
import com.zallador.naturalone.natural.parser.rules.share.RuleMapFormAdapterParameter;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleBlockEndTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.ProcessPageModalStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StatementList;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;

/**
 * Holds only static state and anonymous rule objects that refer to each other and to the follow
 * sets through these fields, so the fields together form the grammar of the statement; nothing
 * here is created per parse, and per-parse state lives in the RuleData passed to each rule.
 */
public class DProcessPage {

    /**
     * Follow sets, one per position in the statement, named after the path already read; e.g.
     * S_FOLLOW_PROCESS_PAGE_UPDATE_FULL is also what prDATA uses after UPDATE DATA. All of them
     * stay null until init() assigns them, so a rule run before init() would hand null to the
     * tokenizer.
     */
    private static TokenDef S_FOLLOW_PROCESS_PAGE;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_WITHOUT_LPARENTHESIS;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_OPERAND1_GIVING_OPERAND9;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH_OPERAND5;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_UPDATE;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_UPDATE_FULL;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6_WITH_PARAMETERS;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6_WITH_PARAMETERS_OPERAND7;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6_WITH_PARAMETERS_OPERAND7_OPERAND8;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_OPERAND1;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_OPERAND1_WITH_PARAMETERS;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_OPERAND1_WITH_PARAMETERS_OPERAND2;
    private static TokenDef S_FOLLOW_PROCESS_PAGE_OPERAND1_WITH_PARAMETERS_OPERAND2_OPERAND3;

    /**
     * Builds the nine operand definitions, registers one token set per operand, and then creates
     * every follow set from S_PROCESS_PAGE_SETS. The follow sets name the operand token sets, so
     * those must be registered first. The rule fields they bind are already set, since calling
     * this static method initializes the class first.
     */
    public static void init() throws ExcTokenDefException {
        // enter() and the matching leave() at the end bracket every definition created in between.
        InitFrame initFrame = InitFrame.enter();
        // Page operand after PROCESS PAGE: formats FLALPHA and FLUNICODE only, string constants
        // allowed, scalars only. This matches the "Format A or U expected." text reported when
        // such a token is missing.
        operand1 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
            OperandDef.EOD.FLALPHA, OperandDef.EOD.FLUNICODE, OperandDef.EOD.ALLOW_CONSTANT,
            OperandDef.EOD.ALLOW_STRING_CONSTANTS, OperandDef.EOD.ALLOW_SCALAR);
        // operand2 is the same object as operand1, not a copy, so a parameter name in WITH
        // PARAMETERS is checked by exactly the page-operand rules, and a change made to that
        // object affects both operands.
        operand2 = operand1;
        // Parameter value in the page's WITH PARAMETERS list: accepts every listed format and
        // constant kind, scalars and arrays. It matches operand8 flag for flag; its ParameterDef
        // adds CV to EM and EMU, which is the only difference between the two.
        operand3 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
            OperandDef.EOD.ALLOW_RFLI_DYNAMIC_DEF, OperandDef.EOD.FLALPHA, OperandDef.EOD.FLUNICODE,
            OperandDef.EOD.FLNUMERIC, OperandDef.EOD.FLPACKED, OperandDef.EOD.FLINTEGER, OperandDef.EOD.FLFLOAT,
            OperandDef.EOD.FLBINARY, OperandDef.EOD.FLDATE, OperandDef.EOD.FLTIME, OperandDef.EOD.FLLOGICAL,
            OperandDef.EOD.ALLOW_CONSTANT, OperandDef.EOD.ALLOW_STRING_CONSTANTS,
            OperandDef.EOD.ALLOW_NUMERIC_CONSTANTS, OperandDef.EOD.ALLOW_CONST_DATE, OperandDef.EOD.ALLOW_CONST_TIME,
            OperandDef.EOD.ALLOW_CONST_LOGICAL, OperandDef.EOD.ALLOW_SCALAR, OperandDef.EOD.ALLOW_ARRAY,
            new ParameterDef(EPD.EM, EPD.EMU, EPD.CV));
        // Operand of format FLALPHA8 that may be a variable, an alpha string constant or an alpha
        // hex string constant, scalar only; it gets its own token set below like every other
        // operand.
        operand4 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
            OperandDef.EOD.FLALPHA8, OperandDef.EOD.ALLOW_CONSTANT, OperandDef.EOD.ALLOW_CONST_STRING_ALPHA,
            OperandDef.EOD.ALLOW_CONST_STRING_ALPHA_HEX, OperandDef.EOD.ALLOW_SCALAR);
        // Operand of USING ... WITH: the same formats as operand3 plus FLCONTROL, scalars and
        // arrays, but with no ALLOW_CONSTANT flag and no ParameterDef.
        operand5 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
            OperandDef.EOD.ALLOW_RFLI_DYNAMIC_DEF, OperandDef.EOD.FLALPHA, OperandDef.EOD.FLUNICODE,
            OperandDef.EOD.FLNUMERIC, OperandDef.EOD.FLPACKED, OperandDef.EOD.FLINTEGER, OperandDef.EOD.FLFLOAT,
            OperandDef.EOD.FLBINARY, OperandDef.EOD.FLDATE, OperandDef.EOD.FLTIME, OperandDef.EOD.FLLOGICAL,
            OperandDef.EOD.FLCONTROL, OperandDef.EOD.ALLOW_SCALAR, OperandDef.EOD.ALLOW_ARRAY);
        // Event name after AND SEND EVENT; same flags as operand1 but a separate object, so
        // changing operand1 does not touch it.
        operand6 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
            OperandDef.EOD.FLALPHA, OperandDef.EOD.FLUNICODE, OperandDef.EOD.ALLOW_CONSTANT,
            OperandDef.EOD.ALLOW_STRING_CONSTANTS, OperandDef.EOD.ALLOW_SCALAR);
        // Parameter name in the event's WITH PARAMETERS list; same flags as operand1 and operand6,
        // again as its own object.
        operand7 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
            OperandDef.EOD.FLALPHA, OperandDef.EOD.FLUNICODE, OperandDef.EOD.ALLOW_CONSTANT,
            OperandDef.EOD.ALLOW_STRING_CONSTANTS, OperandDef.EOD.ALLOW_SCALAR);
        // Parameter value in the event's WITH PARAMETERS list; identical to operand3 except that
        // its ParameterDef has no CV.
        operand8 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
            OperandDef.EOD.ALLOW_RFLI_DYNAMIC_DEF, OperandDef.EOD.FLALPHA, OperandDef.EOD.FLUNICODE,
            OperandDef.EOD.FLNUMERIC, OperandDef.EOD.FLPACKED, OperandDef.EOD.FLINTEGER, OperandDef.EOD.FLFLOAT,
            OperandDef.EOD.FLBINARY, OperandDef.EOD.FLDATE, OperandDef.EOD.FLTIME, OperandDef.EOD.FLLOGICAL,
            OperandDef.EOD.ALLOW_CONSTANT, OperandDef.EOD.ALLOW_STRING_CONSTANTS,
            OperandDef.EOD.ALLOW_NUMERIC_CONSTANTS, OperandDef.EOD.ALLOW_CONST_DATE, OperandDef.EOD.ALLOW_CONST_TIME,
            OperandDef.EOD.ALLOW_CONST_LOGICAL, OperandDef.EOD.ALLOW_SCALAR, OperandDef.EOD.ALLOW_ARRAY,
            new ParameterDef(EPD.EM, EPD.EMU));
        // GIVING target: a left-side variable of integer format with length 4, scalar only.
        // prGIVING and prUSING further check that it is neither a named constant field nor a
        // constant value.
        operand9 = new OperandDef(OperandDef.EOD.ALLOW_DEFAULT_LEFT_SIDE_VARIABLE, OperandDef.EOD.ALLOW_RFLI_LABEL_REF,
            OperandDef.EOD.ALLOW_RFLI_DYNAMIC_DEF, OperandDef.EOD.FLINTEGER(4), OperandDef.EOD.ALLOW_SCALAR);
        // Container set from which every follow set below is made through initNew.
        new TokenDefSet(EToken.S_PROCESS_PAGE_SETS);
        // One token set per operand, each flagged RETURN_TOKEN_SET_ID, so a rule can ask the
        // tokenizer for "the next token read as operand N" by its EToken id, as prGIVING does with
        // S_PROCESS_PAGE_OPERAND9.
        new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND1, operand1, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND2, operand2, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND3, operand3, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND4, operand4, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND5, operand5, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND6, operand6, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND7, operand7, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND8, operand8, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        new TokenDefSet(EToken.S_PROCESS_PAGE_OPERAND9, operand9, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        // After PROCESS PAGE: USING, UPDATE, MODAL, an opening parenthesis or the page operand.
        // LPARENTHESIS has no bound rule because prPROCESS_PAGE checks for it itself and never
        // dispatches it.
        S_FOLLOW_PROCESS_PAGE = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(EToken.USING, prUSING),
            TokenDef.TD.e(EToken.UPDATE, prUPDATE), TokenDef.TD.e(EToken.MODAL, prMODAL), EToken.LPARENTHESIS,
            TokenDef.TD.e(EToken.S_PROCESS_PAGE_OPERAND1, properand1));
        // Same as the set above without LPARENTHESIS; used once the parenthesized list is read, so
        // a second list right after it is not accepted.
        S_FOLLOW_PROCESS_PAGE_WITHOUT_LPARENTHESIS = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(EToken.USING,
            prUSING), TokenDef.TD.e(EToken.UPDATE, prUPDATE), TokenDef.TD.e(EToken.MODAL, prMODAL),
            TokenDef.TD.e(EToken.S_PROCESS_PAGE_OPERAND1, properand1));
        // After an operand of USING ... WITH: GIVING, a new statement, or one more operand5. The
        // operand5 entry lets prWITH2's loop call properand5 again for each further operand.
        S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(EToken.GIVING,
            prGIVING), TokenDef.TD.e(EToken.S_STATEMENT_START, prS_STATEMENT_START),
            TokenDef.TD.e(EToken.S_PROCESS_PAGE_OPERAND5, properand5));
        // Only a statement start may follow; used after the GIVING target and after MODAL, so
        // nothing else may come after them.
        S_FOLLOW_PROCESS_PAGE_OPERAND1_GIVING_OPERAND9 = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(
            EToken.S_STATEMENT_START, prS_STATEMENT_START));
        // Only GIVING or a statement start; shared by prNO and prEND_PARAMETERS.
        S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH_OPERAND5 = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(
            EToken.GIVING, prGIVING), TokenDef.TD.e(EToken.S_STATEMENT_START, prS_STATEMENT_START));
        // After UPDATE: FULL, DATA, AND, GIVING or a statement start. Example: "UPDATE GIVING #R"
        // dispatches GIVING straight to prGIVING, skipping the other clauses.
        S_FOLLOW_PROCESS_PAGE_UPDATE = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(EToken.FULL, prFULL),
            TokenDef.TD.e(EToken.DATA, prDATA), TokenDef.TD.e(EToken.AND, prAND),
            TokenDef.TD.e(EToken.GIVING, prGIVING), TokenDef.TD.e(EToken.S_STATEMENT_START, prS_STATEMENT_START));
        // After UPDATE FULL or UPDATE DATA. DATA is not listed here, so after FULL only AND,
        // GIVING or a statement start is accepted.
        S_FOLLOW_PROCESS_PAGE_UPDATE_FULL = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(EToken.AND, prAND),
            TokenDef.TD.e(EToken.GIVING, prGIVING), TokenDef.TD.e(EToken.S_STATEMENT_START, prS_STATEMENT_START));
        // After the event name: WITH goes to prWITH3 for the parameter list; GIVING and statement
        // start end the event clause.
        S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6 = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(
            EToken.WITH, prWITH3), TokenDef.TD.e(EToken.GIVING, prGIVING),
            TokenDef.TD.e(EToken.S_STATEMENT_START, prS_STATEMENT_START));
        // First token after WITH PARAMETERS in the event list: either the optional NAME keyword or
        // directly a parameter name read as operand7.
        S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6_WITH_PARAMETERS = EToken.S_PROCESS_PAGE_SETS.initNew(
            TokenDef.TD.e(EToken.NAME, prNAME3), TokenDef.TD.e(EToken.S_PROCESS_PAGE_OPERAND7, properand7));
        // After a parameter name: either the optional VALUE keyword or directly a value read as
        // operand8.
        S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6_WITH_PARAMETERS_OPERAND7 = EToken.S_PROCESS_PAGE_SETS
            .initNew(TokenDef.TD.e(EToken.VALUE, prVALUE3), TokenDef.TD.e(EToken.S_PROCESS_PAGE_OPERAND8, properand8));
        // After a parameter value: NAME or another operand7 starts the next pair, and
        // END_PARAMETERS ends prWITH3's loop.
        S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6_WITH_PARAMETERS_OPERAND7_OPERAND8 = EToken.S_PROCESS_PAGE_SETS
            .initNew(TokenDef.TD.e(EToken.NAME, prNAME3), TokenDef.TD.e(EToken.END_PARAMETERS, prEND_PARAMETERS),
                TokenDef.TD.e(EToken.S_PROCESS_PAGE_OPERAND7, properand7));
        // After the page operand: WITH goes to prWITH1 for its parameter list; GIVING and
        // statement start end the clause.
        S_FOLLOW_PROCESS_PAGE_OPERAND1 = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(EToken.WITH, prWITH1),
            TokenDef.TD.e(EToken.GIVING, prGIVING), TokenDef.TD.e(EToken.S_STATEMENT_START, prS_STATEMENT_START));
        // First token after WITH PARAMETERS in the page list: the optional NAME keyword or
        // directly a parameter name read as operand2.
        S_FOLLOW_PROCESS_PAGE_OPERAND1_WITH_PARAMETERS = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(EToken.NAME,
            prNAME1), TokenDef.TD.e(EToken.S_PROCESS_PAGE_OPERAND2, properand2));
        // After a page parameter name: the optional VALUE keyword or directly a value read as
        // operand3.
        S_FOLLOW_PROCESS_PAGE_OPERAND1_WITH_PARAMETERS_OPERAND2 = EToken.S_PROCESS_PAGE_SETS.initNew(TokenDef.TD.e(
            EToken.VALUE, prVALUE1), TokenDef.TD.e(EToken.S_PROCESS_PAGE_OPERAND3, properand3));
        // After a page parameter value: END_PARAMETERS ends prWITH1's loop, while NAME or another
        // operand2 starts the next pair.
        S_FOLLOW_PROCESS_PAGE_OPERAND1_WITH_PARAMETERS_OPERAND2_OPERAND3 = EToken.S_PROCESS_PAGE_SETS.initNew(
            TokenDef.TD.e(EToken.END_PARAMETERS, prEND_PARAMETERS), TokenDef.TD.e(EToken.NAME, prNAME1),
            TokenDef.TD.e(EToken.S_PROCESS_PAGE_OPERAND2, properand2));
        initFrame.leave();
    }

    /**
     * Entry rule for the statement: records it, reads an optional parenthesized parameter list,
     * then dispatches the first clause token through S_FOLLOW_PROCESS_PAGE.
     */
    public final static transient ParserRuleTemplate prPROCESS_PAGE = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            // The last token is the one that triggered this rule; it becomes the start token of
            // the recorded statement.
            Token token = ruleData.getTokenizer().getLastToken();
            // The statement is added before any clause is read, so it is recorded even when a
            // later clause reports errors.
            StatementList.addDefaultStatementWithStartToken(ruleData, EStatement.PROCESS_PAGE, token);
            try {
                // If the next token is none of those allowed after PROCESS PAGE, the failure is
                // reported as a format error and token keeps the start token.
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0240_Operand_format_invalid,
                    "Format A or U expected.", e, true, false);
            }
            // A parenthesized list is read here rather than through a bound rule:
            // processParameters reads up to RPARENTHESIS and validates the entries against
            // processPageParameter, then the next clause token is read from the set without
            // LPARENTHESIS.
            if (token.getId() == EToken.LPARENTHESIS) {
                DParameters.processParameters(ruleData, processPageParameter, EToken.RPARENTHESIS);
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE_WITHOUT_LPARENTHESIS,
                    ETF.GET_TOKEN_HIERARCHY);
            }
            // Hands the clause token to its bound rule; this method returns whatever that chain of
            // rules returns.
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prPROCESS_PAGE";
        }
    };

    /**
     * Block-end rule for the SK_END_PROCESS token, reporting statement END_PROCESS. It is allowed
     * in both structured and reporting mode, so no not-allowed message is supplied.
     */
    public final static transient ParserRuleTemplate prEND_PROCESS = new ParserRuleBlockEndTemplate() {
        
        @Override
        protected boolean isAllowedInStructuredMode() {
        	return true;
        }
        
        @Override
        protected boolean isAllowedInReportingMode() {
        	return true;
        }
        
        @Override
        protected NatMessages getMessageNotAllowedInStructuredMode() {
            return null;
        }
        
        @Override
        protected EToken getToken() {
            return EToken.SK_END_PROCESS;
        }
        
        @Override
        public String getRuleName() {
            return "DProcessPage.prEND_PROCESS";
        }
        
        @Override
        public EStatement getStatementID() {
            return EStatement.END_PROCESS;
        }
    };

    /**
     * USING clause: the adapter operand is parsed by the shared RuleMapFormAdapterParameter rule,
     * and a trailing GIVING is handled inline. Unlike prGIVING, the token reached is returned
     * without calling parse on it.
     */
    public final static transient ParserRuleTemplate prUSING = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            // The shared rule parses the operand as EObjKind.ADAPTER and returns the token that
            // follows it; the cast relies on it returning a Token.
            token = (Token) RuleMapFormAdapterParameter.getInstance().parse(ruleData, semanticData, EObjKind.ADAPTER);
            // Only GIVING gets extra work here; any other returned token goes straight back to the
            // caller unchanged.
            if (token.getId() == EToken.GIVING) {
                try {
                    // Get next token without consuming that token, i.e. parse()
                    // should be called again for this token
                    token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND9,
                        ETF.GET_TOKEN_HIERARCHY);
                } catch (ExcTokenException e) {
                    ruleData.getTokenizer().addMessage(EMsg.NAT_E_0285_Field_reference_error_reference_invalid_or_missing,
                        e, true, false);
                }
                try {
                    // Parses the GIVING target as operand 9 and reads the following token from the
                    // statement-start-only set. Example: with "GIVING #RC", an integer of length 4
                    // passes all three checks, while a named constant fails checkNonConstantField
                    // with message 0387.
                    token = DOperand.Operand(ruleData, 9, operand9, S_FOLLOW_PROCESS_PAGE_OPERAND1_GIVING_OPERAND9, true);
                    // Only runs with assertions enabled; DOperand.Operand is expected to leave the
                    // next-token-consumed flag set.
                    assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
                    // Each check receives the same operand index 9 and the expected format string
                    // of operand9 for its message.
                    DOperand.checkFormatLength(ruleData, operand9, 9, EMsg.NAT_E_0240_Operand_format_invalid, operand9
                        .getExpectedFormatString());
                    DOperand.checkNonConstantField(ruleData, operand9, 9, EMsg.NAT_E_0387_Modification_of_a_named_constant_not_allowed,
                        operand9.getExpectedFormatString());
                    DOperand.checkNonConstantValue(ruleData, operand9, 9,
                        EMsg.NAT_E_0285_Field_reference_error_reference_invalid_or_missing, operand9
                            .getExpectedFormatString());
                } catch (ExcTokenException e) {
                    ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                        true, false);
                }
            }
            // Either the token the adapter rule returned when no GIVING followed, or the
            // statement-start token after the GIVING target.
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prUSING";
        }
    };

    /**
     * USING ... WITH operand list: reads the first operand5 token, lets properand5 parse operands
     * until GIVING or a statement start turns up, then dispatches that token.
     */
    public final static transient ParserRuleTemplate prWITH2 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // Get next token without consuming that token, i.e. parse()
                // should be called again for this token
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND5,
                    ETF.GET_TOKEN_HIERARCHY);
                // Example: "WITH #A #B GIVING #R": properand5 parses #A and returns #B as an
                // operand5 token, so the loop repeats; it then parses #B and returns GIVING, which
                // ends the loop and goes to prGIVING.
                do {
                    token = (Token) properand5.parse(ruleData, semanticData, pp);
                } while (token.getId() != EToken.GIVING && !token.isFromTokenSetHierarchy(EToken.S_STATEMENT_START));
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0027_Error_in_value_specification, e, true, false);
            }
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prWITH2";
        }
    };

    /**
     * GIVING clause: reads the target as operand9, validates it, then dispatches the following
     * statement-start token.
     */
    public final static transient ParserRuleTemplate prGIVING = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // Get next token without consuming that token, i.e. parse()
                // should be called again for this token
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND9,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0285_Field_reference_error_reference_invalid_or_missing, e,
                    true, false);
            }
            try {
                // The follow set allows only a statement start, so any other token after the
                // target is reported by DOperand.Operand.
                token = DOperand.Operand(ruleData, 9, operand9, S_FOLLOW_PROCESS_PAGE_OPERAND1_GIVING_OPERAND9, true);
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
                DOperand.checkFormatLength(ruleData, operand9, 9, EMsg.NAT_E_0240_Operand_format_invalid, operand9
                    .getExpectedFormatString());
                DOperand.checkNonConstantField(ruleData, operand9, 9, EMsg.NAT_E_0387_Modification_of_a_named_constant_not_allowed,
                    operand9.getExpectedFormatString());
                DOperand.checkNonConstantValue(ruleData, operand9, 9,
                    EMsg.NAT_E_0285_Field_reference_error_reference_invalid_or_missing, operand9
                        .getExpectedFormatString());
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            // The only token that can be bound here is the statement start, which goes to
            // prS_STATEMENT_START.
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prGIVING";
        }
    };

    /**
     * End of every dispatch chain. It sets the next-token-consumed flag and returns null, so
     * chains that end with token.parse return null to prPROCESS_PAGE.
     */
    public final static transient ParserRuleTemplate prS_STATEMENT_START = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            ruleData.setNextTokenConsumed(true);
            return null;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prS_STATEMENT_START";
        }
    };

    /**
     * Parses one operand5 and returns the token after it without parsing it; prWITH2's loop
     * decides by that token whether to call this rule again.
     */
    public final static transient ParserRuleTemplate properand5 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // The follow set admits GIVING, a statement start or another operand5, so
                // consecutive operands need no separator.
                token = DOperand.Operand(ruleData, 5, operand5, S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH, true);
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
                DOperand.checkFormatLength(ruleData, operand5, 5, EMsg.NAT_E_0240_Operand_format_invalid, operand5
                    .getExpectedFormatString());
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.properand5";
        }
    };

    /**
     * Reads the PARAMETER keyword that must come next, then the following GIVING or statement
     * start, and dispatches it.
     */
    public final static transient ParserRuleTemplate prNO = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // A missing PARAMETER keyword is reported with message 0728 naming it, and parsing
                // still goes on to the next step.
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.PARAMETER);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0728_Keyword_P1_expected, "PARAMETER", e, true, false);
            }
            try {
                // call the next rule without consuming this token
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH_OPERAND5,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prNO";
        }
    };

    /**
     * UPDATE clause: reads the next token from S_FOLLOW_PROCESS_PAGE_UPDATE, so FULL, DATA, AND,
     * GIVING or a statement start, and dispatches it.
     */
    public final static transient ParserRuleTemplate prUPDATE = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // needs token for kind of update, call the next rule without consuming this token
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE_UPDATE,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prUPDATE";
        }
    };

    /**
     * FULL after UPDATE: reads AND, GIVING or a statement start and dispatches it.
     */
    public final static transient ParserRuleTemplate prFULL = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // needs token for the "AND / GIVING", call the next rule without consuming this token
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE_UPDATE_FULL,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prFULL";
        }
    };

    /**
     * DATA after UPDATE: uses the same follow set as prFULL, but reports a failure with message
     * 0285 instead of 0001.
     */
    public final static transient ParserRuleTemplate prDATA = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // needs token for the "AND / GIVING", call the next rule without consuming this token
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE_UPDATE_FULL,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0285_Field_reference_error_reference_invalid_or_missing, e, true,
                    false);
            }
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prDATA";
        }
    };

    /**
     * AND SEND EVENT clause: expects SEND and EVENT in that order, then the event name as
     * operand6, and dispatches the token that follows it.
     */
    public final static transient ParserRuleTemplate prAND = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // SEND and EVENT are each read in their own try block, so a missing SEND is
                // reported and EVENT is still looked for.
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.SEND);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.EVENT);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            // Reads the event name as an operand6 token without consuming it, so that
            // DOperand.Operand below works on it.
            try {
                // Get next token without consuming that token, i.e. parse()
                // should be called again for this token
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND6,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0240_Operand_format_invalid,
                    "Format A or U expected.", e, true, false);
            }
            try {
                // The follow set after the event name allows WITH for an event parameter list,
                // GIVING, or a statement start.
                token = DOperand.Operand(ruleData, 6, operand6, S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6, true);
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
                DOperand.checkFormatLength(ruleData, operand6, 6, EMsg.NAT_E_0240_Operand_format_invalid, operand6
                    .getExpectedFormatString());
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            // Dispatches WITH to prWITH3, GIVING to prGIVING or a statement start to
            // prS_STATEMENT_START.
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prAND";
        }
    };

    /**
     * Event parameter list after WITH: expects PARAMETERS, then repeats NAME/value pairs until
     * END_PARAMETERS, which is dispatched to prEND_PARAMETERS.
     */
    public final static transient ParserRuleTemplate prWITH3 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // Both reads share one try block, so a missing PARAMETERS keyword also skips
                // reading the first token of the list.
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.PARAMETERS);
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6_WITH_PARAMETERS,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            // Example: "NAME 'A' VALUE #X 'B' #Y END-PARAMETERS": the first pass goes through
            // prNAME3, properand7 ('A'), prVALUE3 and properand8 (#X), which returns 'B' as
            // operand7; the second pass parses 'B' and #Y directly, and properand8 returns
            // END_PARAMETERS, ending the loop.
            do {
                try {
                    // NAME is optional, so a pair may start directly with an operand7 token.
                    if (token.getId() == EToken.NAME) { // (optional) NAME
                        token = (Token) prNAME3.parse(ruleData, semanticData, pp);
                    }
                    // Returns VALUE or an operand8 token, per the follow set after operand7.
                    token = (Token) properand7.parse(ruleData, semanticData, pp);
                    if (token.getId() == EToken.VALUE) { // (optional) VALUE
                        token = (Token) prVALUE3.parse(ruleData, semanticData, pp);
                    }
                    // Returns NAME, END_PARAMETERS or the next operand7 token; only END_PARAMETERS
                    // ends the loop.
                    token = (Token) properand8.parse(ruleData, semanticData, pp);
                } catch (ExcTokenException e) {
                    ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                        true, false);
                }
            } while (token.getId() != EToken.END_PARAMETERS);
            // Goes to prEND_PARAMETERS, which reads GIVING or a statement start.
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prWITH3";
        }
    };

    /**
     * Reads the parameter name after NAME as an operand7 token and returns it unparsed; prWITH3
     * then calls properand7 for it.
     */
    public final static transient ParserRuleTemplate prNAME3 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // Get next token without consuming that token, i.e. parse()
                // should be called again for this token
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND7,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0240_Operand_format_invalid,
                    "Format A or U expected.", e, true, false);
            }
            // call the next rule without consuming this token
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prNAME3";
        }
    };

    /**
     * Parses one event parameter name and returns the following VALUE or operand8 token without
     * parsing it, leaving the next step to prWITH3.
     */
    public final static transient ParserRuleTemplate properand7 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // Operand index 7 is passed both here and to the format check, so messages refer
                // to the same operand.
                token = DOperand.Operand(ruleData, 7, operand7, S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6_WITH_PARAMETERS_OPERAND7, true);
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
                DOperand.checkFormatLength(ruleData, operand7, 7, EMsg.NAT_E_0240_Operand_format_invalid, operand7
                    .getExpectedFormatString());
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.properand7";
        }
    };

    /**
     * Reads the value after VALUE as an operand8 token and returns it unparsed; prWITH3 then calls
     * properand8 for it.
     */
    public final static transient ParserRuleTemplate prVALUE3 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // Get next token without consuming that token, i.e. parse()
                // should be called again for this token
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND8,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0027_Error_in_value_specification, e, true, false);
            }
            // call next rule without consuming this token
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prVALUE3";
        }
    };

    /**
     * Parses one event parameter value and returns the token after it, one of NAME, END_PARAMETERS
     * or the next operand7, without parsing it.
     */
    public final static transient ParserRuleTemplate properand8 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // The follow set here is the one that allows END_PARAMETERS, which is how
                // prWITH3's loop can end.
                token = DOperand.Operand(ruleData, 8, operand8, S_FOLLOW_PROCESS_PAGE_UPDATE_AND_SEND_EVENT_OPERAND6_WITH_PARAMETERS_OPERAND7_OPERAND8, true);
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
                DOperand.checkFormatLength(ruleData, operand8, 8, EMsg.NAT_E_0240_Operand_format_invalid, operand8
                    .getExpectedFormatString());
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.properand8";
        }
    };

    /**
     * Shared end of both parameter lists: after END_PARAMETERS only GIVING or a statement start
     * may follow, and it is dispatched.
     */
    public final static transient ParserRuleTemplate prEND_PARAMETERS = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // call the next rule without consuming this token
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE_USING_OPERAND4_WITH_OPERAND5,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prEND_PARAMETERS";
        }
    };

    /**
     * MODAL clause: opens a ProcessPageModalStatement block and then requires a statement start.
     */
    public final static transient ParserRuleTemplate prMODAL = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = ruleData.getTokenizer().getLastToken();
            // The block is built from the current programming mode and the MODAL token just read.
            ProcessPageModalStatement statement = new ProcessPageModalStatement(ruleData.getNaturalParserOptions().getProgrammingMode(),
                    token);
            // The block is pushed onto the block stack and remains open after this rule returns.
            ruleData.getBlockStack().openBlock(statement);
            // Only a statement start may follow MODAL, so "MODAL GIVING ..." is reported here.
            try {
                // needs token for the statement start, call the next rule without consuming this token
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE_OPERAND1_GIVING_OPERAND9,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prMODAL";
        }
    };

    /**
     * Parses the page operand after PROCESS PAGE, checks its format and length, and dispatches the
     * next token: WITH, GIVING or a statement start.
     */
    public final static transient ParserRuleTemplate properand1 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // Operand index 1 identifies this operand in DOperand.Operand and in the format
                // check below.
                token = DOperand.Operand(ruleData, 1, operand1, S_FOLLOW_PROCESS_PAGE_OPERAND1, true);
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
                DOperand.checkFormatLength(ruleData, operand1, 1, EMsg.NAT_E_0240_Operand_format_invalid, operand1
                    .getExpectedFormatString());
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.properand1";
        }
    };

    /**
     * Page parameter list after WITH: the same NAME/value loop as prWITH3, using prNAME1,
     * properand2, prVALUE1 and properand3.
     */
    public final static transient ParserRuleTemplate prWITH1 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.PARAMETERS);
                token = ruleData.getTokenizer().getNextTokenTokenDefETF(S_FOLLOW_PROCESS_PAGE_OPERAND1_WITH_PARAMETERS,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            // Each pass consumes one optional NAME, a name operand, one optional VALUE and a value
            // operand; the loop stops when properand3 returns END_PARAMETERS.
            do {
                try {
                    if (token.getId() == EToken.NAME) { // (optional) NAME
                        token = (Token) prNAME1.parse(ruleData, semanticData, pp);
                    }
                    token = (Token) properand2.parse(ruleData, semanticData, pp);
                    if (token.getId() == EToken.VALUE) { // (optional) VALUE
                        token = (Token) prVALUE1.parse(ruleData, semanticData, pp);
                    }
                    token = (Token) properand3.parse(ruleData, semanticData, pp);
                } catch (ExcTokenException e) {
                    ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                        true, false);
                }
            } while (token.getId() != EToken.END_PARAMETERS);
            return token.parse(ruleData, semanticData, pp);
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prWITH1";
        }
    };

    /**
     * Reads the parameter name after NAME as an operand2 token and returns it unparsed for
     * properand2.
     */
    public final static transient ParserRuleTemplate prNAME1 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // Get next token without consuming that token, i.e. parse()
                // should be called again for this token
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND2,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0240_Operand_format_invalid,
                    "Format A or U expected.", e, true, false);
            }
            // call the next rule without consuming this token
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prNAME1";
        }
    };

    /**
     * Parses one page parameter name and returns the following VALUE or operand3 token without
     * parsing it.
     */
    public final static transient ParserRuleTemplate properand2 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                token = DOperand.Operand(ruleData, 2, operand2, S_FOLLOW_PROCESS_PAGE_OPERAND1_WITH_PARAMETERS_OPERAND2, true);
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
                DOperand.checkFormatLength(ruleData, operand2, 2, EMsg.NAT_E_0240_Operand_format_invalid, operand2
                    .getExpectedFormatString());
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.properand2";
        }
    };

    /**
     * Reads the value after VALUE as an operand3 token and returns it unparsed for properand3.
     */
    public final static transient ParserRuleTemplate prVALUE1 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {
            Token token = null;
            try {
                // Get next token without consuming that token, i.e. parse()
                // should be called again for this token
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_PROCESS_PAGE_OPERAND3,
                    ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            // call the next rule without consuming this token
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.prVALUE1";
        }
    };

    /**
     * Parses one page parameter value and returns the following END_PARAMETERS, NAME or next
     * operand2 token without parsing it.
     */
    public final static transient ParserRuleTemplate properand3 = new ParserRuleTemplate() {

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... pp) throws Exception {

            Token token = null;
            try {
                // Operand index 3 is shared with the format check below.
                token = DOperand.Operand(ruleData, 3, operand3, S_FOLLOW_PROCESS_PAGE_OPERAND1_WITH_PARAMETERS_OPERAND2_OPERAND3, true);
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";
                DOperand.checkFormatLength(ruleData, operand3, 3, EMsg.NAT_E_0240_Operand_format_invalid, operand3
                    .getExpectedFormatString());
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e,
                    true, false);
            }
            return token;
        }

        @Override
        public String getRuleName() {
            return "DProcessPage.properand3";
        }
    };

    // Member variables
    public static OperandDef operand1;
    /**
     * Assigned in init() to the very object held by operand1.
     */
    public static OperandDef operand2;
    public static OperandDef operand3;
    public static OperandDef operand4;
    public static OperandDef operand5;
    public static OperandDef operand6;
    public static OperandDef operand7;
    public static OperandDef operand8;
    public static OperandDef operand9;
    /**
     * Unlike the operand definitions, created during class initialization; prPROCESS_PAGE passes
     * it to DParameters.processParameters to validate the parenthesized list with the
     * STATEMENT_LEVEL, UNIQUE and CV flags.
     */
    public static ParameterDef processPageParameter = new ParameterDef(EPD.STATEMENT_LEVEL, EPD.UNIQUE, EPD.CV);

}
