/*
 * Parses the AT family of statements (AT BREAK, AT START OF DATA, AT END OF DATA, AT END OF PAGE
 * and AT TOP OF PAGE) and defines the rules for their closing keywords. init() must run first. It
 * fills the AT BREAK operand definition, the rules array and the token sets that bind each keyword
 * after AT to one of the static rule objects. During parsing, prAT reads the keyword after AT and
 * lets that token's rule continue; prEnd reads one more keyword and hands over to prEnd_Data or
 * prEnd_Page, passing the initiating token. Each variant reads its optional clauses from the
 * shared Tokenizer in RuleData and then opens a block statement on the block stack, while the
 * isAllowed checks inspect that stack and report messages only when constructingStructure is true.
 */
package com.zallador.naturalone.natural.parser.rules;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EStatement;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleBlockEndTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleBlockTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSetLiteral;
import com.zallador.naturalone.natural.parser.tokenizer.Tokenizer;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.ATBreakStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.ATTopPageStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.BlockStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.EndDataStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.EndPageStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IBlockStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.IfStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StartDataStatement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.Statement;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StatementVisitor;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.loops.IDBLoop;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.loops.ILoop;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.loops.LoopStatement;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;

import java.math.BigInteger;

/*
 * Definitions of rules for AT
 */
public class DAt extends ParserRuleBlockTemplate
{
    /**
     * Control-field definition for AT BREAK. It is null until init() runs, and prBreak reuses it
     * both to parse the operand and to check its format length.
     */
    public static OperandDef atBreakOperand1;

    /**
     * Sub-rules probed in this order by isAllowed. The array is filled by init(), so isAllowed
     * cannot loop over it before init() has run.
     */
    private static ParserRuleBlockTemplate[] rules;

    /**
     * Entry rule for the AT keyword; its doParse dispatches to the variant rules declared below.
     */
    public static final ParserRuleTemplate prAT = new DAt();

    /**
     * Rule for the END-BREAK closing keyword. The five end rules differ only in token, rule name
     * and statement ID, and each tells the base template false for reporting mode and true for
     * structured mode.
     */
    public static final ParserRuleTemplate prEnd_Break = new ParserRuleBlockEndTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prEnd_Break";
        }

        @Override
        protected EToken getToken()
        {
            return EToken.SK_END_BREAK;
        }

        @Override
        protected boolean isAllowedInReportingMode()
        {
            return false;
        }

        @Override
        protected boolean isAllowedInStructuredMode()
        {
            return true;
        }

        @Override
        public EStatement getStatementID()
        {
            return EStatement.END_BREAK;
        }

        @Override
        protected NatMessages getMessageNotAllowedInStructuredMode()
        {
            // No message is supplied, which matches isAllowedInStructuredMode returning true.
            return null;
        }
    };

    /**
     * Closing rule for END-ENDPAGE, built the same way as prEnd_Break.
     */
    public static final ParserRuleTemplate prEnd_ENDPAGE = new ParserRuleBlockEndTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prEnd_ENDPAGE";
        }

        @Override
        protected NatMessages getMessageNotAllowedInStructuredMode()
        {
            return null;
        }

        @Override
        protected EToken getToken()
        {
            return EToken.SK_END_ENDPAGE;
        }

        @Override
        protected boolean isAllowedInReportingMode()
        {
            return false;
        }

        @Override
        protected boolean isAllowedInStructuredMode()
        {
            return true;
        }

        @Override
        public EStatement getStatementID()
        {
            return EStatement.END_ENDPAGE;
        }
    };

    /**
     * Closing rule for END-TOPPAGE, built the same way as prEnd_Break.
     */
    public static final ParserRuleTemplate prEnd_TOPPAGE = new ParserRuleBlockEndTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prEnd_TOPPAGE";
        }

        @Override
        protected NatMessages getMessageNotAllowedInStructuredMode()
        {
            return null;
        }

        @Override
        protected EToken getToken()
        {
            return EToken.SK_END_TOPPAGE;
        }

        @Override
        protected boolean isAllowedInReportingMode()
        {
            return false;
        }

        @Override
        protected boolean isAllowedInStructuredMode()
        {
            return true;
        }

        @Override
        public EStatement getStatementID()
        {
            return EStatement.END_TOPPAGE;
        }
    };

    /**
     * Closing rule for END-ENDDATA, built the same way as prEnd_Break.
     */
    public static final ParserRuleTemplate prEnd_ENDDATA = new ParserRuleBlockEndTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prEnd_ENDDATA";
        }

        @Override
        protected NatMessages getMessageNotAllowedInStructuredMode()
        {
            return null;
        }

        @Override
        protected EToken getToken()
        {
            return EToken.SK_END_ENDDATA;
        }

        @Override
        protected boolean isAllowedInReportingMode()
        {
            return false;
        }

        @Override
        protected boolean isAllowedInStructuredMode()
        {
            return true;
        }

        @Override
        public EStatement getStatementID()
        {
            return EStatement.END_ENDDATA;
        }
    };

    /**
     * Closing rule for END-START, built the same way as prEnd_Break.
     */
    public static final ParserRuleTemplate prEnd_START = new ParserRuleBlockEndTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prEnd_START";
        }

        @Override
        protected NatMessages getMessageNotAllowedInStructuredMode()
        {
            return null;
        }

        @Override
        protected EToken getToken()
        {
            return EToken.SK_END_START;
        }

        @Override
        protected boolean isAllowedInReportingMode()
        {
            return false;
        }

        @Override
        protected boolean isAllowedInStructuredMode()
        {
            return true;
        }

        @Override
        public EStatement getStatementID()
        {
            return EStatement.END_START;
        }
    };

    /**
     * init-Method for DAt: <br>
     * <br>
     * Inits and defines all Operands and Statements that belong to the AT Statement <br>
     */
    public static void init() throws ExcTokenDefException
    {
        // Paired with leave() at the end of this method, so every definition below is made inside
        // that frame.
        InitFrame initFrame = InitFrame.enter();

        // The flags fix which fields and constants AT BREAK accepts as its control field, with
        // function calls excluded. prBreak passes this same object to checkFormatLength, so
        // changing a flag here changes both the parse and the check.
        atBreakOperand1 = new OperandDef(OperandDef.EOD.ALLOW_RFLI_LABEL_REF, OperandDef.EOD.FLALPHA, OperandDef.EOD.FLUNICODE,
                                         OperandDef.EOD.FLNUMERIC, OperandDef.EOD.FLPACKED, OperandDef.EOD.FLINTEGER, OperandDef.EOD.FLFLOAT,
                                         OperandDef.EOD.FLBINARY, OperandDef.EOD.FLDATE, OperandDef.EOD.FLTIME, OperandDef.EOD.FLLOGICAL,
                                         OperandDef.EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE,
                                         OperandDef.EOD.ALLOW_STRING_CONSTANTS, OperandDef.EOD.ALLOW_NUMERIC_CONSTANTS,
                                         OperandDef.EOD.ALLOW_CONST_DATE, OperandDef.EOD.ALLOW_CONST_TIME,
                                         OperandDef.EOD.ALLOW_CONST_LOGICAL, OperandDef.EOD.ALLOW_SCALAR,
                                         OperandDef.EOD.DISALLOW_FUNCTION_CALL);

        // The order here is the probing order in isAllowed. The array can be built here because,
        // once the class is initialized, every static rule field is set, including those declared
        // further down.
        rules = new ParserRuleBlockTemplate[]
        { prBreak, prStart, prEnd, prTop };

        // Wraps the operand definition as a token set, so tokenizer calls can expect "an AT BREAK
        // operand" by set ID.
        new TokenDefSet(EToken.S_ATBREAK_OPERAND1,
                        atBreakOperand1);

        // The keyword after AT selects the rule that continues the parse. For example, in AT TOP
        // the token SK_TOP carries prTop, and DAt.doParse runs it through token.parse.
        new TokenDefSetLiteral(EToken.S_FOLLOW_AT,
                               TokenDef.TD.e(EToken.SK_BREAK, prBreak),
                               TokenDef.TD.e(EToken.SK_END, prEnd), TokenDef.TD.e(EToken.SK_START, prStart),
                               TokenDef.TD.e(EToken.SK_TOP, prTop));

        // After AT END, either OF or one of DATA and PAGE may follow; prEnd reads another token
        // only when it got OF.
        new TokenDefSetLiteral(EToken.S_FOLLOW_AT_END,
                               EToken.OF,
                               EToken.S_FOLLOW_AT_END_OF);

        // DATA continues with prEnd_Data and PAGE with prEnd_Page. prEnd invokes them through
        // getCall(), passing the initiating token.
        new TokenDefSetLiteral(EToken.S_FOLLOW_AT_END_OF,
                               TokenDef.TD.e(EToken.SK_DATA, prEnd_Data),
                               TokenDef.TD.e(EToken.SK_PAGE, prEnd_Page));

        // Shared by parseStatementLabel and parseReportSpecification: an opening parenthesis
        // starts the optional clause, and a statement start means the clause is absent.
        new TokenDefSet(EToken.S_FOLLOW_AT_REPORT_SPECIFICATION,
                        EToken.LPARENTHESIS,
                        EToken.S_STATEMENT_START);

        // AT START allows an optional OF before DATA; after OF, prStart reads DATA as a separate
        // step.
        new TokenDefSetLiteral(EToken.S_FOLLOW_AT_START,
                               EToken.OF, EToken.DATA);

        // AT TOP allows an optional OF before PAGE; after OF, prTop reads PAGE as a separate step.
        new TokenDefSetLiteral(EToken.S_FOLLOW_AT_TOP,
                               EToken.OF, EToken.PAGE);

        // After BREAK comes a parenthesised label, OF, or the control field itself.
        new TokenDefSet(EToken.S_FOLLOW_AT_BREAK,
                        EToken.LPARENTHESIS, EToken.OF,
                        EToken.S_ATBREAK_OPERAND1);

        // Accepted after the closing parenthesis of the label in AT BREAK (label): either OF or
        // the control field.
        new TokenDefSet(EToken.S_FOLLOW_AT_BREAK_REPORT_SPECIFICATION,
                        EToken.OF,
                        EToken.S_ATBREAK_OPERAND1);

        // Accepted after the control field in reporting mode: the slash that opens an n clause, or
        // the start of the next statement.
        new TokenDefSet(EToken.S_FOLLOW_AT_BREAK_OPERAND_RM,
                        EToken.SLASH,
                        EToken.S_STATEMENT_START);

        // Structured-mode counterpart of the previous set; prBreak picks between the two by
        // programming mode.
        new TokenDefSet(EToken.S_FOLLOW_AT_BREAK_OPERAND_SM,
                        EToken.SLASH,
                        EToken.S_STATEMENT_START);

        initFrame.leave();
    }

    @Override
    protected Object doParse(RuleData ruleData,
                             ISemanticData semanticRuleData,
                             Object... params) throws Exception
    {
        // The caller passes the current token as params[0], and params is forwarded unchanged to
        // the dispatched rule.
        assert params.length > 0;
        assert params[0] instanceof Token;
        Token token = (Token) params[0];
        // When the token is the AT keyword itself, the base processing runs and the following
        // keyword (BREAK, END, START or TOP) is fetched. Any other token is parsed as given.
        if (token.getId() == EToken.SK_AT)
        {
            super.doParse(ruleData, semanticRuleData, params);
            token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_AT);
        }
        // Runs the rule bound to the token in S_FOLLOW_AT, for example prBreak for BREAK, and
        // returns whatever that parse returns.
        return token.parse(ruleData, null, params);
    }

    /**
     * search for the first occurrence of a loop by iterating through all
     * statements in the BlockStack
     * 
     * @param rd
     *            a @link RuleData#getBlockStack()
     * @return The matching Loop
     */
    public static IBlockStatement findLoop(RuleData rd)
    {
        // The list is read through getUserData().getBlockStack(). The first LoopStatement in list
        // order wins, and null comes back when the list holds none.
        for (IStatement statement : rd.getUserData().getBlockStack().getBlockStatementList())
        {
            if (statement instanceof LoopStatement)
            {
                return (IBlockStatement) statement;
            }
        }
        return null;
    }

    /**
     * AT BREAK rule. It reads an optional (label), an optional OF, the control field and an
     * optional n clause, then opens an ATBreakStatement block.
     */
    public static final ParserRuleBlockTemplate prBreak = new ParserRuleBlockTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prBreak";
        }

        @Override
        protected Object doParse(RuleData ruleData,
                                 ISemanticData semanticRuleData,
                                 Object... params) throws Exception
        {
            super.doParse(ruleData, semanticRuleData, params);
            Tokenizer tokenizer = ruleData.getTokenizer();

            // Taken before any further read, so the statement is tied to the token that started
            // this rule rather than to one of its clauses.
            Token initiatingtoken = ruleData.getTokenizer().getLastToken();

            // This first token decides the path: '(' leads to the label clause, OF to the
            // explicit-OF branch, and anything else is already the control field.
            Token token = tokenizer.getNextTokenETokenETF(EToken.S_FOLLOW_AT_BREAK,
                                                          ETF.GET_TOKEN_HIERARCHY);

            Statement report_specification = null;

            if (token.getId() == EToken.LPARENTHESIS)
            {
                // we read the token after the LPARENT an check if it is an
                // LABEL_REFERENCE
                token = tokenizer.getNextTokenETokenETF(EToken.S_LABEL_REFERENCE);
                // Looks up the statement carrying this label; the check below then tests whether
                // that statement is among the open blocks.
                report_specification = ruleData.getUserData().getLabelTable().getStatement(token.getImage());

                // check if the Statement which was found via the label token is
                // "visible" for this AT-statement
                if (!(ruleData.getBlockStack().getBlockStatementList().contains(report_specification)))
                {
                    // Reported without stopping: the closing parenthesis and the rest of the
                    // statement are still parsed.
                    ruleData.getTokenizer().addMessage(EMsg.NAT_E_0312_Reference_invalid_in_AT_START_END_OF_DATA_or_AT_BREAK,
                                                       token, false, false);
                }

                // check for the following RPARENT
                token = tokenizer.getNextTokenETokenETF(EToken.RPARENTHESIS);
                // After ')' the next token must be OF or the start of the control field.
                token = tokenizer.getNextTokenETokenETF(EToken.S_FOLLOW_AT_BREAK_REPORT_SPECIFICATION,
                                                        ETF.GET_TOKEN_HIERARCHY);
            }
            // OF is optional. When it is present, the control field's first token is read after
            // it, so in every path token ends up at the operand.
            if (token.getId() == EToken.OF)
            {
                token = tokenizer.getNextTokenETokenETF(EToken.S_ATBREAK_OPERAND1,
                                                        ETF.GET_TOKEN_HIERARCHY);
            }

            // checking based on the current programming mode the following
            // tokens
            EToken setToken;

            // Both follow sets accept a slash or the next statement; only the programming mode
            // decides which set ID is used.
            if (ruleData.getNaturalParserOptions().getProgrammingMode() == EProgrammingMode.REPORTING_MODE)
            {
                setToken = EToken.S_FOLLOW_AT_BREAK_OPERAND_RM;
            }
            else
            {
                setToken = EToken.S_FOLLOW_AT_BREAK_OPERAND_SM;
            }

            // Operand parsing and format length check
            token = DOperand.Operand(ruleData, 1, atBreakOperand1, setToken, true);

            // Operand parses the field as operand 1 and returns the token after it. The format and
            // length of that same operand are then checked, with message 0032 when the check
            // fails.
            DOperand.checkFormatLength(ruleData,
                                       atBreakOperand1,
                                       1,
                                       EMsg.NAT_E_0032_Invalid_break_control_field_in_AT_BREAK_or_IF_BREAK);

            // do we have a n Clause?
            if (token.getId() == EToken.SLASH)
            {
                // nclause records how far the n clause got, so the catch block can name the
                // missing part: 0 means no number was read, 1 means the number was read but the
                // closing slash was not.
                int nclause = 0;
                try
                {
                    token = tokenizer.getNextTokenETokenETF(EToken.R_UNSIGNED_INTEGER_NUMBER);
                    // A value above 1073741824, for example 2000000000, adds message 0315 and
                    // parsing goes on; 1073741824 itself passes this comparison.
                    if (new BigInteger(token.getImage()).compareTo(BigInteger.valueOf(1073741824)) > 0)
                    {

                        String message = "The defined value " + token.getImage() +
                                         " exceeds 1..1073741824";
                        tokenizer.addMessage(EMsg.NAT_E_0315_Inconsistent_usage_of_n_clause,
                                             message, token, false, false);
                    }
                    nclause = 1;
                    // Reads the closing slash of the n clause.
                    token = tokenizer.getNextTokenETokenETF(EToken.SLASH); // next nclause

                }
                catch (ExcTokenException ex)
                {
                    // Example: for "/ 5 X", 5 is read and nclause becomes 1. The slash read then
                    // fails while token still holds 5, giving Expected a "/" after "5". For "/ X",
                    // the number read fails with nclause still 0.
                    String message = null;
                    if (nclause == 0)
                    {
                        message = "Expected a number after the first \"/\"";
                    }
                    else if (nclause == 1)
                    {
                        message = "Expected a \"/\" after \"" + token.getImage() + "\"";
                    }
                    tokenizer.addMessage(EMsg.NAT_E_0116_Incorrect_specification_in_AT_BREAK_statement,
                                         message, ex, false, false);

                }
            }
            else
            {
                // all allready consumed
                ruleData.setNextTokenConsumed(true);

            }
            // create AtBreakStatement
            final BlockStatement atBreakStatement = new ATBreakStatement(ruleData.getNaturalParserOptions()
                                                                                 .getProgrammingMode(),
                                                                         initiatingtoken);

            // open Block
            ruleData.getBlockStack().openBlock(atBreakStatement);

            // The rule's effect is the block opened on the stack; no value is returned.
            return null;

        }

        @Override
        public boolean isAllowed(RuleData rd, boolean constructingStructure) throws
                                                                             ExcParserException
        {
            // The base checks come first, and if they fail the break-processing test is skipped.
            if (!super.isAllowed(rd, constructingStructure))
            {
                return false;
            }

            // the AT BREAK is only allowed where break processing is enabled
            IBlockStatement blockstat = rd.getUserData()
                                          .getBlockStack()
                                          .getCurrentBlock();
            // With no current block, the block stack's own break-processing flag decides;
            // otherwise the current block's flag decides.
            if (blockstat == null)
            {
                if (rd.getUserData()
                      .getBlockStack()
                      .isBreakProcessingEnabled() == false)
                {
                    // Messages are added only while the structure is being built. DAt.isAllowed
                    // probes with false, so its probe stays silent.
                    if (constructingStructure)
                    {
                        try
                        {
                            rd.getTokenizer().addMessage(EMsg.NAT_E_0309_Invalid_positioning_of_AT_BREAK_END_condition,
                                                         false, false);
                        }
                        catch (ExcParserException e)
                        {
                            // ignored during error generation
                        }
                    }
                    return false;
                }
            }
            else
            {
                // Same rule as the null case, applied to the current block's flag.
                if (!blockstat.isBreakProcessingEnabled())
                {
                    if (constructingStructure)
                    {
                        try
                        {
                            rd.getTokenizer().addMessage(EMsg.NAT_E_0309_Invalid_positioning_of_AT_BREAK_END_condition,
                                                         false, false);
                        }
                        catch (ExcParserException e)
                        {
                            // ignored during error generation
                        }
                    }
                    return false;
                }

            }

            return true;
        }
    };

    /**
     * AT TOP rule. It reads an optional OF before PAGE, sets the follow set, parses an optional
     * report specification, then opens an ATTopPageStatement block.
     */
    public static final ParserRuleBlockTemplate prTop = new ParserRuleBlockTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prTop";
        }

        @Override
        protected Object doParse(RuleData ruleData,
                                 ISemanticData semanticRuleData,
                                 Object... params) throws Exception
        {
            super.doParse(ruleData, semanticRuleData, params);

            Token initiatingtoken = ruleData.getTokenizer().getLastToken();

            Token token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_AT_TOP);

            if (token.getId() == EToken.OF)
            {
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.PAGE);
            }
            BlockStatement at_top_statement;
            // The follow set in ruleData is chosen by mode before the report specification is
            // parsed. Structured mode uses statement keywords without END and ON; other modes
            // accept any statement start.
            if (ruleData.getNaturalParserOptions().getProgrammingMode() == EProgrammingMode.STRUCTURED_MODE)
            {
                ruleData.setFollowSet(EToken.S_STMT_KEYWORDS_WITHOUT_END_WITHOUT_ON);
            }
            else
            {
                ruleData.setFollowSet(EToken.S_STATEMENT_START);
            }
            parseReportSpecification(ruleData);

            // create AtTopPageStatement
            at_top_statement = new ATTopPageStatement(ruleData.getNaturalParserOptions()
                                                              .getProgrammingMode(),
                                                      initiatingtoken);

            // open Block
            ruleData.getBlockStack().openBlock(at_top_statement);

            return null;

        }

    };

    /**
     * AT START OF DATA rule. It reads an optional OF before DATA and an optional (label), then
     * opens a StartDataStatement block; isAllowed demands a reachable database loop that has no
     * start-of-data part yet.
     */
    public static final ParserRuleBlockTemplate prStart = new ParserRuleBlockTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prStart";
        }

        @Override
        protected Object doParse(RuleData ruleData,
                                 ISemanticData semanticRuleData,
                                 Object... params) throws Exception
        {
            super.doParse(ruleData, semanticRuleData, params);
            Token initiatingtoken = ruleData.getTokenizer().getLastToken();

            Token token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_AT_START);

            if (token.getId() == EToken.OF)
            {
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.DATA);
            }

            // Identification specification
            parseStatementLabel(ruleData);

            // create StartDataStatement
            final StartDataStatement statement = new StartDataStatement(ruleData.getNaturalParserOptions()
                                                                                .getProgrammingMode(),
                                                                        initiatingtoken);

            // open Block
            ruleData.getBlockStack().openBlock(statement);
            return null;

        }

        // Visited through iterateStack, it records whether a database loop is reachable and
        // whether a reachable one still lacks an AT START OF DATA.
        class DBLoopVisitor implements StatementVisitor
        {
            RuleData ruleData;

            protected DBLoopVisitor(final RuleData ruleData)
            {
                this.ruleData = ruleData;
            }

            boolean foundvaliddbloop = false;
            boolean founddbloop = false;
            /**
             * stillvalid turns false at the first statement that is neither a loop nor, in
             * reporting mode, a non-empty IF. After that, no later loop is considered.
             */
            boolean stillvalid = true;

            @Override
            public void visit(IStatement statement)
            {
                // Non-database loops are passed over without ending the search. A database loop
                // sets founddbloop, and also sets foundvaliddbloop when it has no start-of-data
                // part yet; once set, foundvaliddbloop stays true.
                if (stillvalid && statement instanceof ILoop)
                {
                    if (statement instanceof IDBLoop)
                    {
                        founddbloop = true;
                        if (!((IDBLoop) statement).hasStartOfData())
                        {
                            foundvaliddbloop = true;
                        }
                    }
                    // continue search
                }
                else
                {
                    // the search only stays valid in reporting mode when
                    // the statement is a non-empty IF
                    if (!stillvalid ||
                        ruleData.getNaturalParserOptions().getProgrammingMode() != EProgrammingMode.REPORTING_MODE ||
                        !(statement instanceof IfStatement) || ((IfStatement) statement).isEmpty())
                    {
                        // Example: in structured mode, a visit order of IF then database loop
                        // stops the search at the IF. Neither flag is set, so isAllowed reports
                        // message 0310.
                        stillvalid = false;
                    }
                }
            }

            public boolean foundValidDBLoop()
            {
                return foundvaliddbloop;
            }

            public boolean foundAnyDBLoop()
            {
                return founddbloop;
            }
        }

        @Override
        public boolean isAllowed(RuleData ruleData, boolean constructingStructure) throws
                                                                                   ExcParserException
        {
            // an at start of data is allowed if it is in the scope of an
            // DBLOOP and if there is no other at start of data in this DBLOOP
            if (!super.isAllowed(ruleData, constructingStructure))
            {
                return false;
            }

            // A new visitor is made for every check because its flags only move one way.
            DBLoopVisitor dbloopvisitor = new DBLoopVisitor(ruleData);
            ruleData.getBlockStack().iterateStack(dbloopvisitor);
            // Example: visiting a database loop that already has a start of data, then one
            // without, sets both flags, so the statement is allowed.
            if (dbloopvisitor.foundValidDBLoop())
            {
                return true;
            }
            else
            {
                if (constructingStructure)
                {
                    // A database loop was reached, but each reached one already has its start of
                    // data, so message 0313 applies; if no database loop was reached at all,
                    // message 0310 applies.
                    if (dbloopvisitor.foundAnyDBLoop())
                    {
                        try
                        {
                            ruleData.getTokenizer().addMessage(EMsg.NAT_E_0313_Only_one_BEFORE_BREAK_AT_START_OF_DATA_allowed_in_a_Loop,
                                                               false,
                                                               false);
                        }
                        catch (ExcParserException e)
                        {
                            // ignored during checking
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        try
                        {
                            ruleData.getTokenizer().addMessage(EMsg.NAT_E_0310_AT_END_OF_or_AT_BREAK_requires_active_processing_loop,
                                                               false,
                                                               false);
                        }
                        catch (ExcParserException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }
        }
    };

    /**
     * AT END OF PAGE, reached from prEnd, which passes the initiating token as params[0]. The
     * EndPageStatement is created before the optional report specification is parsed and is opened
     * after it.
     */
    public static final ParserRuleTemplate prEnd_Page = new ParserRuleTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prEnd_Page";
        }

        @Override
        protected Object doParse(RuleData rd,
                                 ISemanticData semanticData,
                                 Object... params) throws Exception
        {

            Token initiatingtoken = (Token) params[0];
            EndPageStatement statement = new EndPageStatement(rd.getNaturalParserOptions()
                                                                      .getProgrammingMode(),
                                                              initiatingtoken);

            parseReportSpecification(rd);

            rd.getBlockStack().openBlock(statement);
            return null;
        }

        @Override
        public boolean isAllowed(RuleData rd, boolean constructingStructure) throws
                                                                             ExcParserException
        {
            // Always allowed; no block-stack check is made for this variant.
            return true;
        }
    };

    /**
     * AT END OF DATA, reached from prEnd with the initiating token as params[0]; the optional
     * (label) is read before the block is opened.
     */
    public static final ParserRuleTemplate prEnd_Data = new ParserRuleTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prEnd_Data";
        }

        @Override
        protected Object doParse(RuleData rd,
                                 ISemanticData semanticData,
                                 Object... params) throws Exception
        {

            Token initiatingtoken = (Token) params[0];

            // Called for its messages. With constructingStructure true it reports 0330 or 0309
            // when no suitable database loop is reachable; the returned value is not used, and the
            // block is opened either way.
            isAllowed(rd, true);

            // create EndDataStatement
            EndDataStatement statement = new EndDataStatement(rd.getNaturalParserOptions()
                                                                     .getProgrammingMode(),
                                                              initiatingtoken);

            parseStatementLabel(rd);

            // open Block
            rd.getBlockStack().openBlock(statement);

            return null;

        }

        // Same walk as prStart's visitor, except that a database loop counts as valid when it has
        // no AT END OF DATA yet.
        class DBLoopVisitor implements StatementVisitor
        {
            RuleData ruleData;

            protected DBLoopVisitor(final RuleData ruleData)
            {
                this.ruleData = ruleData;
            }

            boolean foundvaliddbloop = false;
            boolean founddbloop = false;
            boolean stillvalid = true;

            @Override
            public void visit(IStatement statement)
            {
                if (stillvalid && statement instanceof ILoop)
                {
                    if (statement instanceof IDBLoop)
                    {
                        founddbloop = true;
                        if (!((IDBLoop) statement).hasEndOfData())
                        {
                            foundvaliddbloop = true;
                        }
                    }
                    // continue search
                }
                else
                {
                    // the search only stays valid in reporting mode when
                    // the statement is a non-empty IF
                    if (!stillvalid ||
                        ruleData.getNaturalParserOptions().getProgrammingMode() != EProgrammingMode.REPORTING_MODE ||
                        !(statement instanceof IfStatement) || ((IfStatement) statement).isEmpty())
                    {
                        stillvalid = false;
                    }
                }
            }

            public boolean foundValidDBLoop()
            {
                return foundvaliddbloop;
            }

            public boolean foundAnyDBLoop()
            {
                return founddbloop;
            }
        }

        // Unlike prStart, no base isAllowed check runs before the stack walk.
        @Override
        public boolean isAllowed(RuleData ruleData, boolean constructingStructure) throws
                                                                                   ExcParserException
        {
            DBLoopVisitor dbloopvisitor = new DBLoopVisitor(ruleData);
            ruleData.getBlockStack().iterateStack(dbloopvisitor);
            if (dbloopvisitor.foundValidDBLoop())
            {
                return true;
            }
            else
            {
                if (constructingStructure)
                {
                    // Message 0330 when a reached database loop already has its end of data;
                    // message 0309 when no database loop is reached.
                    if (dbloopvisitor.foundAnyDBLoop())
                    {
                        try
                        {
                            ruleData.getTokenizer().addMessage(EMsg.NAT_E_0330_AT_END_OF_DATA_specified_more_than_once_for_a_loop,
                                                               false,
                                                               false);
                        }
                        catch (ExcParserException e)
                        {
                            // ignored during checking
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        try
                        {
                            ruleData.getTokenizer().addMessage(EMsg.NAT_E_0309_Invalid_positioning_of_AT_BREAK_END_condition,
                                                               false,
                                                               false);
                        }
                        catch (ExcParserException e)
                        {
                            // ignored during checking
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }
        }
    };

    /**
     * AT END rule. It reads an optional OF, then DATA or PAGE, and calls the rule bound to that
     * keyword, which opens the block.
     */
    public static final ParserRuleBlockTemplate prEnd = new ParserRuleBlockTemplate()
    {
        @Override
        public String getRuleName()
        {
            return "prEnd";
        }

        @Override
        protected Object doParse(RuleData rd,
                                 ISemanticData semanticData,
                                 Object... params) throws Exception
        {
            super.doParse(rd, semanticData, params);

            try
            {

                // Read after super.doParse and passed on as params[0], which prEnd_Data and
                // prEnd_Page cast to Token.
                Token initiatingtoken = rd.getTokenizer().getLastToken();
                Token token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_AT_END);

                if (token.getId() == EToken.OF)
                {
                    token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_AT_END_OF);

                }

                // getCall yields prEnd_Data or prEnd_Page, as bound in init(); semanticData is
                // passed through unchanged.
                token.getCall().parse(rd, semanticData, initiatingtoken);

            }
            catch (ExcTokenException ex)
            {
                // Every token error is reported: after END or OF, and in the label or report
                // specification that follows DATA or PAGE.
                rd.getTokenizer().addMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword,
                                             ex, true, true);
            }
            return null;
        }

    };

    /**
     * Reads the optional "(label)" and returns the labelled statement, or null when the clause is
     * absent or the label is unknown; prStart and prEnd_Data do not use the result. Only an
     * unknown label is reported here, whereas prBreak checks whether the labelled statement is
     * among the open blocks.
     */
    private static IStatement parseStatementLabel(RuleData rd) throws Exception
    {
        // fetch next token which is expected in the follow set and ignore
        // comments
        final Token token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_AT_REPORT_SPECIFICATION,
                                                                    ETF.GET_TOKEN_HIERARCHY);

        Statement report_specification = null;

        if (token.getId() == EToken.LPARENTHESIS)
        {
            // we read the token after the LPARENT an check if it is an
            // LABEL_REFERENCE
            Token label_token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_LABEL_REFERENCE);

            report_specification = rd.getUserData()
                                     .getLabelTable()
                                     .getStatement(label_token.getImage());

            if (report_specification == null)
            {
                rd.getTokenizer().addMessage(EMsg.NAT_E_0312_Reference_invalid_in_AT_START_END_OF_DATA_or_AT_BREAK,
                                             label_token, false, false);
            }

            // check for the following RPARENT
            rd.getTokenizer().getNextTokenETokenETF(EToken.RPARENTHESIS);

        }
        else
        {
            // No clause: the token read ahead is not part of it, and RuleData is flagged through
            // setNextTokenConsumed, the same step parseReportSpecification and prBreak take.
            rd.setNextTokenConsumed(true);
        }

        return report_specification;

    }

    /**
     * Reads the optional "(report specification)" after AT TOP OF PAGE or AT END OF PAGE; nothing
     * is returned or stored.
     */
    private static void parseReportSpecification(RuleData rd) throws Exception
    {
        final Token token = rd.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_AT_REPORT_SPECIFICATION,
                                                                    ETF.GET_TOKEN_HIERARCHY);

        if (token.getId() == EToken.LPARENTHESIS)
        {
            try
            {
                // An invalid report specification adds message 0304, and the closing parenthesis
                // is still expected afterwards.
                rd.getTokenizer().getNextTokenETokenETF(EToken.S_REPORT_SPEC);
            }
            catch (ExcTokenException ex)
            {
                rd.getTokenizer().addMessage(EMsg.NAT_E_0304_Invalid_printer_reference_number,
                                             ex, true, false);
            }

            rd.getTokenizer().getNextTokenETokenETF(EToken.RPARENTHESIS);
        }
        else
        {
            rd.setNextTokenConsumed(true);
            return;

        }

    }

    /**
     * DAt is allowed when its base check passes and at least one variant passes. Each variant is
     * probed with constructingStructure false, so the probes themselves add no messages.
     */
    @Override
    public boolean isAllowed(RuleData rd, boolean constructingStructure) throws
                                                                         ExcParserException
    {
        if (super.isAllowed(rd, constructingStructure))
        {
            for (ParserRuleBlockTemplate rule : rules)
            {
                if (rule.isAllowed(rd, false))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getRuleName()
    {
        return "DAt";
    }
}
