/*
 * Registers the S_STATEMENT_START set, which maps each statement keyword to its rule, together
 * with three further sets. Most of those rules are static fields of other rule classes, so
 * building the set loads those classes. The four private rules act on state shared through
 * RuleData. END closes every block on the block stack and sets the user data's end-of-program
 * flag, and a label is stored as pending in the label table. The end of the source sets the same
 * flag and reports the missing END, and PROCESS checks for PAGE before handing over to
 * DProcessPage.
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
import com.zallador.naturalone.natural.parser.tokenizer.IParserRule;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StatementList;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;

/**
 * The start of a statement: S_STATEMENT_START binds each statement keyword to its rule. It also
 * holds the program's END, statement labels and the end of the source.
 */
public class DStatementStart {

    /**
     * END: closes the open blocks and ends the program; any text after it is reported.
     */
    private static final IParserRule prEND = new ParserRuleTemplate() {

        @Override
        public String getRuleName() {
            return "DStatementStart.prEND";
        }

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... parameters) throws Exception {
            // The END keyword, the position at which every open block is closed.
            final Token endToken = ruleData.getTokenizer().getLastToken();
            // END is added to the statement list first; then every open block, such as an unclosed
            // READ loop, is closed at the END token.
            StatementList.addDefaultStatement(ruleData, EStatement.END);
            ruleData.getBlockStack().closeAll(endToken);
            ruleData.getUserData().setEndOfProgram(true);
            // Only the end of the source may follow. Any other token makes this throw, and the
            // token carried by the exception is where NAT_E_0110 is reported; the rule still
            // returns null afterwards.
            try {
                ruleData.getTokenizer().getNextTokenETokenETF(EToken.R_EOF);
            } catch (ExcTokenException e) {
                NatMessages.addMessage(EMsg.NAT_E_0110_No_source_text_allowed_after_the_END_statement, null,
                        e.getToken(), false);
            }
            return null;
        }
    };

    /**
     * A label such as R1. names the statement that follows it.
     */
    private static final IParserRule prLabel = new ParserRuleTemplate() {

        @Override
        public String getRuleName() {
            return "DStatementStart.prLabel";
        }

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... parameters) throws Exception {
            // The label token, e.g. R1., is only stored as pending. No further token is read here,
            // so the labelled statement is parsed from the next token.
            ruleData.getUserData().getLabelTable().setPendingLabel(ruleData.getTokenizer().getLastToken());
            return null;
        }
    };

    /**
     * The source ends without END.
     */
    private static final IParserRule prEndOfSource = new ParserRuleTemplate() {

        @Override
        public String getRuleName() {
            return "DStatementStart.prEndOfSource";
        }

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... parameters) throws Exception {
            // Sets the same end-of-program flag as END but closes no blocks, and reports
            // NAT_E_0624 at the end-of-source token.
            ruleData.getUserData().setEndOfProgram(true);
            NatMessages.addMessage(EMsg.NAT_E_0624_Statement_END_either_missing_or_misplaced, null,
                    ruleData.getTokenizer().getLastToken(), false);
            return null;
        }
    };

    /**
     * PROCESS: PAGE must follow; PROCESS PAGE is parsed from PAGE on.
     */
    private static final IParserRule prPROCESS = new ParserRuleTemplate() {

        @Override
        public String getRuleName() {
            return "DStatementStart.prPROCESS";
        }

        @Override
        protected Object doParse(RuleData ruleData, ISemanticData semanticData, Object... parameters) throws Exception {
            // Any token other than PAGE makes this throw. Once PAGE is consumed, DProcessPage's
            // rule parses the rest with the same semantic data and parameters.
            ruleData.getTokenizer().getNextTokenETokenETF(EToken.PAGE);
            return DProcessPage.prPROCESS_PAGE.parse(ruleData, semanticData, parameters);
        }
    };

    public static void init() throws ExcTokenDefException {
        // Entered before any of the four sets is built, and left once all of them are built.
        InitFrame frame = InitFrame.enter();

        // Tokens read through this set report it as their token set id, so that a rule can tell
        // that the token it read starts the next statement.
        new TokenDefSet(EToken.S_STATEMENT_START, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)),
                TD.e(EToken.SK_END, prEND),
                TD.e(EToken.R_LABEL, prLabel),
                TD.e(EToken.R_EOF, prEndOfSource),
                TD.e(EToken.SK_LOOP, DBlock.prLoop),
                TD.e(EToken.SK_DO, DBlock.prDo),
                TD.e(EToken.SK_DOEND, DBlock.prDoEnd),
                TD.e(EToken.SK_AT, DAt.prAT),
                TD.e(EToken.SK_END_BREAK, DAt.prEnd_Break),
                TD.e(EToken.SK_END_START, DAt.prEnd_START),
                TD.e(EToken.SK_END_ENDDATA, DAt.prEnd_ENDDATA),
                TD.e(EToken.SK_END_TOPPAGE, DAt.prEnd_TOPPAGE),
                TD.e(EToken.SK_END_ENDPAGE, DAt.prEnd_ENDPAGE),
                TD.e(EToken.SK_HISTOGRAM, DHistogram.prHISTOGRAM),
                TD.e(EToken.SK_END_HISTOGRAM, DHistogram.prEnd_Histogram),
                TD.e(EToken.SK_READ, DRead.prREAD),
                TD.e(EToken.SK_END_READ, DRead.prEnd_Read),
                TD.e(EToken.SK_FIND, DFind.prFIND),
                TD.e(EToken.SK_END_FIND, DFind.prEnd_Find),
                TD.e(EToken.SK_COMPRESS, DCompress.prCompress),
                TD.e(EToken.SK_DEFINE, DDefineData.prDEFINE),
                TD.e(EToken.SK_PROCESS, prPROCESS),
                TD.e(EToken.SK_END_PROCESS, DProcessPage.prEND_PROCESS));
        // No statement here starts with a function call, so this is the whole statement start.
        new TokenDefSet(EToken.S_STATEMENT_START_WITHOUT_FUNCTION_CALL, EToken.S_STATEMENT_START);
        // The id of follow sets that are put together where they are used.
        new TokenDefSet(EToken.S_DYNAMIC_FOLLOW_SET);
        // What starts the name of a map: a string constant or a variable.
        new TokenDefSet(EToken.S_INPUT_WRITE_MAP_NAME, EToken.R_STRING, EToken.R_HEX_STRING, EToken.R_UNICODE_STRING,
                EToken.R_UNICODE_HEX_STRING, EToken.R_IDENTIFIER, EToken.C_QUALIFIER_DOT, EToken.R_AIV_IDENTIFIER);

        frame.leave();
    }
}
