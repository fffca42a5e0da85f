/*
 * Parses the COMPRESS statement as a chain of small rules linked through token sets. init() must
 * run first: it fills the static operand definitions and registers each token set, pairing a token
 * with the rule that handles it. Parsing starts in prCompress, which reads the first token after
 * COMPRESS. From then on each rule reads the next token from its own follow set and calls parse on
 * it, so control moves through NUMERIC, FULL, nX spacers and source operands, then INTO or TO, the
 * target operand, and finally LEAVING or WITH ALL DELIMITERS. A chain ends when a rule returns a
 * token instead of parsing it.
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
import com.zallador.naturalone.natural.parser.rules.operand.DOperand;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef;
import com.zallador.naturalone.natural.parser.rules.operand.OperandDef.EOD;
import com.zallador.naturalone.natural.parser.rules.parameters.EPD;
import com.zallador.naturalone.natural.parser.rules.parameters.ParameterDef;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IParserRule;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.blockstatements.StatementList;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;
import com.zallador.naturalone.natural.parser.util.RuleFrame;

/**
 * Entry rule for the whole statement; the anonymous rules and operand definitions it uses are
 * static, so every instance shares them.
 */
public class DCompress extends ParserRuleTemplate {
    // === INIT TOKEN DEFINITIONS ===
    /*
     * <Compress> ::=> COMPRESS | COMPRESS NUMERIC | COMPRESS OPERAND1 | COMPRESS NUMERIC FULL | COMPRESS nX OPERAND1
     */
    public static OperandDef operand1;
    /**
     * Target operand after INTO or TO, assigned by init(): alphanumeric, Unicode or binary
     * scalars, substrings and string constants.
     */
    public static OperandDef operand2;
    /**
     * Delimiter operand after WITH ALL DELIMITERS, assigned by init().
     */
    public static OperandDef operand7;


    // ===  RULES  DECLARATION  ===
    private final static IParserRule prNumeric =
      new ParserRuleTemplate() {

          // NUMERIC was matched, so the next token comes from the set that allows FULL or, through
          // its nested set, nX and the first source operand.
          @Override
          public Object doParse(RuleData ruleData, ISemanticData calleeData, Object... parameter) throws Exception {
              return ruleData.getTokenizer()
                      .getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS_NUMERIC, ETF.GET_TOKEN_HIERARCHY)
                      .parse(ruleData, null, parameter);
          }

          @Override
          public String getRuleName() {
              return "DCompress.prNumeric";
          }

      };

    private final static IParserRule prNumericFull =
      new ParserRuleTemplate() {

          // After NUMERIC FULL only a spacer or a source operand may follow.
          @Override
          public Object doParse(RuleData ruleData, ISemanticData calleeData, Object... parameter) throws Exception {
              return ruleData.getTokenizer()
                      .getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS_NUMERIC_FULL, ETF.GET_TOKEN_HIERARCHY)
                      .parse(ruleData, null, parameter);
          }

          @Override
          public String getRuleName() {
              return "DCompress.prNumericFull";
          }

      };


    private final static IParserRule prSingleOperand1 =
      new ParserRuleTemplate() {

          @Override
          protected Object doParse(RuleData ruleData, ISemanticData calleeSD, Object... parameter) throws Exception {
              Token token = ruleData.getTokenizer().getLastToken();
              // Reads source operands one after another in this loop rather than by recursion. A
              // returned token with set id S_COMPRESS_OPERAND1 means another operand follows; for
              // A B INTO C the loop runs twice and exits on INTO.
              do {
                  token = DOperand.Operand(ruleData, 1, operand1, EToken.S_FOLLOW_COMPRESS_OPERAND1, true);
                  assert (ruleData.isNextTokenConsumed());
                  // Each source operand goes through checkFormatLength with message 0100, the
                  // message for C or L formats in COMPRESS.
                  DOperand.checkFormatLength(ruleData, operand1, 1,
                    EMsg.NAT_E_0100_Format_C_or_L_not_allowed_with_COMPRESS_or_MOVE_ALL);
              } while (token.getTokenSetId() == EToken.S_COMPRESS_OPERAND1);
              // The token that ended the loop (INTO, TO or nX) is handed to its own rule.
              return token.parse(ruleData, null, parameter);
          }

          @Override
          public String getRuleName() {
              return "DCompress.prSingleOperand1";
          }

      };


    public final static transient ParserRuleTemplate prR_NX =
      new ParserRuleTemplate() {

          @Override
          public String getRuleName() {
              return "DCompress.prR_NX";
          }

          @Override
          protected Object doParse(RuleData ruleData, ISemanticData calleeSD, Object... parameter) throws Exception {
              Token token = ruleData.getTokenizer().getLastToken();
              // The digits of the spacer image are taken as its length, e.g. 5X gives 5; every
              // other character is dropped before parsing.
              int nXvalue = Integer.parseInt(token.getImage().replaceAll("[^0-9]", ""));
              // Lengths outside 1 to 40 are reported with message 0101 and parsing continues.
              if (nXvalue < 1 || nXvalue > 40) {
                  ruleData.getTokenizer()
                          .addMessage(EMsg.NAT_E_0101_Spacer_element_nX_in_COMPRESS_must_have_a_length_between_1_40,
                                      false, false);
              }

              // After a spacer, the same set as after a source operand applies: INTO, TO, another
              // nX or an operand.
              try {
                  token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS_OPERAND1, ETF.GET_TOKEN_HIERARCHY);
              } catch (ExcTokenException e) {
                  // if token is not S_FOLLOW_COMPRESS_OPERAND1, report an error
                  // message and continue with the nX token
                  ruleData.getTokenizer().addMessage(EMsg.NAT_E_0099_Field_error_in_a_COMPRESS_statement, e, true, false);
              }
              return token.parse(ruleData, null, parameter);
          }
      };


    private final static IParserRule prInto =
      new ParserRuleTemplate() {

          @Override
          public Object doParse(RuleData ruleData, ISemanticData calleeData, Object... parameters) throws Exception {
              // INTO and TO share this rule, so both are followed by exactly one target operand.
              return ruleData.getTokenizer()
                      .getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS_INTO, ETF.GET_TOKEN_HIERARCHY)
                      .parse(ruleData, null, parameters);
          }

          @Override
          public String getRuleName() {
              return "DCompress.prInto";
          }

      };


    private final static IParserRule prSingleOperand2 =
      new ParserRuleTemplate() {

          @Override
          protected Object doParse(RuleData ruleData, ISemanticData calleeSD, Object... parameter) throws Exception {
              // Reads the target; its follow set allows LEAVING, LEAVE, WITH or the start of the
              // next statement.
              Token token = DOperand.Operand(ruleData, 2, operand2, EToken.S_FOLLOW_COMPRESS_INTO_OPERANDS, true);

              // The target is checked against its expected formats, with the format string filled
              // into message 0240. It must also not be a named constant (0387), since COMPRESS
              // writes into it.
              DOperand.checkFormatLength(ruleData, operand2, 2,
                EMsg.NAT_E_0240_Operand_format_invalid,
                operand2.getExpectedFormatString());

              DOperand.checkNonConstantField(ruleData, operand2,
                2,
                EMsg.NAT_E_0387_Modification_of_a_named_constant_not_allowed);

              // A statement start ends COMPRESS here: it is returned unparsed with the consumed
              // flag set instead of being handed to a COMPRESS rule.
              if (token.getTokenSetId() == EToken.S_STATEMENT_START) {
                  ruleData.setNextTokenConsumed(true);
                  return token;
              }

              // LEAVING, LEAVE or WITH is parsed by its own rule.
              return token.parse(ruleData, null, parameter);
          }

          @Override
          public String getRuleName() {
              return "DCompress.prSingleOperand2";
          }

      };


    private final static IParserRule prLeaving =
      new ParserRuleTemplate() {

          @Override
          protected Object doParse(RuleData ruleData, ISemanticData calleeSD, Object... parameter) throws Exception {
              // Accepts LEAVING SPACE, LEAVING NO SPACE, LEAVING NO, and a bare LEAVING followed
              // by the next statement.
              Token token =
                      ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS_LEAVING, ETF.GET_TOKEN_HIERARCHY);

              // No option was given, so the statement start is returned with the flag true.
              if (token.getTokenSetId() == EToken.S_STATEMENT_START) {
                  ruleData.setNextTokenConsumed(true);
                  return token;
              }

              // SPACE belongs to this clause and is returned with the flag false, unlike the
              // statement-start cases.
              if (token.getId() == EToken.SPACE) {
                  ruleData.setNextTokenConsumed(false);
                  return token;
              }

              // Only NO can remain here, so the next token must be SPACE or a statement start.
              token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS_LEAVING_NO, ETF.GET_TOKEN_HIERARCHY);

              if (token.getId() == EToken.SPACE) { // # leaving no space
                  ruleData.setNextTokenConsumed(false);
                  return token;
              }

              // LEAVING NO followed directly by the next statement.
              ruleData.setNextTokenConsumed(true);
              return token;
          }

          @Override
          public String getRuleName() {
              return "DCompress.prLeaving";
          }

      };


    private final static IParserRule prWith =
      new ParserRuleTemplate() {

          @Override
          protected Object doParse(RuleData ruleData, ISemanticData calleeSD, Object... parameter) throws Exception {
              // The follow set holds ALL and, through nested sets, DELIMITER(S), the delimiter
              // operand and the statement start, so ALL and DELIMITERS may be left out.
              Token token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS_WITH, ETF.GET_TOKEN_HIERARCHY);

              if (token.getTokenSetId() == EToken.S_STATEMENT_START) {
                  ruleData.setNextTokenConsumed(true);
                  return token;
              }
              return token.parse(ruleData, null, parameter);
          }

          @Override
          public String getRuleName() {
              return "DCompress.prWith";
          }

      };


    private final static IParserRule prAll =
      new ParserRuleTemplate() {

          @Override
          protected Object doParse(RuleData ruleData, ISemanticData calleeSD, Object... parameter) throws Exception {
              // Same pattern as WITH: after ALL come DELIMITERS, a delimiter operand or the next
              // statement.
              Token token = ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS_WITH_ALL, ETF.GET_TOKEN_HIERARCHY);

              if (token.getTokenSetId() == EToken.S_STATEMENT_START) {
                  ruleData.setNextTokenConsumed(true);
                  return token;
              }
              return token.parse(ruleData, null, parameter);
          }

          @Override
          public String getRuleName() {
              return "DCompress.prAll";
          }

      };


    private final static IParserRule prDelimiters =
      new ParserRuleTemplate() {

          @Override
          protected Object doParse(RuleData ruleData, ISemanticData calleeSD, Object... parameter) throws Exception {
              // After DELIMITERS comes either the delimiter operand or the next statement, so the
              // operand is optional.
              Token token =
                      ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS_WITH_ALL_DELIMITERS, ETF.GET_TOKEN_HIERARCHY);

              if (token.getTokenSetId() == EToken.S_STATEMENT_START) {
                  ruleData.setNextTokenConsumed(true);
                  return token;
              }
              return token.parse(ruleData, null, parameter);
          }

          @Override
          public String getRuleName() {
              return "DCompress.prDelimiters";
          }

      };


    private final static IParserRule prOperand7 =
      new ParserRuleTemplate() {

          @Override
          protected Object doParse(RuleData ruleData, ISemanticData calleeSD, Object... parameter) throws Exception {
              Token token = ruleData.getTokenizer().getLastToken();
              assert (token.isTokenSetHierarchy()) : "the token must be read with history";

              // The delimiter operand must be the last element, so its only follow set is the
              // statement start.
              token =  DOperand.Operand(ruleData, 7, operand7, EToken.S_STATEMENT_START, true);

              // The delimiter is checked with message 0227, which is specific to the DELIMITER
              // clause.
              DOperand.checkFormatLength(ruleData, operand7, 7,
                EMsg.NAT_E_0227_Invalid_variable_or_constant_in_DELIMITER_clause);

              // The statement-start token is returned without parsing, which ends the chain.
              return token;
          }

          @Override
          public String getRuleName() {
              return "DCompress.prOperand7";
          }

      };
    // === RULE CALLING ===

    public static final IParserRule prCompress = new DCompress();

    /**
     * Must run before prCompress parses anything, because the rules read operand1, operand2 and
     * operand7 and look up the token sets built here. Everything is built inside an InitFrame that
     * is left at the end.
     */
    public static void init() throws ExcTokenDefException {
        InitFrame frame = InitFrame.enter();

        // Source operands accept nearly every format, constants, arrays, group names, substrings,
        // system variables and functions, plus the listed element parameters.
        operand1 = new OperandDef(EOD.ALLOW_RFLI_LABEL_REF,

          EOD.FLALPHA,
          EOD.FLDYNALPHA,
          EOD.FLUNICODE,
          EOD.FLDYNUNICODE,

          EOD.FLNUMERIC,
          EOD.FLPACKED,
          EOD.FLINTEGER,
          EOD.FLFLOAT,

          EOD.FLBINARY,
          EOD.FLDYNBINARY,

          EOD.FLDATE,
          EOD.FLTIME,

          EOD.FLLOGICAL,

          EOD.FLGUIHANDLE,
          EOD.FLOBJHANDLE,


          EOD.ALLOW_CONSTANT,

          EOD.ALLOW_ALL_CONSTANTS,

          EOD.ALLOW_SCALAR,
          EOD.ALLOW_ARRAY,
          EOD.ALLOW_GROUP_NAME,
          EOD.ALLOW_SUBSTRING,

          EOD.ALLOW_SYSTEM_VARIABLE,
          EOD.ALLOW_SYSTEM_FUNCTION,

          EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE,

          new ParameterDef(EPD.ELEMENT_LEVEL, EPD.PM, EPD.DF, EPD.EMU, EPD.EM));


        // RETURN_TOKEN_SET_ID makes a matched source operand report S_COMPRESS_OPERAND1 as its set
        // id, which the loop in prSingleOperand1 tests.
        new TokenDefSet(EToken.S_COMPRESS_OPERAND1, operand1, Attr.set(new AttributeTokenFlags(EAF.RETURN_TOKEN_SET_ID)));
        // because we need to know when we need to
        //quit


        operand2 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE,

          EOD.FLALPHA,
          EOD.FLDYNALPHA,
          EOD.FLUNICODE,
          EOD.FLDYNUNICODE,
          EOD.FLBINARY,
          EOD.FLDYNBINARY,


          EOD.ALLOW_STRING_CONSTANTS,

          EOD.ALLOW_SCALAR,
          EOD.ALLOW_RFLI_LABEL_REF,
          EOD.ALLOW_RFLI_DYNAMIC_DEF,
          EOD.ALLOW_SUBSTRING
          );


        // operand
        new TokenDefSet(EToken.S_COMPRESS_OPERAND2, operand2);


        // Compared with operand2, the delimiter adds ALLOW_CONSTANT and drops substrings and
        // ALLOW_RFLI_DYNAMIC_DEF.
        operand7 = new OperandDef(EOD.ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE,

          EOD.FLALPHA,
          EOD.FLDYNALPHA,
          EOD.FLUNICODE,
          EOD.FLDYNUNICODE,
          EOD.FLBINARY,
          EOD.FLDYNBINARY,


          EOD.ALLOW_CONSTANT,
          EOD.ALLOW_STRING_CONSTANTS,

          EOD.ALLOW_SCALAR,
          EOD.ALLOW_RFLI_LABEL_REF
          );


        new TokenDefSet(EToken.S_COMPRESS_OPERAND7, operand7);


        // COMPRESS nX OPERAND1, OPERAND1, OPERAND1 ...
        // COMPRESS NUMERIC OPERAND1, OPERAND1, OPERAND1 ...
        // COMPRESS NUMERIC FULL OPERAND1, OPERAND1, OPERAND1 ...
        // COMPRESS FULL OPERAND1, OPERAND1
        // COMPRESS OPERAND1, OPERAND1

        new TokenDefSet(EToken.S_FOLLOW_COMPRESS, TD.e(EToken.NUMERIC, prNumeric), EToken.S_FOLLOW_COMPRESS_NUMERIC
        );

        // Listing the next set as a member makes each keyword skippable. S_FOLLOW_COMPRESS accepts
        // NUMERIC or anything in S_FOLLOW_COMPRESS_NUMERIC, which in turn accepts FULL or anything
        // that may follow FULL.
        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_NUMERIC, TD.e(EToken.FULL, prNumericFull), EToken.S_FOLLOW_COMPRESS_NUMERIC_FULL
        );


        // Start of the source list: a spacer or the first operand.
        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_NUMERIC_FULL, TD.e(EToken.R_NX, prR_NX),

          TD.e(EToken.S_COMPRESS_OPERAND1, prSingleOperand1));


        // After an operand or spacer, INTO and TO both lead to prInto, while nX and operands loop
        // back for the next element.
        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_OPERAND1,

          // INTO
          TD.e(EToken.INTO, prInto),

          // TO
          TD.e(EToken.TO, prInto), // INTO

          // OPERAND ... next Operand
          TD.e(EToken.R_NX, prR_NX), TD.e(EToken.S_COMPRESS_OPERAND1, prSingleOperand1));


        // Exactly one target operand is allowed.
        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_INTO, TD.e(EToken.S_COMPRESS_OPERAND2, prSingleOperand2));

        // LEAVING and LEAVE share a rule, and the trailing statement start lets the statement end
        // right after the target.
        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_INTO_OPERANDS,
          // LEAVING ...
          TD.e(EToken.LEAVING, prLeaving), TD.e(EToken.LEAVE, prLeaving),

          // WITH
          TD.e(EToken.WITH, prWith)

          // ; or valid Statement start
          , EToken.S_STATEMENT_START);

        // No rules are attached to this set or the next, since prLeaving inspects their tokens
        // itself.
        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_LEAVING,

          // LEAVING SPACE
          EToken.SPACE,

          // LEAVING NO
          // LEAVING NO SPACE
          EToken.NO

          // ; or valid Statement start
          ,  EToken.S_STATEMENT_START);


        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_LEAVING_NO,

          // LEAVING NO SPACE
          EToken.SPACE

          // ; or valid Statement start
          ,  EToken.S_STATEMENT_START);


        // As with NUMERIC FULL, ALL and DELIMITERS are optional through nested sets.
        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_WITH,

          // ALL
          TD.e(EToken.ALL, prAll), // WITH ALL

          EToken.S_FOLLOW_COMPRESS_WITH_ALL);

        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_WITH_ALL,

          // DELIMITERS
          TD.e(EToken.DELIMITERS, prDelimiters), TD.e(EToken.DELIMITER, prDelimiters),

          EToken.S_FOLLOW_COMPRESS_WITH_ALL_DELIMITERS);

        // The statement start carries no rule; prDelimiters checks for it before calling parse.
        new TokenDefSet(EToken.S_FOLLOW_COMPRESS_WITH_ALL_DELIMITERS,

          // ; or valid Statement start
          TD.e(EToken.S_STATEMENT_START)

          // delimiter operand
          , TD.e(EToken.S_COMPRESS_OPERAND7, prOperand7));

        // Closes the frame opened at the start of init().
        frame.leave();
    }

    @Override
    protected RuleFrame beforeParse(RuleData ruleData) {
        // Keeps the base class frame and only adds registration of COMPRESS as a default
        // statement.
        RuleFrame ruleFrame = super.beforeParse(ruleData);

        // register the COMPRESS statement
        StatementList.addDefaultStatement(ruleData, EStatement.COMPRESS);

        return ruleFrame;
    }

    @Override
    public String getRuleName() {
        return "DCompress.prCompress";
    }

    @Override
    protected Object doParse(RuleData ruleData, ISemanticData calleeSD, Object... parameter) throws Exception {
        try {
            // While the sub-rules run, 0099 is the message in force; the finally block restores
            // 0001 on every exit, including exceptions.
            ruleData.getUserData().setNatMessage(EMsg.NAT_E_0099_Field_error_in_a_COMPRESS_statement);
            return ruleData.getTokenizer().getNextTokenETokenETF(EToken.S_FOLLOW_COMPRESS, ETF.GET_TOKEN_HIERARCHY).parse(ruleData, null, parameter);
        } catch (ExcTokenException e) {
            // A token error ends the statement with a 0099 message and a null result; other
            // exceptions propagate after the finally block.
            ruleData.getTokenizer().addMessage(EMsg.NAT_E_0099_Field_error_in_a_COMPRESS_statement, e, true, false);
        } finally {
            ruleData.getUserData().setNatMessage(EMsg.NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword);
        }
        return null;
    }
}
