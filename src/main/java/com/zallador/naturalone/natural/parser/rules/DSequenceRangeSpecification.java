/*
 * Parses the sequence and range clause of a READ statement as a chain of small rules, one per
 * keyword or operand. Each rule fetches the next token from a follow set built in init, then calls
 * parse on that token, which runs the rule bound to it there. init must run before any rule
 * parses. The rules share state through the user data: a read sequence code (1 LOGICAL, 2
 * PHYSICAL, 3 ISN), a read order code (1 ascending, 2 descending, 3 VARIABLE, 4 DYNAMIC), and
 * operand lists 5, 6, 7 and 10, which later checks read back.
 */
package com.zallador.naturalone.natural.parser.rules;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ViewOrDdmReference;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTOperandNode;
import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenFlags;
import com.zallador.naturalone.natural.parser.attributes.internal.EAF;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.INode;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef.EOD;
import com.zallador.naturalone.natural.parser.rules.operand.OperandStack;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IBaseOperandData;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IFieldOperandData;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.syt.SymbolStore;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleLookaheadTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.loops.ReadStatement;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.Identifier;
import com.zallador.naturalone.natural.parser.util.InitFrame;

import java.util.List;

/**
 * Rule definitions for Natural syntax category "sequence range specification".
 */
public class DSequenceRangeSpecification {

    /*******************************************************************************************************************
     * 1. Declaration of local variables, constants, accessors, ...
     ******************************************************************************************************************/

    static public OperandDef operand5;
    /**
     * Definition for the start value of a range, parsed as operand number 6. It is used after =,
     * EQ, EQUAL TO and FROM, after every comparison keyword, and for a bare value that follows BY
     * ISN or a descriptor with no keyword. init assigns it, so it is null until init has run.
     */
    static public OperandDef operand6;
    /**
     * Definition for the end value of a range, parsed as operand number 7. It is used after TO,
     * THRU and ENDING AT, and for a bare second value that directly follows a start value. Like
     * the other definitions, it stays null until init runs.
     */
    static public OperandDef operand7;
    /**
     * Definition for the field named after BY or WITH, parsed as operand number 10.
     * prOperand10Descriptor, checkDescriptorInView and isDescriptorDefinedInView all read the last
     * entry of operand list 10, so they all see the field that this definition accepted.
     */
    static public OperandDef operand_descriptor10;

    /*******************************************************************************************************************
     * 2. Methods
     ******************************************************************************************************************/

    /**
     * Initialises the operand definitions and token sets.
     * 
     * @throws ExcTokenDefException
     *             specifies exception type
     */
    static public void init() throws ExcTokenDefException {
        // init must run before any rule here parses, because the rules dereference operand5 to
        // operand_descriptor10 and fetch tokens from the sets registered below. The pr fields
        // bound into those sets are already set when init runs, because the JVM completes a
        // class's static initializers before it runs one of that class's static methods. The frame
        // entered here is left on the last line of init.
        InitFrame initFrame = InitFrame.enter();

        // operands
        operand5 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE,
                EOD.ALLOW_RFLI_LABEL_REF, EOD.FLFIXALPHA1,
                EOD.ALLOW_CONST_STRING_ALPHA, EOD.ALLOW_CONST_STRING_ALPHA_HEX,
                EOD.ALLOW_SCALAR, EOD.DISALLOW_FUNCTION_CALL);
        // Start-value operand. The direction operand created just above, operand5, allows
        // FLFIXALPHA1 plus alpha and alpha-hex string constants only. This definition adds the
        // other FL formats, numeric, date, time and logical constants, and ALLOW_CONSTANT. Both
        // definitions allow only scalars and carry DISALLOW_FUNCTION_CALL.
        operand6 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE,
                EOD.ALLOW_RFLI_LABEL_REF, EOD.FLALPHA, EOD.FLUNICODE,
                EOD.FLNUMERIC, EOD.FLPACKED, EOD.FLINTEGER, EOD.FLFLOAT,
                EOD.FLBINARY, EOD.FLDATE, EOD.FLTIME, EOD.FLLOGICAL,
                EOD.ALLOW_CONSTANT, EOD.ALLOW_NUMERIC_CONSTANTS,
                EOD.ALLOW_CONST_STRING_ALPHA, EOD.ALLOW_CONST_STRING_ALPHA_HEX,
                EOD.ALLOW_CONST_DATE, EOD.ALLOW_CONST_TIME,
                EOD.ALLOW_CONST_LOGICAL, EOD.ALLOW_SCALAR,
                EOD.DISALLOW_FUNCTION_CALL);
        // End-value operand. Its flag list repeats operand6 entry for entry, so a change to the
        // kinds of value a range accepts has to be made in both lists to keep start and end values
        // alike.
        operand7 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE,
                EOD.ALLOW_RFLI_LABEL_REF, EOD.FLALPHA, EOD.FLUNICODE,
                EOD.FLNUMERIC, EOD.FLPACKED, EOD.FLINTEGER, EOD.FLFLOAT,
                EOD.FLBINARY, EOD.FLDATE, EOD.FLTIME, EOD.FLLOGICAL,
                EOD.ALLOW_CONSTANT, EOD.ALLOW_NUMERIC_CONSTANTS,
                EOD.ALLOW_CONST_STRING_ALPHA, EOD.ALLOW_CONST_STRING_ALPHA_HEX,
                EOD.ALLOW_CONST_DATE, EOD.ALLOW_CONST_TIME,
                EOD.ALLOW_CONST_LOGICAL, EOD.ALLOW_SCALAR,
                EOD.DISALLOW_FUNCTION_CALL);
        // Descriptor operand. It carries only ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE and
        // ALLOW_DATABASE_SEARCH_FIELD_ONLY, so no constant or format flags are listed for it.
        // Whether the field is a descriptor at all is checked afterwards, in
        // prOperand10Descriptor, from the field's DDM entry.
        operand_descriptor10 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE, EOD.ALLOW_DATABASE_SEARCH_FIELD_ONLY);

        // token sets
        new TokenDefSet(EToken.S_READ_OPERAND5, operand5,
                Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        // Each operand set wraps one definition under its own set id and carries
        // RETURN_TOKEN_SET_ID. Later sets list those ids, for example TD.e(EToken.S_READ_OPERAND6,
        // prOperand6ISN), so a token that matches operand6 is routed to the rule bound to it.
        // S_READ_OPERAND5, registered just above, is built the same way for VARIABLE and DYNAMIC.
        new TokenDefSet(EToken.S_READ_OPERAND6, operand6,
                Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        // Rules that expect an end value fetch through this id first. They then hand that token to
        // DOperand.Operand, or let the bound rule do so.
        new TokenDefSet(EToken.S_READ_OPERAND7, operand7,
                Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        // This id appears only in S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY, so a descriptor can be
        // reached only after BY or WITH.
        new TokenDefSet(EToken.S_READ_OPERAND_DESCRIPTOR10, operand_descriptor10,
                Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        // Entry set for the whole clause: IN, LOGICAL, PHYSICAL, ISN, an order keyword, SEQUENCE,
        // BY or WITH may start it. ASC and ASCENDING share prASCENDING, and DESC and DESCENDING
        // share prDESCENDING. ISN is bound here to prISN_SEQUENCE, while the same keyword in the
        // BY set is bound to prISN, so the position of the keyword picks the rule. The set also
        // names S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION as a whole, so a token
        // from that set is accepted here as well.
        new TokenDefSet(EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION,
                TD.e(EToken.IN, prIN), TD.e(EToken.LOGICAL, prLOGICAL),
                TD.e(EToken.PHYSICAL, prPHYSICAL), TD.e(EToken.ISN, prISN_SEQUENCE),
                TD.e(EToken.ASCENDING, prASCENDING), TD.e(EToken.ASC, prASCENDING),
                TD.e(EToken.DESCENDING, prDESCENDING), TD.e(EToken.DESC, prDESCENDING),
                TD.e(EToken.VARIABLE, prVARIABLE), TD.e(EToken.DYNAMIC, prDYNAMIC),
                TD.e(EToken.SEQUENCE, prSEQUENCE), TD.e(EToken.BY, prBY),
                TD.e(EToken.WITH, prWITH),
                EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION);
        // Follow set after IN. It is the entry set without IN, so in READ IN IN the second IN is
        // not in the set and gets the NAT_E_0001 message.
        new TokenDefSet(EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_IN,
                TD.e(EToken.LOGICAL, prLOGICAL),
                TD.e(EToken.PHYSICAL, prPHYSICAL), TD.e(EToken.ISN, prISN_SEQUENCE),
                TD.e(EToken.ASCENDING, prASCENDING), TD.e(EToken.ASC, prASCENDING),
                TD.e(EToken.DESCENDING, prDESCENDING), TD.e(EToken.DESC, prDESCENDING),
                TD.e(EToken.VARIABLE, prVARIABLE), TD.e(EToken.DYNAMIC, prDYNAMIC),
                TD.e(EToken.SEQUENCE, prSEQUENCE), TD.e(EToken.BY, prBY),
                TD.e(EToken.WITH, prWITH),
                EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION);
        // Follow set after LOGICAL and after ISN used as a sequence; prPHYSICAL also uses it,
        // joined with the READ_R set. It leaves out IN, LOGICAL, PHYSICAL and ISN, so one sequence
        // keyword cannot follow another. It also does not name the READ_R set, so after LOGICAL
        // one of the listed keywords must come next.
        new TokenDefSet(EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_LOGICAL,
                TD.e(EToken.ASCENDING, prASCENDING), TD.e(EToken.ASC, prASCENDING),
                TD.e(EToken.DESCENDING, prDESCENDING), TD.e(EToken.DESC, prDESCENDING),
                TD.e(EToken.VARIABLE, prVARIABLE), TD.e(EToken.DYNAMIC, prDYNAMIC),
                TD.e(EToken.SEQUENCE, prSEQUENCE), TD.e(EToken.BY, prBY),
                TD.e(EToken.WITH, prWITH));
        // Follow set after ASCENDING, DESCENDING, or the operand of VARIABLE or DYNAMIC. The order
        // is settled at that point, so only SEQUENCE, BY, WITH, or a token of the READ_R set can
        // follow.
        new TokenDefSet(EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_ASCENDING,
                TD.e(EToken.SEQUENCE, prSEQUENCE), TD.e(EToken.BY, prBY),
                TD.e(EToken.WITH, prWITH),
                EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION);
        // Follow set after SEQUENCE: BY, WITH, or a token of the READ_R set.
        new TokenDefSet(EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_SEQUENCE,
                TD.e(EToken.BY, prBY), TD.e(EToken.WITH, prWITH),
                EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION);
        // Follow set after BY and after WITH. The only choices are ISN, bound to prISN, or a token
        // matching operand_descriptor10, bound to prOperand10Descriptor. The READ_R set is not
        // listed, so BY cannot end the clause.
        new TokenDefSet(EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY,
                TD.e(EToken.ISN, prISN),
                TD.e(EToken.S_READ_OPERAND_DESCRIPTOR10, prOperand10Descriptor));
        // Follow set after BY ISN. A start value may come through =, EQ, EQUAL TO, STARTING FROM
        // or FROM, or as a bare value through prOperand6ISN. An end value may come directly
        // through THRU, TO or ENDING AT, or the clause may end. THRU and TO share prTHRU_TO.
        new TokenDefSet(EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN,
                TD.e(EToken.EQUALS_SIGN, prEQUALS_SIGN),
                TD.e(EToken.EQ, prEQ), TD.e(EToken.EQUAL, prEQUAL),
                TD.e(EToken.STARTING, prSTARTING), TD.e(EToken.FROM, prFROM),
                TD.e(EToken.THRU, prTHRU_TO), TD.e(EToken.ENDING, prENDING),
                TD.e(EToken.TO, prTHRU_TO),
                EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION,
                TD.e(EToken.S_READ_OPERAND6, prOperand6ISN));
        // Follow set after the ISN start value: THRU, TO, ENDING AT, a bare operand 7, or the end
        // of the clause. No start keyword is listed, so a second start value cannot follow, e.g. =
        // #A FROM #B fails at FROM.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_EQUALS_SIGN_OPERAND6,
                TD.e(EToken.THRU, prTHRU_TO), TD.e(EToken.ENDING, prENDING),
                TD.e(EToken.TO, prTHRU_TO),
                EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION,
                TD.e(EToken.S_READ_OPERAND7, prOperand7ISN));
        // Follow set after THRU, TO or ENDING AT on the ISN path. Its only entry is the end value,
        // parsed by prOperand7ISN.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_THRU,
                TD.e(EToken.S_READ_OPERAND7, prOperand7ISN));
        // Follow set after an end value. It is also passed by every comparison rule
        // (prGREATER_THAN to prTHAN2) after their single value, so in each of these places the
        // clause can only end.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION);
        // Follow set after STARTING on the ISN path. FROM is its only entry, which matches the
        // lookahead in prSTARTING.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_STARTING,
                TD.e(EToken.FROM, prFROM));
        // Follow set after the descriptor. Besides the equality and range keywords of the ISN
        // path, it lists the comparison forms >, GT, GE, >=, GREATER, <, LT, LE, <= and LESS, and
        // a bare start value. GE and >= share prGE, and LE and <= share prLE. The rules bound here
        // are separate from the ISN ones because they continue into the descriptor follow sets
        // below.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10,
                TD.e(EToken.EQUALS_SIGN, prEQUALS_SIGN2),
                TD.e(EToken.EQ, prEQ2), TD.e(EToken.EQUAL, prEQUAL2),
                TD.e(EToken.STARTING, prSTARTING2), TD.e(EToken.FROM, prFROM2),
                TD.e(EToken.TO, prTO4), TD.e(EToken.THRU, prTHRU3),
                TD.e(EToken.ENDING, prENDING3), TD.e(EToken.GREATER_THAN_SIGN,
                        prGREATER_THAN), TD.e(EToken.GT, prGT), TD.e(EToken.GE,
                        prGE), TD.e(EToken.GREATER_EQUALS_SIGN, prGE),
                TD.e(EToken.GREATER, prGREATER), TD.e(EToken.LESS_THAN_SIGN,
                        prLESS_THAN), TD.e(EToken.LT, prLT),
                TD.e(EToken.LE, prLE), TD.e(EToken.LESS_EQUALS_SIGN, prLE),
                TD.e(EToken.LESS, prLESS),
                EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION,
                TD.e(EToken.S_READ_OPERAND6, prOperand6STARTING));
        // Follow set after =, EQ, EQUAL TO or FROM on the descriptor path. Its only entry is the
        // start value, which prOperand6STARTING parses.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_EQUALS_SIGN,
                TD.e(EToken.S_READ_OPERAND6, prOperand6STARTING));
        // Follow set after the descriptor's start value: TO, THRU, ENDING AT, a bare end value
        // parsed by prOperand7ENDING, or a token of the READ_R set.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_OPERAND6,
                TD.e(EToken.TO, prTO2), TD.e(EToken.THRU, prTHRU2),
                TD.e(EToken.ENDING, prENDING2),
                EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION,
                TD.e(EToken.S_READ_OPERAND7, prOperand7ENDING));
        // Follow set after TO, THRU or ENDING AT that follow a start value. Its only entry is the
        // end value, which prOperand7TO parses.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_OPERAND6_TO,
                TD.e(EToken.S_READ_OPERAND7, prOperand7TO));
        // Follow set after STARTING on the descriptor path. Its only entry is FROM, bound to
        // prFROM2.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_STARTING,
                TD.e(EToken.FROM, prFROM2));
        // Follow set after GREATER. THAN goes to prTHAN and EQUAL goes to prEQUAL3; each of them
        // then parses the value.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_GREATER,
                TD.e(EToken.THAN, prTHAN), TD.e(EToken.EQUAL, prEQUAL3));
        // Follow set after LESS. EQUAL goes to prEQUAL4 and THAN goes to prTHAN2, mirroring the
        // GREATER set.
        new TokenDefSet(
                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_LESS,
                TD.e(EToken.EQUAL, prEQUAL4), TD.e(EToken.THAN, prTHAN2));

        // Leaves the frame entered at the top of init. It is reached only if none of the
        // TokenDefSet constructors above threw.
        initFrame.leave();
    } // init

    /*******************************************************************************************************************
     * 3. Rules
     ******************************************************************************************************************/

    /**
     * IN keyword
     */
    static public final transient ParserRuleTemplate prIN = new ParserRuleTemplate() {
        // Each rule name is the class name plus the field name, so a rule can be told apart from
        // its numbered variants such as prEQUAL2 or prEQUAL3.
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prIN";
        }

        // IN stores nothing. It narrows the next token to the set after IN, and parse on that
        // token runs the rule bound to it. The result of this rule is therefore whatever the rest
        // of the chain returns.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_IN,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                // A failed fetch is passed to the tokenizer's addMessage as NAT_E_0001. It is not
                // rethrown here.
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * LOGICAL keyword
     */
    static public final transient ParserRuleTemplate prLOGICAL = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prLOGICAL";
        }

        // Records read sequence 1, which prISN later answers with NAT_E_0652 for BY ISN. It then
        // stores the id of the LOGICAL token on the READ statement being built.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            
            // 1.
            ruleData.getUserData().setReadSequence(1);
            // The last token is the LOGICAL keyword that selected this rule, so its id is what
            // setSequence stores. The cast that follows expects the innermost open block to be the
            // ReadStatement.
            token = ruleData.getTokenizer().getLastToken();

            final ReadStatement readStatement = (ReadStatement) ruleData
                    .getBlockStack().getCurrentBlock();
            readStatement.setSequence(token.getId());

            ////////////////////////////////////////////////////////////////
            
            // 2.
            try {
                // Unlike most rules here, this fetch passes no ETF flag, and a failure is reported
                // as NAT_E_0008 rather than NAT_E_0001.
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_LOGICAL);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0008_Invalid_search_syntax, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * ASCENDING keyword
     */
    static public final transient ParserRuleTemplate prASCENDING = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prASCENDING";
        }

        // Sets read order 1. Only DYNAMIC (order 4) is checked later, by prISN, so ascending order
        // puts no limit on what follows. The follow set offers SEQUENCE, BY, WITH or the end.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            ruleData.getUserData().setReadOrder(1);
            
            // 2.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_ASCENDING,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * SEQUENCE keyword
     */
    static public final transient ParserRuleTemplate prSEQUENCE = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prSEQUENCE";
        }

        // SEQUENCE changes no state. It only narrows the next token to BY, WITH or the READ_R set.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_SEQUENCE,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * BY keyword
     */
    static public final transient ParserRuleTemplate prBY = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prBY";
        }

        // BY only chooses between ISN and a descriptor. All checks are done by the rule bound to
        // the token that follows it. prWITH uses the same follow set.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////

            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * ISN keyword (sequence)
     */
    static public final transient ParserRuleTemplate prISN_SEQUENCE = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prISN_SEQUENCE";
        }

        // ISN used as the sequence keyword. It sets read sequence 3 and stores the ISN token id on
        // the ReadStatement, then continues with the LOGICAL follow set. prOperand10Descriptor
        // answers sequence 3 with NAT_E_0652 for a descriptor, while prISN accepts it.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            ruleData.getUserData().setReadSequence(3);
            token = ruleData.getTokenizer().getLastToken();

            final ReadStatement readStatement = (ReadStatement) ruleData
                    .getBlockStack().getCurrentBlock();
            readStatement.setSequence(token.getId());

            ////////////////////////////////////////////////////////////////
            
            // 2.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_LOGICAL,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }
 
            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * ISN keyword after BY / WITH
     */
    static public final transient ParserRuleTemplate prISN = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prISN";
        }

        // ISN after BY or WITH. It checks the codes left by earlier keywords of the clause:
        // sequence 1 or 2 adds NAT_E_0652, and order 4 adds NAT_E_0652 too. For example, READ
        // LOGICAL DYNAMIC #D BY ISN has sequence 1 and order 4, so two messages are added, while
        // READ ISN BY ISN has sequence 3 and passes. Parsing continues after the messages.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            token = ruleData.getTokenizer().getLastToken();
            // The codes read here are whatever the user data holds, as set by prLOGICAL,
            // prPHYSICAL, prISN_SEQUENCE or an order rule. If none of these ran for this clause,
            // the stored value is checked just the same.
            int previousReadSequence = ruleData.getUserData().getReadSequence();
            switch (previousReadSequence) {

            case 1:
                NatMessages
                        .addMessage(
                                EMsg.NAT_E_0652_Sequence_clause_not_valid_for,
                                "WITH/BY ISN invalid for READ LOGICAL sequence ",
                                token,
                                false,
                                "READ LOGICAL");
                break;

            case 2:
                NatMessages
                    .addMessage(
                            EMsg.NAT_E_0652_Sequence_clause_not_valid_for,
                            "WITH/BY ISN invalid for READ PHYSICAL sequence ",
                            token,
                            false,
                            "READ .. BY ISN");
                break;
            default:
            }
            
            // 2.
            int previousReadOrder = ruleData.getUserData().getReadOrder();
            switch (previousReadOrder) {

            case 4:
                NatMessages
                        .addMessage(
                                EMsg.NAT_E_0652_Sequence_clause_not_valid_for,
                                "WITH/BY ISN invalid for READ DYNAMIC order",
                                token,
                                false,
                                "READ .. BY ISN ");
                break;
            default:
            }

            // The sequence id is set from the ISN token even when a message was added above. This
            // replaces any id stored earlier by LOGICAL, PHYSICAL or ISN.
            final ReadStatement readStatement = (ReadStatement) ruleData
                    .getBlockStack().getCurrentBlock();
            readStatement.setSequence(token.getId());

            // 3.
            try {
                // Continues with the BY ISN set. It offers a start keyword, an end keyword, a bare
                // value, or the end of the clause.
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * =
     */
    static public final transient ParserRuleTemplate prEQUALS_SIGN = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prEQUALS_SIGN";
        }

        // = on the ISN path. It fetches the first token of operand 6 and has DOperand.Operand
        // parse the whole operand from it. It then returns the parse of the token that follows the
        // operand, chosen from the set after the ISN start value.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            // 1.
            Token token = null;
            try {
                // Fetching through S_READ_OPERAND6 makes the tokenizer match the token against
                // operand6. DOperand.Operand then goes on from that token.
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                // Operand is given the number 6 and the follow set for after the start value. It
                // returns the token that comes next, which is THRU, TO, ENDING, a bare end value,
                // or an end-set token.
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_EQUALS_SIGN_OPERAND6,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                // The format check does not change token, so the rule that runs next is the one
                // that Operand's returned token selects. A format problem is reported as
                // NAT_E_0295.
                DOperand
                .checkFormatLength(ruleData, operand6, operandnumber,
                        EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * THRU
     * TO
     */
    static public final transient ParserRuleTemplate prTHRU_TO = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prTHRU_TO";
        }

        // THRU or TO on the ISN path. It consumes the keyword and expects the end value next.
        // BY_ISN_THRU has that value as its only entry, routed to prOperand7ISN.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_THRU,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * operand-6 after BY ISN
     */
    static public final transient ParserRuleTemplate prOperand6ISN = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prOperand6ISN";
        }

        // Runs when a value follows BY ISN with no keyword, as in BY ISN #START. prISN has already
        // fetched the value's first token, so this rule calls DOperand.Operand directly and goes
        // on with the same follow set as =.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.1
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_EQUALS_SIGN_OPERAND6,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * operand-7 after BY ISN
     */
    static public final transient ParserRuleTemplate prOperand7ISN = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prOperand7ISN";
        }

        // End value on the ISN path, reached after THRU, TO, ENDING AT, or bare after a start
        // value. Its follow set only lets the clause end, so nothing else can follow the end
        // value.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                int operandnumber = 7;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand7,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand7,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * ENDING AT
     */
    static public final transient ParserRuleTemplate prENDING = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prENDING";
        }

        // ENDING on the ISN path. The first fetch only consumes AT, and its token is overwritten
        // by the second fetch, which expects the end value. ENDING without AT reports NAT_E_0001
        // at the first step.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.AT);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_THRU,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * EQ
     */
    static public final transient ParserRuleTemplate prEQ = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prEQ";
        }

        // EQ on the ISN path takes the same steps as =: fetch operand 6, parse it, check its
        // format, and continue from the start-value follow set.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_EQUALS_SIGN_OPERAND6,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * EQUAL
     * TO
     */
    static public final transient ParserRuleTemplate prEQUAL = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prEQUAL";
        }

        // EQUAL on the ISN path needs TO right after it, as in EQUAL TO #A. After that it parses
        // operand 6 the same way as prEQ.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                // The TO token is only consumed. The next fetch replaces it with the operand's
                // first token.
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.TO);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 3.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_EQUALS_SIGN_OPERAND6,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * STARTING
     */
    static public final transient ParserRuleLookaheadTemplate prSTARTING = new ParserRuleLookaheadTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prSTARTING";
        }

        // Parse step for STARTING on the ISN path. Its follow set has FROM as the only entry, and
        // prFROM then parses the start value.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_STARTING);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse

        // matches only if STARTING is followed by FROM
        @Override
        public boolean lookahead(RuleData ruleData, IContext context,
                EToken currentToken, Object[] parameters) throws Exception {

            // Both fetches use NO_THROW_EXCEPTION, so a missing keyword shows up as a token that
            // IsNotFound reports. Any exception that is still thrown counts as no match. For
            // example, STARTING FROM gives true, while STARTING AT gives false at the second
            // fetch.
            boolean bSuccess = true;

            Token token = null;
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.STARTING, ETF.NO_THROW_EXCEPTION);
                if(IsNotFound(token) ) {
                    bSuccess = false;
                }

                if(bSuccess) {
                    token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.FROM, ETF.NO_THROW_EXCEPTION);
                    if(IsNotFound(token) ) {
                        bSuccess = false;
                    } else {
                        bSuccess = true;
                    }
                }

            } catch (Exception e) {
                bSuccess = false;
            }

            return bSuccess;
        } // lookAhead()
    };

    /**
     * FROM
     */
    static public final transient ParserRuleTemplate prFROM = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prFROM";
        }

        // FROM on the ISN path, either alone or after STARTING. It fetches and parses operand 6
        // and goes on with the same follow set as =.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_EQUALS_SIGN_OPERAND6,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * descriptor operand after BY / WITH
     */
    static public final transient ParserRuleTemplate prOperand10Descriptor = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prOperand10Descriptor";
        }

        // Descriptor after BY or WITH. It first adds NAT_E_0652 when the sequence code is 2 or 3;
        // code 1 and other values pass. It then parses operand 10, whose first token prBY or
        // prWITH has already fetched. Finally, it checks the field's descriptor kind in its DDM.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            // 1. check if READ PHYSICAL or READ ISN sequence has been specified
            int previousReadSequence = ruleData.getUserData()
                    .getReadSequence();
            // These messages do not stop the rule, so the operand is still parsed below even for
            // READ PHYSICAL.
            switch (previousReadSequence) {

            case 2:
                NatMessages.addMessage(
                        EMsg.NAT_E_0652_Sequence_clause_not_valid_for,
                        "no operand allowed for READ PHYSICAL sequence",
                        ruleData.getTokenizer().getLastToken(),
                        false,
                        "READ PHYSICAL sequence ");
                break;

            case 3:
                NatMessages.addMessage(
                        EMsg.NAT_E_0652_Sequence_clause_not_valid_for,
                        "operand invalid for READ ISN sequence",
                        ruleData.getTokenizer().getLastToken(),
                        false,
                        "READ ISN order");
                break;
            default:
            }

            Token token = null;

            // 2.
            try {
                int operandnumber = 10;
                // Parses the field into operand list 10 and returns the next token from the
                // DESCRIPTOR10 follow set. checkDescriptorInView and isDescriptorDefinedInView
                // later read the last entry of this same list.
                token = DOperand.Operand(
                        ruleData,
                        operandnumber,
                        operand_descriptor10,
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10,
                        true);

                // check the descriptor type of a DDM field
                OperandStack<IBaseOperandData>.OperandList<IBaseOperandData> operandList =
                        ruleData.getUserData().getOperandStack().getOperandList(operandnumber);
                
                // The last entry is the operand just parsed. Only field operands whose field comes
                // from a DDM are checked, so any other operand passes without a descriptor check.
                IBaseOperandData  operandData = operandList.getLast();
                if(operandData instanceof IFieldOperandData) {
                    ISymbolNode fieldNode = ((IFieldOperandData)operandData).getFieldNode();
                    if(fieldNode.isDDMField()) {
                        // The DDM descriptor character decides the outcome. D, A, H, X and S mark
                        // the AST operand node. P adds NAT_E_0160, and any other value adds
                        // NAT_E_0289. Both messages use the same text and point at the field
                        // token.
                        switch (fieldNode.getFieldInDDM().getDescriptor()) {
                        case 'D':
                        case 'A':
                        case 'H':
                        case 'X':
                        case 'S':
                            // mark the last operand node of the AST as descriptor
                            INaturalASTNode astNode = ruleData.getCurrentASTParentNode().lastElement();
                            // The last child of the innermost AST parent is taken as the node that
                            // Operand just added. If the list is empty (iTail is -1), or that
                            // child is not an operand node, nothing is marked and no message is
                            // added.
                            List<INode> children = astNode.getChildren();
                            int iTail = children.size()-1;
                            if(iTail >= 0) {
                                INode lastChild = children.get(iTail);
                                if(lastChild instanceof INaturalASTOperandNode) {
                                    ((INaturalASTOperandNode)lastChild).setDescriptor(true);
                                }
                            }
                            break;
                        case 'P':
                            NatMessages.addMessage(EMsg.NAT_E_0160_Invalid_descriptor_in_READ_LOGICAL_statement,
                                    "Database field " + fieldNode.getSymbol() + " in DDM " + fieldNode.getFieldInDDM().getDDM().getHeader().getName()
                                            + " is not a (sub, super, hyper) descriptor.", operandData.getFieldToken(), false);
                            break;
                        default:
                            // not valid
                            NatMessages.addMessage(EMsg.NAT_E_0289_Referenced_field_is_not_a_descriptor,
                                    "Database field " + fieldNode.getSymbol() + " in DDM " + fieldNode.getFieldInDDM().getDDM().getHeader().getName()
                                            + " is not a (sub, super, hyper) descriptor.", operandData.getFieldToken(), false);
                        }
                    }
                }
                
                // Assertions run only when the JVM enables them. This one is reached after the
                // descriptor check, and it holds the same expectation as the operand rules.
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////

            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword EQUALS_SIGN
     * 
     */
    static public final transient ParserRuleTemplate prEQUALS_SIGN2 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prEQUALS_SIGN2";
        }

        // = on the descriptor path does not parse the value itself. It fetches from the
        // EQUALS_SIGN set, whose only entry hands the value to prOperand6STARTING. EQ, EQUAL TO
        // and FROM reach the same set.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_EQUALS_SIGN,
                                ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * operand-6
     * 
     */
    static public final transient ParserRuleTemplate prOperand6STARTING = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prOperand6STARTING";
        }

        // Start value on the descriptor path, reached after =, EQ, EQUAL TO, FROM, or with no
        // keyword, as in BY NAME #A. Its follow set allows TO, THRU, ENDING AT, a bare end value,
        // or the end of the clause.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_OPERAND6,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword TO
     * 
     */
    static public final transient ParserRuleTemplate prTO2 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prTO2";
        }

        // TO after a start value on the descriptor path. It only moves to the OPERAND6_TO set,
        // whose only entry, prOperand7TO, parses the end value. This rule does not call
        // checkDescriptorInView; prTHRU2 and prENDING2 do.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_OPERAND6_TO,
                                ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * operand-7
     * ...
     */
    static public final transient ParserRuleTemplate prOperand7ENDING = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prOperand7ENDING";
        }

        // End value given with no keyword right after the start value, as in BY NAME = #A #B. The
        // view check runs first and reads list 10, not list 7, so it checks the descriptor rather
        // than #B.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            checkDescriptorInView(ruleData);

            // 2.
            try {
                int operandnumber = 7;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand7,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand7,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * operand-7 after TO
     * 
     */
    static public final transient ParserRuleTemplate prOperand7TO = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prOperand7TO";
        }

        // End value after TO, THRU or ENDING AT that follow a start value. It ends the clause
        // through the same follow set as the ISN end value.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                int operandnumber = 7;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand7,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand7,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword THRU
     * 
     */
    static public final transient ParserRuleTemplate prTHRU2 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prTHRU2";
        }

        // THRU after a start value. It fetches the end value's token first and then runs the view
        // check, so a message from the check is added before prOperand7TO parses the value.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_OPERAND6_TO,
                                ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            checkDescriptorInView(ruleData);

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword ENDING AT
     * 
     */
    static public final transient ParserRuleTemplate prENDING2 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prENDING2";
        }

        // ENDING after a start value. It consumes AT, fetches the end value's token, and then runs
        // the view check, in the same order as prTHRU2.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.AT);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_OPERAND6_TO,
                                ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 3.
            checkDescriptorInView(ruleData);

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword EQ
     * 
     */
    static public final transient ParserRuleTemplate prEQ2 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prEQ2";
        }

        // EQ on the descriptor path takes the same route as =, through the EQUALS_SIGN set to
        // prOperand6STARTING.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_EQUALS_SIGN,
                                ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword EQUAL
     * 
     */
    static public final transient ParserRuleTemplate prEQUAL2 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prEQUAL2";
        }

        // EQUAL on the descriptor path needs TO right after it. It then takes the same route as =.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.TO);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_EQUALS_SIGN,
                                ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword STARTING
     * 
     */
    static public final transient ParserRuleTemplate prSTARTING2 = 
            new ParserRuleLookaheadTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prSTARTING2";
        }

        // matches only if STARTING is followed by FROM
        @Override
        public boolean lookahead(RuleData ruleData,
                IContext context, 
                EToken currentToken,
                Object[] parameters)
                throws Exception {
            // Same test as the lookahead in prSTARTING: true only when STARTING is followed by
            // FROM. A missing token or any exception gives false.
            boolean bSuccess = true;

            Token token = null;
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.STARTING, ETF.NO_THROW_EXCEPTION);
                if(IsNotFound(token) ) {
                    bSuccess = false;
                }

                if(bSuccess) {
                    token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.FROM, ETF.NO_THROW_EXCEPTION);
                    if(IsNotFound(token) ) {
                        bSuccess = false;
                    } else {
                        bSuccess = true;
                    }
                }

            } catch (Exception e) {
                bSuccess = false;
            }
            return bSuccess;
        }   // lookAhead

        // The field is declared as ParserRuleTemplate but holds a ParserRuleLookaheadTemplate, so
        // the lookahead above belongs to the object that is bound. The parse step takes FROM from
        // the DESCRIPTOR10_STARTING set, which leads to prFROM2.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_STARTING);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword FROM
     * 
     */
    static public final transient ParserRuleTemplate prFROM2 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prFROM2";
        }

        // FROM on the descriptor path goes to the EQUALS_SIGN set, so FROM #A is parsed like = #A.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_EQUALS_SIGN,
                                ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword TO
     * 
     */
    static public final transient ParserRuleTemplate prTO4 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prTO4";
        }

        // TO directly after the descriptor, with no start value. It fetches and parses the end
        // value itself as operand 7, and it does not call checkDescriptorInView; prTHRU3 and
        // prENDING3 do.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND7, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2
            try {
                int operandnumber = 7;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand7,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand7,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword THRU
     * 
     */
    static public final transient ParserRuleTemplate prTHRU3 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prTHRU3";
        }

        // THRU directly after the descriptor. It parses operand 7 and then checks that the
        // descriptor is defined in the referenced view. The clause can then only end.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND7, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 7;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand7,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand7,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 3.
            checkDescriptorInView(ruleData);

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword ENDING AT
     * 
     */
    static public final transient ParserRuleTemplate prENDING3 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prENDING3";
        }

        // ENDING directly after the descriptor. It consumes AT, fetches and parses the end value,
        // and then runs the view check, in the same order as prTHRU3.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.AT);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND7, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 3.
            try {
                int operandnumber = 7;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand7,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand7,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 4.
            checkDescriptorInView(ruleData);

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword >
     * 
     */
    static public final transient ParserRuleTemplate prGREATER_THAN = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prGREATER_THAN";
        }

        // > after the descriptor. It parses one value as operand 6, the start-value list, and
        // passes the end-value follow set, so nothing but the end of the clause can come after it.
        // For example, BY NAME > #A ends after #A.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword GT
     * 
     */
    static public final transient ParserRuleTemplate prGT = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prGT";
        }

        // GT works like >: it takes one start value, and then the clause must end.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword GE
     * 
     */
    static public final transient ParserRuleTemplate prGE = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prGE";
        }

        // Bound to both GE and >=. It parses one value as operand 6, and then the clause must end.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword GREATER
     * 
     */
    static public final transient ParserRuleTemplate prGREATER = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prGREATER";
        }

        // GREATER parses no value. It only moves on to THAN or EQUAL, whose rules parse the value.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_GREATER);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword THAN (in GREATER THAN)
     * 
     */
    static public final transient ParserRuleTemplate prTHAN = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prTHAN";
        }

        // THAN in GREATER THAN. It parses the single start value and ends the clause the same way
        // as >.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword EQUAL (in GREATER EQUAL)
     * 
     */
    static public final transient ParserRuleTemplate prEQUAL3 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prEQUAL3";
        }

        // EQUAL in GREATER EQUAL. It is parsed like GE: one start value, then the end of the
        // clause.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword LESS_THAN
     * 
     */
    static public final transient ParserRuleTemplate prLESS_THAN = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prLESS_THAN";
        }

        // < after the descriptor. The value is still stored in operand list 6 and checked against
        // operand6, and the clause must end after it.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword LT
     * 
     */
    static public final transient ParserRuleTemplate prLT = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prLT";
        }

        // LT works like <: it takes one value in operand list 6, and then the clause must end.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword LE
     * 
     */
    static public final transient ParserRuleTemplate prLE = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prLE";
        }

        // Bound to both LE and <=. It takes one value in operand list 6, and then the clause must
        // end.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword LESS
     * 
     */
    static public final transient ParserRuleTemplate prLESS = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prLESS";
        }

        // LESS parses no value. It only moves on to EQUAL or THAN, whose rules parse the value.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData
                        .getTokenizer()
                        .getNextTokenETokenETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_OPERAND_DESCRIPTOR10_LESS);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword EQUAL (in LESS EQUAL)
     * 
     */
    static public final transient ParserRuleTemplate prEQUAL4 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prEQUAL4";
        }

        // EQUAL in LESS EQUAL. It is parsed like LE.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword THAN (in LESS THAN)
     * 
     */
    static public final transient ParserRuleTemplate prTHAN2 = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prTHAN2";
        }

        // THAN in LESS THAN. It is parsed like LT.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND6, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 2.
            try {
                int operandnumber = 6;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand6,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY_ISN_OPERAND7,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand6,
                                operandnumber,
                                EMsg.NAT_E_0295_Operand_in_arithmetic_statement_is_not_numeric);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * keyword WITH
     * 
     */
    static public final transient ParserRuleTemplate prWITH = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prWITH";
        }

        // WITH uses the same follow set as BY, so BY and WITH lead to the same ISN and descriptor
        // rules and the same checks.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_BY,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword,e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * Descending keyword
     */
    static public final transient ParserRuleTemplate prDESCENDING = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prDESCENDING";
        }

        // Sets read order 2 and then continues with the same follow set as ASCENDING.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            ruleData.getUserData().setReadOrder(2);
            
            // 2.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_ASCENDING,
                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * VARIABLE keyword
     */
    static public final transient ParserRuleTemplate prVARIABLE = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prVARIABLE";
        }

        // VARIABLE sets read order 3 and takes a direction operand as operand 5. Format problems
        // are reported as NAT_E_0653, not as the NAT_E_0295 used for range values. After the
        // operand, the same follow set as after ASCENDING applies.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            
            // 1.
            ruleData.getUserData().setReadOrder(3);
            
            // 2.
            try {
                // The operand's first token is fetched through S_READ_OPERAND5, so it is matched
                // against operand5 before Operand parses it.
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND5, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 3.
            try {
                int operandnumber = 5;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand5,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_ASCENDING,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand5,
                                operandnumber,
                                EMsg.NAT_E_0653_Invalid_direction_operand_specified);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * DYNAMIC keyword
     */
    static public final transient ParserRuleTemplate prDYNAMIC = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prDYNAMIC";
        }

        // Works like VARIABLE but sets read order 4, the code that prISN answers with NAT_E_0652
        // for BY ISN.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            ruleData.getUserData().setReadOrder(4);

            // 2.
            try {
                token = ruleData.getTokenizer().getNextTokenETokenETF(
                        EToken.S_READ_OPERAND5, ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            // 3.
            try {
                int operandnumber = 5;
                token = DOperand
                        .Operand(ruleData,
                                operandnumber,
                                operand5,
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_ASCENDING,
                                true);
                // token is now the next step token
                assert ruleData.isNextTokenConsumed() : "the next token is expected to be consumed";

                DOperand
                        .checkFormatLength(
                                ruleData,
                                operand5,
                                operandnumber,
                                EMsg.NAT_E_0653_Invalid_direction_operand_specified);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    /**
     * PHYSICAL keyword
     */
    static public final transient ParserRuleTemplate prPHYSICAL = new ParserRuleTemplate() {
        @Override
        public String getRuleName() {
            return "DSequenceRangeSpecification.prPHYSICAL";
        }

        // Sets read sequence 2 and stores the PHYSICAL token id. Its follow set is the LOGICAL set
        // joined with the READ_R set, so PHYSICAL may end the clause, which LOGICAL may not.
        @Override
        protected Object doParse(final RuleData ruleData,
                ISemanticData semanticData, Object... objects) throws Exception {

            Token token = null;

            // 1.
            ruleData.getUserData().setReadSequence(2);
            token = ruleData.getTokenizer().getLastToken();

            final ReadStatement readStatement = (ReadStatement) ruleData
                    .getBlockStack().getCurrentBlock();
            readStatement.setSequence(token.getId());

            ////////////////////////////////////////////////////////////////
            
            // 2.
            try {
                // This call takes the list built by addToList rather than a single set id, which
                // is why it is getNextTokenTokenDefETF and not getNextTokenETokenETF.
                token = ruleData
                        .getTokenizer()
                        .getNextTokenTokenDefETF(
                                EToken.S_FOLLOW_SEQUENCE_RANGE_SPECIFICATION_LOGICAL
                                        .addToList(EToken.S_FOLLOW_READ_R_IDENTIFIER_SEQUENCE_RANGE_SPECIFICATION),
                                        ETF.GET_TOKEN_HIERARCHY);
            } catch (ExcTokenException e) {
                ruleData.getTokenizer().addMessage(
                        EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword, e, true, false);
            }

            ////////////////////////////////////////////////////////////////
            
            return token.parse(ruleData, null, objects);
        } // doParse
    };

    // ----------------------------------------------------------------
    // - utility methods
    // ----------------------------------------------------------------
    
    /**
     * check if sequence descriptor is within the view.
     * 
     * 
     * @param ruleData
     *            rule data
     * @throws ExcParserException
     */
    static private void checkDescriptorInView(final RuleData ruleData)
            throws ExcParserException {

        // for a view reference, the last descriptor operand must be defined in that view
        assert ruleData.getUserData().getLastViewOrDDMReference() != null : "viewOrDdmReference = null";
        // Nothing is checked for a DDM reference. For a view reference, when the last list-10
        // field is not found under that view, NAT_E_0008 is added at the field token. The message
        // names the field and the view, for example: the search field NAME must be defined in view
        // V1.
        if (ruleData.getUserData().getLastViewOrDDMReference().isViewReference() && !(isDescriptorDefinedInView(ruleData, 
                    ruleData.getUserData().getLastViewOrDDMReference()))) {
            // not defined in view !!!
            
            // get the last processed field name
            int operandnumber=10;
            // List 10 is read again, so the field named is the descriptor from
            // prOperand10Descriptor, not an end value parsed into list 7.
            OperandStack<IBaseOperandData>.OperandList<IBaseOperandData> operandList =
                    ruleData.getUserData().getOperandStack().getOperandList(operandnumber);
                    
            IBaseOperandData  operandData = operandList.getLast();

            // The view name shown in the message comes from the view's own symbol node, the same
            // node isDescriptorDefinedInView compares against.
            String viewName = ruleData.getUserData().getLastViewOrDDMReference().
                    getViewsymbolNode().getSymbol();
            String messageText = "For an ENDING AT clause, the search field "
                    + operandData.getFieldToken().getImage()
                    + " must be defined in view " + viewName;
            NatMessages.addMessage(EMsg.NAT_E_0008_Invalid_search_syntax, messageText, operandData.getFieldToken(), false);
       }
    } // checkDescriptorInView

    /**
     * Checks whether the last descriptor operand is defined in the referenced view.
     * 
     * @param ruleData
     *            rule data
     * @param viewOrDdmReference
     *            the referenced view
     * @return true if found
     */
    static private boolean isDescriptorDefinedInView(final RuleData ruleData, final ViewOrDdmReference viewOrDdmReference) {
        // Looks up the descriptor's name in the symbol store. It returns true when any node with
        // that name has the view's symbol node as its level-1 parent, and false when the name is
        // not in the store.
        boolean isDefinedinView = false;

        assert viewOrDdmReference != null : "viewOrDdm refernce = null";

        int operandnumber=10;
        OperandStack<IBaseOperandData>.OperandList<IBaseOperandData> operandList =
                ruleData.getUserData().getOperandStack().getOperandList(operandnumber);
        IBaseOperandData  operandData = operandList.getLast();
        // The identifier is built from the field token's image, so the lookup uses the name
        // exactly as it was written in the statement.
        Identifier identifier = new Identifier(operandData.getFieldToken().getImage());

        SymbolStore symbolStore = ruleData.getUserData().getSymbolTable().getSymbolStore();
        assert symbolStore != null : " symbolStore = null";
        if (symbolStore.contains(identifier)) {
            List<ISymbolNode> nodeList = symbolStore.get(identifier);

            // check if path of node match the view (parent symboltable node)
            for (int i = 0; i < nodeList.size(); i++) {
                // The comparison is by reference, so the same node object must be found. Several
                // nodes may share one name across views, and the loop stops at the first that
                // belongs to this view.
                if (nodeList.get(i).getParentOnLevel1() == viewOrDdmReference.getViewsymbolNode()) {
                    isDefinedinView = true;
                    break;
                }
            }
        }
        return isDefinedinView;
    } // isDescriptorDefinedInView

    
} // class DSequenceRangeSpecification
