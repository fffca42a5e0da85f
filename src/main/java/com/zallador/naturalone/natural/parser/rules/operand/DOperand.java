/*
 * Turns the tokens of one statement operand into an OperandData. Operand starts from the
 * tokenizer's last token, chooses expression or single-operand parsing from the OperandDef, checks
 * the kind, stores the result on the user data's operand stack, hangs an operand node on the
 * current tree parent and leaves the token after the operand as the tokenizer's last token. Single
 * operands dispatch on their first token to constants, system variables, system functions,
 * SUBSTRING or variables, and every path ends in readFollow, which keeps that last-token
 * convention. init must run once before any parse, because the static token sets are filled only
 * there. The public check methods work afterwards on the operand stored last under a number.
 */
package com.zallador.naturalone.natural.parser.rules.operand;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.parser.EDefineDataOption;
import com.zallador.naturalone.natural.parser.ENaturalASTNodeType;
import com.zallador.naturalone.natural.parser.ESymbolNodeType;
import com.zallador.naturalone.natural.parser.Partition;
import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.ast.NaturalASTOperandNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTSymbolFieldNode;
import com.zallador.naturalone.natural.parser.ast.internal.INaturalASTSymbolGroupNode;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcSymbolNotUnique;
import com.zallador.naturalone.natural.parser.exceptions.ExcSymbolNotValid;
import com.zallador.naturalone.natural.parser.exceptions.ExcSymbolTable;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.external.IArrayDimensionDefinition;
import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.rules.base.SystemFieldDef;
import com.zallador.naturalone.natural.parser.rules.base.internal.ESystemFunction;
import com.zallador.naturalone.natural.parser.rules.base.internal.ESystemVariable;
import com.zallador.naturalone.natural.parser.rules.constvalue.ConstCodepageHexString;
import com.zallador.naturalone.natural.parser.rules.constvalue.ConstCodepageString;
import com.zallador.naturalone.natural.parser.rules.constvalue.ConstString;
import com.zallador.naturalone.natural.parser.rules.constvalue.ConstUnicodeHexString;
import com.zallador.naturalone.natural.parser.rules.constvalue.ConstUnicodeString;
import com.zallador.naturalone.natural.parser.rules.constvalue.ConstValue;
import com.zallador.naturalone.natural.parser.rules.constvalue.internal.EConstType;
import com.zallador.naturalone.natural.parser.rules.expression.ExpressionData;
import com.zallador.naturalone.natural.parser.rules.expression.ExpressionDef;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenDate;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenFloat8;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenHandleOfObject;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenLogical;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenNumeric;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenTime;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.EOperandDataType;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IBaseOperandData;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IFieldOperandData;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IReferenceDimension;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.OperandData;
import com.zallador.naturalone.natural.parser.rules.parameters.DParameters;
import com.zallador.naturalone.natural.parser.syt.ISymbolFieldNode;
import com.zallador.naturalone.natural.parser.syt.ISymbolNode;
import com.zallador.naturalone.natural.parser.syt.SymbolBaseData;
import com.zallador.naturalone.natural.parser.syt.SymbolDDMFieldNode;
import com.zallador.naturalone.natural.parser.syt.SymbolFieldNode;
import com.zallador.naturalone.natural.parser.syt.SymbolTable;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleAnalysisTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.Tokenizer;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.userdef.DimensionDefinition;
import com.zallador.naturalone.natural.parser.userdef.EOperator;
import com.zallador.naturalone.natural.parser.userdef.sessionparameter.ISessionParameter;
import com.zallador.naturalone.natural.parser.util.ArrayInfo;
import com.zallador.naturalone.natural.parser.util.ISemanticData;
import com.zallador.naturalone.natural.parser.util.InitFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Parses one operand of a statement: a constant, a system variable or function, SUBSTRING, a
 * variable with its qualifier, statement label, indices and parameters, or (where the definition
 * allows it) an expression. The operand starts with the token read last; it is checked against its
 * OperandDef, stored on the user data's operand stack under its number, and the token after it is
 * read from the follow set.
 */
public class DOperand {

	/**
	 * The constant kind of each token that starts a constant.
	 */
	private static final Map<EToken, EConstType> CONSTANTS = new EnumMap<>(EToken.class);

	/**
	 * The operator of each token that joins two expression operands. All comparisons map to EQUAL,
	 * the only relational operator EOperator knows.
	 */
	private static final Map<EToken, EOperator> OPERATORS = new EnumMap<>(EToken.class);

	/**
	 * NOT binds tighter than AND (2) but looser than comparisons (4), so in NOT #A = 1 AND #B the
	 * NOT covers #A = 1 and the AND stays outside it.
	 */
	private static final int NOT_PRECEDENCE = 3;
	/**
	 * Higher than * and / (6), so the operand after a leading minus ends at the next binary
	 * operator: in -#A * 2 the inner parse returns at #A and the caller's loop handles the *.
	 */
	private static final int UNARY_MINUS_PRECEDENCE = 7;

	/**
	 * These sets are filled by init and stay null until then; the parse methods read them
	 * directly.
	 */
	private static TokenDef stringConstants;
	private static TokenDef indexStart;
	private static TokenDef indexEnd;
	private static TokenDef argumentStart;
	private static TokenDef argumentEnd;
	private static TokenDef closingParenthesis;
	private static TokenDef logicalOperators;
	private static TokenDef relationalOperators;
	private static TokenDef arithmeticOperators;

	static {
		// The same keys form the constant part of S_OPERAND_START in init, each wrapped with
		// prConstant.
		CONSTANTS.put(EToken.R_STRING, EConstType.CodepageString);
		CONSTANTS.put(EToken.R_HEX_STRING, EConstType.CodepageHexString);
		CONSTANTS.put(EToken.R_UNICODE_STRING, EConstType.UnicodeString);
		CONSTANTS.put(EToken.R_UNICODE_HEX_STRING, EConstType.UnicodeHexString);
		CONSTANTS.put(EToken.R_UNSIGNED_INTEGER_NUMBER, EConstType.UnsignedInteger);
		CONSTANTS.put(EToken.R_SIGNED_INTEGER_NUMBER, EConstType.SignedInteger);
		CONSTANTS.put(EToken.R_DECIMAL_NUMBER, EConstType.DecimalNumber);
		CONSTANTS.put(EToken.R_SCIENTIFIC_NUMBER, EConstType.ScientificNumber);
		CONSTANTS.put(EToken.R_DATE, EConstType.Date);
		CONSTANTS.put(EToken.R_TIME, EConstType.Time);
		CONSTANTS.put(EToken.TRUE, EConstType.Logical);
		CONSTANTS.put(EToken.FALSE, EConstType.Logical);
		CONSTANTS.put(EToken.NULL_HANDLE, EConstType.NullHandle);

		// Precedences come from getPrecedence, not from this map; a token missing from the map
		// gets precedence 0 and ends an expression.
		OPERATORS.put(EToken.OR, EOperator.OR);
		OPERATORS.put(EToken.AND, EOperator.AND);
		for (EToken token : new EToken[] { EToken.EQUALS_SIGN, EToken.EQ, EToken.EQUAL, EToken.NE,
				EToken.LESS_THAN_SIGN, EToken.LT, EToken.GREATER_THAN_SIGN, EToken.GT, EToken.LESS_EQUALS_SIGN,
				EToken.LE, EToken.GREATER_EQUALS_SIGN, EToken.GE }) {
			OPERATORS.put(token, EOperator.EQUAL);
		}
		OPERATORS.put(EToken.PLUS_SIGN, EOperator.PLUS);
		OPERATORS.put(EToken.MINUS_SIGN, EOperator.MINUS);
		OPERATORS.put(EToken.ASTERISK, EOperator.MULTIPLY);
		OPERATORS.put(EToken.SLASH, EOperator.DIVIDE);
	}

	/**
	 * Offers a constant only to an operand whose definition takes its kind, so that a constant
	 * where none may stand fails the read of the operand's set. It only filters: the rule that
	 * reads the operand parses it.
	 */
	private static final ParserRuleAnalysisTemplate prConstant = new ParserRuleAnalysisTemplate() {

		@Override
		public String getRuleName() {
			return "DOperand.prConstant";
		}

		@Override
		public boolean isAllowed(final RuleData ruleData, final boolean generateError, final IContext context,
				final EToken tokenId) {
			// A missing or invalid context offers every constant; only an OperandDef in the
			// context can narrow the set.
			return context == null || !context.isValid(OperandDef.class)
					|| isConstantAllowed((OperandDef) context.get(OperandDef.class), CONSTANTS.get(tokenId));
		}

		@Override
		protected Object doParse(final RuleData ruleData, final ISemanticData semanticData,
				final Object... parameters) {
			// Returning null is enough, since this rule only takes part through isAllowed and
			// parseConstant builds the value.
			return null;
		}
	};

	/**
	 * Defines the operand and expression start sets. It must run before any OperandDef with an
	 * ExpressionDef is built, because such a definition copies S_OPERAND_EXPRESSION_START.
	 */
	public static void init() throws ExcTokenDefException {
		// The frame opened here is left in finally, even when a TokenDefSet definition throws.
		final InitFrame initFrame = InitFrame.enter();
		try {
			final List<Object> operandStart = new ArrayList<>(List.of(EToken.R_IDENTIFIER, EToken.C_QUALIFIER_DOT,
					EToken.C_C_QUALIFIER_DOT, EToken.R_C_VARIABLE, EToken.R_AIV_IDENTIFIER, EToken.SUBSTRING));
			// Each constant token is wrapped with prConstant, so isAllowed can reject it for an
			// OperandDef that takes no constant of that kind.
			for (EToken constant : CONSTANTS.keySet()) {
				operandStart.add(TD.e(constant, prConstant));
			}
			// Selection is by name prefix, so a new EToken whose name starts with SV_ or SF_ joins
			// the operand start set without a change here.
			for (EToken token : EToken.values()) {
				if (token.name().startsWith("SV_") || token.name().startsWith("SF_")) {
					operandStart.add(token);
				}
			}
			new TokenDefSet(EToken.S_OPERAND_START, operandStart.toArray());
			// The tokens that start an expression but no single operand.
			new TokenDefSet(EToken.S_OPERAND_EXPRESSION_START, EToken.LPARENTHESIS, EToken.NOT, EToken.MINUS_SIGN);
			// S_EXPRESSION, the union of both start sets, is what parseExpression and parsePrimary
			// read after an operator, a NOT, a minus or an opening parenthesis.
			new TokenDefSet(EToken.S_EXPRESSION, EToken.S_OPERAND_EXPRESSION_START, EToken.S_OPERAND_START);

			stringConstants = EToken.R_STRING.initNew(EToken.R_STRING, EToken.R_HEX_STRING, EToken.R_UNICODE_STRING,
					EToken.R_UNICODE_HEX_STRING);
			// An index entry may start with *, an unsigned integer or a possibly qualified name.
			indexStart = EToken.S_OPERAND_START.initNew(EToken.ASTERISK, EToken.R_UNSIGNED_INTEGER_NUMBER,
					EToken.R_IDENTIFIER, EToken.C_QUALIFIER_DOT);
			indexEnd = EToken.RPARENTHESIS.initNew(EToken.COLON, EToken.COMMA, EToken.RPARENTHESIS);
			// Like S_OPERAND_START but also accepting a statement label, for the (R1.) form that
			// parseArguments handles.
			argumentStart = EToken.S_OPERAND_START.addToList(EToken.R_LABEL);
			argumentEnd = EToken.RPARENTHESIS.initNew(EToken.COMMA, EToken.RPARENTHESIS);
			closingParenthesis = EToken.RPARENTHESIS.initNew(EToken.RPARENTHESIS);
			// Each set is derived from OPERATORS, so a token mapped there to one of these
			// operators joins the matching set.
			logicalOperators = getOperatorSet(EOperator.OR, EOperator.AND);
			relationalOperators = getOperatorSet(EOperator.EQUAL);
			arithmeticOperators = getOperatorSet(EOperator.PLUS, EOperator.MINUS, EOperator.MULTIPLY,
					EOperator.DIVIDE);
		} finally {
			initFrame.leave();
		}
	}

	/**
	 * The tokens of the given operators.
	 */
	private static TokenDef getOperatorSet(final EOperator... operators) {
		// For example getOperatorSet(EOperator.EQUAL) yields all twelve comparison tokens mapped
		// in the static block.
		final List<EOperator> operatorList = List.of(operators);
		return EToken.S_EXPRESSION_FOLLOW_SET.initNew(OPERATORS.keySet().stream()
				.filter(token -> operatorList.contains(OPERATORS.get(token))).toArray());
	}

	/**
	 * Overload for a single follow token, turned into a TokenDef; the parse itself is the same.
	 */
	public static Token Operand(final RuleData ruleData, final int operandNumber, final OperandDef operandDef,
			final EToken followSet, final boolean isFollowSetToBeConsumed)
			throws ExcTokenException, ExcParserException {
		return Operand(ruleData, operandNumber, operandDef, followSet.initNew(followSet), isFollowSetToBeConsumed);
	}

	/**
	 * Parses the operand that starts with the token read last and returns the token after it, read
	 * from the follow set with its hierarchy; with isFollowSetToBeConsumed that token counts as
	 * consumed.
	 */
	public static Token Operand(final RuleData ruleData, final int operandNumber, final OperandDef operandDef,
			final TokenDef followSet, final boolean isFollowSetToBeConsumed)
			throws ExcTokenException, ExcParserException {
		final Token first = ruleData.getTokenizer().getLastToken();
		// An OperandDef that allows expressions always goes through parseExpression, which still
		// returns the plain operand when no operator follows it.
		final OperandData operandData = operandDef.isExpressionAllowed()
				? parseExpression(ruleData, operandDef, first, followSet)
				: parseOperand(ruleData, operandDef, first, followSet);
		// Only a non-expression result is kind-checked; the leaves of an expression are not passed
		// to checkKind one by one.
		if (operandData.getOperandDataType() != EOperandDataType.IExpressionOperandData) {
			checkKind(ruleData, operandDef, operandData);
		}
		operandData.setOperandNumber(operandNumber);
		operandData.setIsFollowSetToBeConsumed(isFollowSetToBeConsumed);
		// Stored under operandNumber before the node is built, so getLastOperand and the public
		// checks find it there afterwards.
		ruleData.getUserData().getOperandStack().add(operandNumber, operandData);
		addOperandNode(ruleData, operandData);
		// Tells the calling rule whether the follow token counts as consumed, matching the flag
		// stored on the operand.
		ruleData.setNextTokenConsumed(isFollowSetToBeConsumed);
		// By now this is the token after the operand, since every parse path ends with a read from
		// the follow set.
		return ruleData.getTokenizer().getLastToken();
	}

	/**
	 * Appends the operand's syntax tree node to the current parent, as its last child.
	 */
	private static void addOperandNode(final RuleData ruleData, final OperandData operandData) {
		// Node numbers come from a per-type counter in the user data, and the node's text runs
		// from the operand's start to its end token.
		final NaturalASTOperandNode operandNode = new NaturalASTOperandNode(
				ruleData.getUserData().incAndGetNaturalASTNodeCount(ENaturalASTNodeType.OPERAND),
				Token.concat(operandData.getStartToken(), operandData.getEndToken()), operandData.getStartToken());
		ruleData.getCurrentASTParentNode().lastElement().addChild(operandNode);
		operandData.setOperand(operandNode);
	}

	// === single operands ===

	/**
	 * Parses one operand without operators; afterwards the token read last is the one after it.
	 */
	private static OperandData parseOperand(final RuleData ruleData, final OperandDef operandDef,
			final Token first, final TokenDef followSet) throws ExcTokenException, ExcParserException {
		final OperandData operandData = new OperandData();
		operandData.setOperandDef(operandDef);
		operandData.setStartToken(first);
		operandData.setContext(first.getContext());
		// The first match wins: constant tokens first, then system variables, system functions and
		// SUBSTRING, and any other token is parsed as a variable name.
		final EConstType constType = CONSTANTS.get(first.getId());
		if (constType != null) {
			parseConstant(ruleData, operandData, constType, followSet);
		} else if (ESystemVariable.getESystemVariable(first) != null) {
			parseSystemVariable(ruleData, operandData, followSet);
		} else if (ESystemFunction.get(first) != null) {
			parseSystemFunction(ruleData, operandData, followSet);
		} else if (first.getId() == EToken.SUBSTRING) {
			parseSubstring(ruleData, operandData, followSet);
		} else {
			parseVariable(ruleData, operandData, followSet);
		}
		return operandData;
	}

	/**
	 * Reads the token after the part of the operand read last: one of the optional tokens, or else
	 * the follow set's token, bound as a read of the follow set itself would bind it. A parameter
	 * list such as (AD=I), where the definition allows one, is read and stored on the way.
	 */
	private static Token readFollow(final RuleData ruleData, final OperandData operandData, final TokenDef followSet,
			final Object... optional) throws ExcTokenException, ExcParserException {
		final OperandDef operandDef = operandData.getOperandDef();
		// Loops so that after a parameter list the token after it is read again the same way; the
		// list itself is offered only while none has been found, so at most once.
		while (true) {
			// Recorded before each read, so the end token is the last token of the operand proper,
			// never the follow token.
			operandData.setEndToken(ruleData.getTokenizer().getLastToken());
			final Object parameterList = operandDef.isParametersAllowed() && !operandData.isParametersFound()
					? TD.e(EToken.LPARENTHESIS, DParameters.prParameterList) : null;
			// One TokenDef joins the parameter list, the optional tokens and the follow set, and
			// carries the follow set's attributes, so a follow token binds as a plain follow read
			// would bind it.
			final Token token = ruleData.getTokenizer().getNextTokenTokenDefETF(followSet.getTokenId()
					.initNew(parameterList, optional, TD.e(followSet), followSet.getAttributes()),
					ETF.GET_TOKEN_HIERARCHY);
			// getCall shows which alternative matched; anything other than the parameter-list rule
			// ends the loop and is returned.
			if (token.getCall() != DParameters.prParameterList) {
				return token;
			}
			operandData.setParameters(DParameters.processParameters(ruleData,
					operandDef.getParametersDefinition(), EToken.RPARENTHESIS));
			operandData.setIsParametersFound(true);
			operandData.setParameterDef(operandDef.getParametersDefinition());
		}
	}

	// --- constants ---

	private static void parseConstant(final RuleData ruleData, final OperandData operandData,
			final EConstType constType, final TokenDef followSet) throws ExcTokenException, ExcParserException {
		final Token token = operandData.getStartToken();
		operandData.setOperandDataType(EOperandDataType.IConstantOperandData);
		final IFmtLen fmtLen;
		switch (constType) {
		case CodepageString:
		case CodepageHexString:
		case UnicodeString:
		case UnicodeHexString:
			parseStringConstant(ruleData, operandData, followSet);
			return;
		case UnsignedInteger:
		case SignedInteger:
			// Signs are not digits: -123 gives a numeric format of length 3 without fraction.
			fmtLen = new FmtLenNumeric(token.getImage().replaceAll("[+-]", "").length(), 0);
			break;
		case DecimalNumber:
			// Splitting on either separator accepts both decimal point and decimal comma: 1.5 and
			// 1,5 give length 1, fraction 1, and -12.50 gives length 2, fraction 2.
			final String[] parts = token.getImage().split("[.,]");
			fmtLen = new FmtLenNumeric(parts[0].replaceAll("[+-]", "").length(), parts[1].length());
			break;
		case ScientificNumber:
			// Every scientific constant is taken as F8, whatever its digits.
			fmtLen = FmtLenFloat8.getDefault();
			break;
		case Date:
			fmtLen = FmtLenDate.getDefault();
			break;
		case Time:
			fmtLen = FmtLenTime.getDefault();
			break;
		case Logical:
			fmtLen = FmtLenLogical.getDefault();
			break;
		// constType comes from CONSTANTS, so the only kind left for this branch is NullHandle.
		default:
			fmtLen = FmtLenHandleOfObject.getDefault();
			break;
		}
		operandData.setConstantValue(new ConstValue(constType, fmtLen, token));
		// Repetition such as 5('-') needs an unsigned integer start and a definition that permits
		// it; otherwise the ( is not offered as an optional token.
		final boolean isRepetitionAllowed = constType == EConstType.UnsignedInteger
				&& operandData.getOperandDef().isSimpleConstantStringRepetitionAllowed();
		// Both tests are needed: with repetition disallowed a ( can still arrive through the
		// follow set, and it must not start a repetition then.
		if (readFollow(ruleData, operandData, followSet, isRepetitionAllowed ? EToken.LPARENTHESIS : null)
				.getId() == EToken.LPARENTHESIS && isRepetitionAllowed) {
			parseRepetition(ruleData, operandData, followSet);
		}
	}

	/**
	 * A string constant, joined with further ones by "-" ('A' - H'42').
	 */
	private static void parseStringConstant(final RuleData ruleData, final OperandData operandData,
			final TokenDef followSet) throws ExcTokenException, ExcParserException {
		// value collects the whole concatenation; each further part is appended to it only when
		// both are Unicode or both are not.
		final ConstString value = toConstString(operandData.getStartToken());
		Token token = readFollow(ruleData, operandData, followSet, EToken.MINUS_SIGN);
		// For 'AB' - 'C' the loop reads -, then C, appends it and reads the next follow token; a
		// part whose Unicode kind differs from the first is reported (0370) and dropped, but
		// reading continues.
		while (token.getId() == EToken.MINUS_SIGN) {
			token = ruleData.getTokenizer().getNextTokenTokenDefETF(stringConstants);
			final ConstString part = toConstString(token);
			if (isUnicode(part) != isUnicode(value)) {
				report(EMsg.NAT_E_0370_Invalid_concatenation_of_alphanumeric_constants, null, token);
			} else {
				part.addTo(value);
			}
			token = readFollow(ruleData, operandData, followSet, EToken.MINUS_SIGN);
		}
		// parseConstant returns for strings before its own setConstantValue, so this joined value
		// is the one the operand keeps.
		operandData.setConstantValue(value);
	}

	private static boolean isUnicode(final ConstString constString) {
		return constString instanceof ConstUnicodeString;
	}

	/**
	 * The string of a string token. An empty string is reported (0264), as is a hexadecimal one
	 * with other characters than digits and separators, an odd number of digits or a separator
	 * inside a character (0265); such a hexadecimal string is taken as empty.
	 */
	private static ConstString toConstString(final Token token) {
		final String image = token.getImage();
		// Skips the characters before the quote, none for a plain string, two for a Unicode hex
		// string and one for the others, then unquote removes the quotes and undoubles inner ones.
		final String text = unquote(image.substring(
				token.getId() == EToken.R_STRING ? 0 : token.getId() == EToken.R_UNICODE_HEX_STRING ? 2 : 1));
		// After the report the empty string is still turned into a constant, so the parse goes on.
		if (text.isEmpty()) {
			report(EMsg.NAT_E_0264_Length_of_alphanumeric_or_unicode_constant_is_zero, null, token);
		}
		final ConstString constString;
		switch (token.getId()) {
		case R_HEX_STRING:
			// Two hex digits per codepage character and four per UTF-16 unit are the multiples
			// checkHex enforces.
			constString = new ConstCodepageHexString(checkHex(token, text, 2));
			break;
		case R_UNICODE_HEX_STRING:
			constString = new ConstUnicodeHexString(checkHex(token, text, 4));
			break;
		case R_UNICODE_STRING:
			constString = new ConstUnicodeString(text);
			break;
		default:
			constString = new ConstCodepageString(text);
			break;
		}
		constString.setToken(token);
		return constString;
	}

	/**
	 * The first character is taken as the quote, so either quote character works, and a doubled
	 * quote inside stands for one: 'A''B' gives A'B.
	 */
	private static String unquote(final String quoted) {
		final String quote = quoted.substring(0, 1);
		return quoted.substring(1, quoted.length() - 1).replace(quote + quote, quote);
	}

	private static String checkHex(final Token token, final String digits, final int digitsPerCharacter) {
		// With two digits per character, 414 fails the multiple test once separators are removed,
		// and 4G fails the character class.
		if (!digits.matches("[0-9A-Fa-f ,]*")
				|| ConstCodepageHexString.removeSeparators(digits).length() % digitsPerCharacter != 0
				|| ConstCodepageHexString.hasInvalidSeparatorPosition(digits, digitsPerCharacter)) {
			report(EMsg.NAT_E_0265_Error_in_hexadecimal_constant_P1, null, token, token.getImage());
			// An empty string replaces the rejected digits, so the caller still gets a constant to
			// continue with.
			return "";
		}
		return digits;
	}

	/**
	 * n('x'): the one-character string repeated n times; the "(" has been read.
	 */
	private static void parseRepetition(final RuleData ruleData, final OperandData operandData,
			final TokenDef followSet) throws ExcTokenException, ExcParserException {
		final Tokenizer tokenizer = ruleData.getTokenizer();
		final Token token = tokenizer.getNextTokenTokenDefETF(stringConstants);
		final ConstString character = toConstString(token);
		// A longer string is reported (0343) but still repeated in full below: 3('AB') yields
		// ABABAB.
		if (character.getValue().length() != 1) {
			report(EMsg.NAT_E_0343_Only_literal_of_one_character_can_be_used_for_repetition, null, token);
		}
		tokenizer.getNextTokenETokenETF(EToken.RPARENTHESIS);
		// The count is the start token's image parsed as int, e.g. 5('-') gives five minus signs;
		// Integer.parseInt throws for an image beyond the int range.
		final String value = character.getValue()
				.repeat(Integer.parseInt(operandData.getStartToken().getImage()));
		final ConstString repetition = isUnicode(character) ? new ConstUnicodeString(value)
				: new ConstCodepageString(value);
		// The token is the count, so later messages about the constant point at its start.
		repetition.setToken(operandData.getStartToken());
		operandData.setConstantValue(repetition);
		readFollow(ruleData, operandData, followSet);
	}

	// --- system variables and functions, SUBSTRING ---

	/**
	 * A system variable, with an optional statement label (R1.) or argument list.
	 */
	private static void parseSystemVariable(final RuleData ruleData, final OperandData operandData,
			final TokenDef followSet) throws ExcTokenException, ExcParserException {
		setSystemField(operandData, EOperandDataType.ISystemVariableOperandData,
				new SystemFieldDef(ESystemVariable.getESystemVariable(operandData.getStartToken()).getFmtLen()));
		operandData.setFmtLenDefinition(operandData.getSystemVariable().getFmtLen());
		// A ( right after the name starts a statement label or arguments; parseArguments reads
		// through the closing ), and readFollow then reads the real follow token.
		if (readFollow(ruleData, operandData, followSet, EToken.LPARENTHESIS).getId() == EToken.LPARENTHESIS) {
			parseArguments(ruleData, operandData, true);
			readFollow(ruleData, operandData, followSet);
		}
	}

	/**
	 * A system function with its parenthesised arguments, optionally after a statement label:
	 * AVER(#A), AVER(R1.)(#A). A function without a format of its own takes its first argument's.
	 */
	private static void parseSystemFunction(final RuleData ruleData, final OperandData operandData,
			final TokenDef followSet) throws ExcTokenException, ExcParserException {
		setSystemField(operandData, EOperandDataType.ISystemFunctionOperandData,
				new SystemFieldDef(ESystemFunction.get(operandData.getStartToken()).getFmtLen()));
		// A missing ( is reported with 0015 as a statement-stopping message, before any argument
		// is read.
		readFunctionParenthesis(ruleData);
		// A true result means (R1.) was read; the arguments then follow in a second pair of
		// parentheses, where no label is allowed.
		if (parseArguments(ruleData, operandData, true)) {
			readFunctionParenthesis(ruleData);
			parseArguments(ruleData, operandData, false);
		}
		final IFmtLen fmtLen = operandData.getSystemVariable().getFmtLen();
		// _NONE marks a function typed by its argument: the operand stored last at position 0 of
		// the function's own stack, so AVER(#P) with #P defined as P7.2 takes P7.2.
		operandData.setFmtLenDefinition(fmtLen.getFormat() == EFormat._NONE
				? operandData.getOperandStack().getOperandList(0).getLast().getFmtLenDefinition()
				: fmtLen);
		readFollow(ruleData, operandData, followSet);
	}

	private static void setSystemField(final OperandData operandData, final EOperandDataType operandDataType,
			final SystemFieldDef systemField) {
		operandData.setOperandDataType(operandDataType);
		// Both flags are derived from the one type argument, so they can never both be true.
		operandData.setIsSystemVariable(operandDataType == EOperandDataType.ISystemVariableOperandData);
		operandData.setIsSystemFunction(operandDataType == EOperandDataType.ISystemFunctionOperandData);
		operandData.setSystemVariable(systemField);
	}

	private static void readFunctionParenthesis(final RuleData ruleData) throws ExcTokenException, ExcParserException {
		// The result is compared with null, the form in which NO_THROW_EXCEPTION hands back a
		// missing (.
		if (ruleData.getTokenizer().getNextTokenETokenETF(EToken.LPARENTHESIS, ETF.NO_THROW_EXCEPTION) == null) {
			NatMessages.addMessage(EMsg.NAT_E_0015_Parenthesis_missing_in_Natural_system_function_notation, null,
					ruleData.getTokenizer().getLastToken(), true);
		}
	}

	/**
	 * SUBSTRING(operand, start[, length]): the format is the operand's, which must be A, B or U
	 * (0471).
	 */
	private static void parseSubstring(final RuleData ruleData, final OperandData operandData,
			final TokenDef followSet) throws ExcTokenException, ExcParserException {
		operandData.setOperandDataType(EOperandDataType.ISubstringOperandData);
		ruleData.getTokenizer().getNextTokenETokenETF(EToken.LPARENTHESIS);
		parseArguments(ruleData, operandData, false);
		// The first argument, stored at 0, supplies the format; it is null for an operand without
		// one, such as a group.
		final IFmtLen fmtLen = operandData.getOperandStack().getOperandList(0).getLast().getFmtLenDefinition();
		// The size of the flattened stack is taken as the argument count, so only 2 or 3 arguments
		// pass.
		final int arguments = operandData.getOperandStack().getFlatted().size();
		if (arguments < 2 || arguments > 3 || fmtLen == null
				|| (fmtLen.getFormat() != EFormat.ALPHA && fmtLen.getFormat() != EFormat.BINARY
						&& fmtLen.getFormat() != EFormat.UNICODE)) {
			report(EMsg.NAT_E_0471_Invalid_operands_in_SUBSTRING_option, null, operandData.getStartToken());
		}
		// Set even after a 0471 report, so the first argument's format, possibly null, is still
		// passed on.
		operandData.setFmtLenDefinition(fmtLen);
		readFollow(ruleData, operandData, followSet);
	}

	/**
	 * Reads after "(" either a statement label and ")" (where labelAllowed; the result is then
	 * true), or operands separated by "," up to ")", stored on the operand's own stack in order.
	 */
	private static boolean parseArguments(final RuleData ruleData, final OperandData operandData,
			final boolean labelAllowed) throws ExcTokenException, ExcParserException {
		final Tokenizer tokenizer = ruleData.getTokenizer();
		// Only with labelAllowed may the first token be a label; NO_DECIMAL_COMMA is passed
		// because a comma in this list separates arguments.
		Token token = tokenizer.getNextTokenTokenDefETF(labelAllowed ? argumentStart : EToken.S_OPERAND_START.getDef(),
				ETF.GET_TOKEN_HIERARCHY, ETF.NO_DECIMAL_COMMA);
		if (token.getId() == EToken.R_LABEL) {
			setReferenceLabel(operandData, token);
			tokenizer.getNextTokenETokenETF(EToken.RPARENTHESIS);
			return true;
		}
		// Arguments go under numbers 0, 1, 2 and so on of the operand's own stack, each parsed as
		// a single operand with argumentEnd as follow, so no expressions appear inside.
		for (int number = 0;; number++) {
			operandData.getOperandStack().add(number,
					parseOperand(ruleData, operandData.getOperandDef(), token, argumentEnd));
			// parseOperand leaves the follow token last: ) ends the list and a comma leads to the
			// next argument.
			if (tokenizer.getLastToken().getId() == EToken.RPARENTHESIS) {
				return false;
			}
			token = tokenizer.getNextTokenETokenETF(EToken.S_OPERAND_START, ETF.GET_TOKEN_HIERARCHY,
					ETF.NO_DECIMAL_COMMA);
		}
	}

	private static void setReferenceLabel(final OperandData operandData, final Token label) {
		// The label is stored even when not permitted, so the lookup can still use it after the
		// 0640 report.
		if (!operandData.getOperandDef().isRFLILabelRefAllowed()) {
			report(EMsg.NAT_E_0640_Label_reference_not_permitted_for_this_statement_type, null, label);
		}
		operandData.setReferenceLabel(label);
	}

	// --- variables ---

	/**
	 * A variable: NAME, QUALIFIER.NAME, C*NAME or +NAME, followed by any of a statement label (R1.),
	 * indices and, in reporting mode for an undefined name, a format that defines it (#X (A10)).
	 * Lookup errors are reported once these are read, because a label or a definition changes the
	 * result.
	 */
	private static void parseVariable(final RuleData ruleData, final OperandData operandData,
			final TokenDef followSet) throws ExcTokenException, ExcParserException {
		final OperandDef operandDef = operandData.getOperandDef();
		final Token first = operandData.getStartToken();
		Token name = first;
		// For a qualified start the first token is the qualifier and the name is read next, so in
		// A.#B the field token is #B.
		if (first.getId() == EToken.C_QUALIFIER_DOT || first.getId() == EToken.C_C_QUALIFIER_DOT) {
			operandData.setQualifierToken(first);
			operandData.setQualifierString(first.getImage());
			operandData.setIsQualifier(true);
			name = ruleData.getTokenizer().getNextTokenETokenETF(EToken.R_IDENTIFIER);
		}
		operandData.setOperandDataType(EOperandDataType.IFieldOperandData);
		operandData.setFieldToken(name);
		operandData.setFieldString(name.getImage());
		operandData.setIsField(true);
		operandData.setIsVariable(true);
		operandData.setIsReference(true);
		// Both count forms, the plain one and the qualified one, set the count flag.
		operandData.setIsCVariable(first.getId() == EToken.R_C_VARIABLE || first.getId() == EToken.C_C_QUALIFIER_DOT);
		operandData.setAivIdentifier(first.getId() == EToken.R_AIV_IDENTIFIER);

		ExcSymbolTable lookupError = null;
		try {
			setFieldNode(operandData, lookup(ruleData, operandData, null));
		} catch (ExcSymbolTable e) {
			lookupError = e;
		}
		// Computed once from the first lookup: only an undefined, not an ambiguous, name in
		// reporting mode, with a definition that allows it, may be given a format inline.
		final boolean isDefinable = lookupError != null && !(lookupError instanceof ExcSymbolNotUnique)
				&& operandDef.isRFLIDynamicDefAllowed()
				&& ruleData.getNaturalParserOptions().getProgrammingMode() == EProgrammingMode.REPORTING_MODE;
		// Starting as true when indices are not allowed means indexStart is never offered, so a (
		// cannot begin an index list.
		boolean isIndexed = !operandDef.isRFLIIndicesAllowed();
		boolean isLabelled = false;
		// The loop ends on a token other than (, or once both a label and indices have been read.
		boolean isParenthesisOffered = true;
		Token token = readFollow(ruleData, operandData, followSet, EToken.LPARENTHESIS);
		while (isParenthesisOffered && token.getId() == EToken.LPARENTHESIS) {
			// Each round offers only what may still come: a label once, a format only when
			// definable, and indices once and only after a successful lookup, because they are
			// checked against the found field's dimensions.
			final Token inner = ruleData.getTokenizer().getNextTokenTokenDefETF(EToken.S_OPERAND_START.initNew(
					isLabelled ? null : EToken.R_LABEL, isDefinable ? EToken.R_FORMAT_LENGTH : null,
					isIndexed || lookupError != null ? null : indexStart), ETF.GET_TOKEN_HIERARCHY);
			if (inner.getId() == EToken.R_LABEL) {
				isLabelled = true;
				setReferenceLabel(operandData, inner);
				try {
					// A label lookup replaces the earlier result, and its success clears an
					// earlier lookup error.
					setFieldNode(operandData, lookup(ruleData, operandData, inner));
					lookupError = null;
				} catch (ExcSymbolTable e) {
					lookupError = e;
				}
				ruleData.getTokenizer().getNextTokenETokenETF(EToken.RPARENTHESIS);
			} else if (inner.getId() == EToken.R_FORMAT_LENGTH) {
				// After defineField the operand refers to the new field, so the earlier lookup
				// error no longer applies.
				defineField(ruleData, operandData, inner);
				lookupError = null;
				ruleData.getTokenizer().getNextTokenETokenETF(EToken.RPARENTHESIS);
			} else {
				isIndexed = true;
				parseIndices(ruleData, operandData, inner);
			}
			// For #A (R1.) (1:3) both parts are read and no further ( is offered; after #A (1)
			// alone one more ( is still offered, for a label.
			isParenthesisOffered = !(isIndexed && isLabelled);
			token = readFollow(ruleData, operandData, followSet, isParenthesisOffered ? EToken.LPARENTHESIS : null);
		}
		if (lookupError != null) {
			reportLookupError(ruleData, operandData, lookupError, isDefinable);
		}
	}

	/**
	 * Looks the variable up: within the statement label's view or DDM, within its qualifier, or by
	 * its name. The operand must be the user data's current one, which the symbol table marks as
	 * multiply defined; that is reported as a warning.
	 */
	private static ISymbolNode lookup(final RuleData ruleData, final OperandData operandData, final Token label)
			throws ExcSymbolTable {
		final SymbolTable symbolTable = ruleData.getUserData().getSymbolTable();
		final OperandDef operandDef = operandData.getOperandDef();
		final Token name = operandData.getFieldToken();
		final Token qualifier = operandData.getQualifierToken();
		ruleData.getUserData().setOperandData(operandData);
		final ISymbolNode symbolNode;
		// A label takes priority over a qualifier; a qualified name first resolves its qualifier
		// node, which is also stored on the operand.
		if (label != null) {
			symbolNode = symbolTable.getSymbolNodeOfSymbolWithStatementLabelReference(name.getImage(), name, label,
					operandDef.isDataBaseSearchFieldAllowed(), operandDef.isDataBaseSearchFieldOnlyAllowed(), ruleData);
		} else if (qualifier != null) {
			final ISymbolNode qualifierNode = symbolTable.getSymbolNodeForQualifier(qualifier, ruleData);
			operandData.setQualifierNode(qualifierNode);
			symbolNode = symbolTable.getSymbolNodeForQualifierSymbolNode(qualifierNode, qualifier, name.getImage(),
					name, operandDef.isDataBaseSearchFieldAllowed(), operandDef.isDataBaseSearchFieldOnlyAllowed(),
					ruleData);
		} else {
			symbolNode = symbolTable.getSymbolNode(name.getImage(), name, operandDef.isDataBaseSearchFieldAllowed(),
					operandDef.isDataBaseSearchFieldOnlyAllowed(), ruleData);
		}
		// a search field found in the DDM of the statement's view is not ambiguous
		if (operandData.isThrowWarningMultiplyDefined()
				&& !((operandDef.isDataBaseSearchFieldAllowed() || operandDef.isDataBaseSearchFieldOnlyAllowed())
						&& symbolNode instanceof SymbolDDMFieldNode)) {
			report(EMsg.NAT_W_0006_Multiply_defined_field, name.getImage(), name);
		}
		return symbolNode;
	}

	private static void setFieldNode(final OperandData operandData, final ISymbolNode symbolNode) {
		operandData.setFieldNode(symbolNode);
		operandData.setRefSymbolNode(symbolNode);
		// A group, view or other non-field node leaves the format null, which checkFormatLength
		// and parseIndex both let pass.
		operandData.setFmtLenDefinition(
				symbolNode instanceof ISymbolFieldNode ? ((ISymbolFieldNode) symbolNode).getFmtLen() : null);
		// Clears array info; parseIndices sets it again when indices follow this lookup.
		operandData.setArrayInfo(null);
	}

	/**
	 * Stops the statement: an ambiguous name (0283, qualified 0434), a label without a view (0285),
	 * a count of a field that is no array (0279), an undefined name that a format could have
	 * defined (0384), or else an undefined name with the statement's message.
	 */
	private static void reportLookupError(final RuleData ruleData, final OperandData operandData,
			final ExcSymbolTable lookupError, final boolean isDefinable) throws ExcParserException {
		final Token name = operandData.getFieldToken();
		// The statement's own message is the default, and the branches are tried in order, so an
		// ambiguous C* name gives 0283, not 0279.
		EMsg msg = ruleData.getUserData().getNatMessage();
		String text = null;
		String[] msgParms = {};
		if (lookupError instanceof ExcSymbolNotUnique) {
			msg = operandData.isQualifier() ? EMsg.NAT_E_0434_Qualification_does_not_uniquely_identify_variable
					: EMsg.NAT_E_0283_Field_or_variable_P1_defined_more_than_once;
			// The qualified ambiguity message takes no parameter, the unqualified one the name.
			msgParms = operandData.isQualifier() ? msgParms : new String[] { name.getImage() };
		} else if (lookupError instanceof ExcSymbolNotValid) {
			msg = EMsg.NAT_E_0285_Field_reference_error_reference_invalid_or_missing;
		} else if (operandData.isCVariable()) {
			msg = EMsg.NAT_E_0279_Count_requested_for_a_non_array_field;
		} else if (isDefinable) {
			msg = EMsg.NAT_E_0384_Explicit_format_specification_required;
		} else {
			// The text shows the complete field string, e.g. (#X undefined) for an undefined #X.
			text = "(" + operandData.getCompleteFieldString() + " undefined)";
		}
		stop(ruleData, msg, text, name, msgParms);
	}

	/**
	 * Reporting mode: defines the undefined variable with the format written after it, e.g.
	 * #X (A10), as a level 1 field.
	 */
	private static void defineField(final RuleData ruleData, final OperandData operandData, final Token format)
			throws ExcParserException {
		// The first character gives the format and the rest length and optional fraction: N7.2
		// gives length 7 and fraction 2, and L leaves digits[0] empty, so length 0.
		final EFormat eFormat = EFormat.getFormat(format.getImage().substring(0, 1));
		final String[] digits = format.getImage().substring(1).split("[.,]");
		final int length = digits[0].isEmpty() ? 0 : Integer.parseInt(digits[0]);
		final int frac = digits.length > 1 ? Integer.parseInt(digits[1]) : 0;
		if (eFormat == null || (EFormat.hasExternalLength(eFormat) && length == 0)) {
			stop(ruleData, ruleData.getUserData().getNatMessage(), "(format " + format.getImage() + ")", format);
		}
		final Token name = operandData.getFieldToken();
		final SymbolTable symbolTable = ruleData.getUserData().getSymbolTable();
		// A level 1 field in the current scope, sized by EFormat.getBytes, whose source position
		// is the name token.
		final SymbolFieldNode symbolNode = new SymbolFieldNode(
				ruleData.getUserData().incAndGetNaturalASTNodeCount(ENaturalASTNodeType.SYMBOLFIELD),
				new SymbolBaseData(symbolTable.getCurrentScopeId(), ESymbolNodeType.FIELD, 1, name.getImage(),
						EFormat.getBytes(eFormat, length, frac)),
				eFormat, false, length, frac, null, new Partition(name.getOffset(), name.getLength()), name);
		try {
			// Added as a local definition, so later operands of the program find it by name.
			symbolTable.addSymbol(ruleData, symbolNode, EDefineDataOption.LOCAL);
		} catch (ExcSymbolTable e) {
			stop(ruleData, ruleData.getUserData().getNatMessage(), null, name);
		}
		setFieldNode(operandData, symbolNode);
		operandData.setDefSymbolNode(symbolNode);
		operandData.setIsDefinition(true);
		operandData.setIsFmtLenExplicitlySpecified(true);
	}

	// --- indices ---

	/**
	 * The index list after "(", up to ")": entries separated by ",", each checked against the
	 * dimension it addresses. Too many entries give 0280, too few 0281.
	 */
	private static void parseIndices(final RuleData ruleData, final OperandData operandData, final Token first)
			throws ExcTokenException, ExcParserException {
		final Tokenizer tokenizer = ruleData.getTokenizer();
		final IArrayDimensionDefinition definition = getArrayDimensionDefinition(operandData.getFieldNode());
		// A node without an array definition has 0 dimensions, so any index list on it gives 0280.
		final int dimensions = definition != null ? definition.getDimension() : 0;
		Token token = first;
		for (int index = 0;; index++) {
			final boolean isRange;
			// * stands for the whole dimension: it counts as a range, is not checked against
			// bounds, and is followed by , or ).
			if (token.getId() == EToken.ASTERISK) {
				isRange = true;
				tokenizer.getNextTokenTokenDefETF(argumentEnd);
			} else {
				// Entries beyond the defined dimensions get no dimension to check against and are
				// reported after the loop.
				final DimensionDefinition dimension = index < dimensions ? definition.getDimensionDefinition(index)
						: null;
				parseIndex(ruleData, operandData, token, dimension);
				// A colon after the first index makes the entry a range such as 1:3, whose upper
				// index is checked against the same dimension.
				isRange = tokenizer.getLastToken().getId() == EToken.COLON;
				if (isRange) {
					parseIndex(ruleData, operandData,
							tokenizer.getNextTokenTokenDefETF(indexStart, ETF.GET_TOKEN_HIERARCHY), dimension);
				}
			}
			// Each entry records only whether it is a range; checkarray later counts these ranges.
			operandData.getArrayDimensionReference().getReferenceDimensions().add(() -> isRange);
			if (tokenizer.getLastToken().getId() == EToken.RPARENTHESIS) {
				break;
			}
			token = tokenizer.getNextTokenTokenDefETF(indexStart, ETF.GET_TOKEN_HIERARCHY);
		}
		final int count = operandData.getArrayDimensionReference().getReferenceDimensions().size();
		// #A(1,2) for a one-dimensional #A gives 0280 and #A(1) for a two-dimensional one gives
		// 0281; the definition's maximum also caps the count.
		if (count > dimensions || count > operandData.getOperandDef().getMaxDimensions()) {
			report(EMsg.NAT_E_0280_Index_entry_incorrectly_specified_for_field, null, first);
		} else if (count < dimensions) {
			report(EMsg.NAT_E_0281_Index_entry_missing_or_invalid_for_an_array, null, first);
		}
		// Set even after a report, joining the references read with the field's definition, which
		// may be null.
		operandData.setArrayInfo(new ArrayInfo(operandData.getArrayDimensionReference(), definition));
	}

	/**
	 * One index: an integer constant within the dimension's bounds, or an integer variable (0280).
	 */
	private static void parseIndex(final RuleData ruleData, final OperandData operandData,
			final Token first, final DimensionDefinition dimension) throws ExcTokenException, ExcParserException {
		// Parsed as a single operand under the outer definition, ending at a colon, a comma or ).
		final OperandData index = parseOperand(ruleData, operandData.getOperandDef(), first, indexEnd);
		final IFmtLen fmtLen = index.getFmtLenDefinition();
		// A null format passes, as for an index whose symbol is no field; N and P pass only
		// without fraction, so N3 passes and N3.1 gives 0280.
		final boolean isInteger = fmtLen == null || fmtLen.getFormat() == EFormat.INTEGER
				|| ((fmtLen.getFormat() == EFormat.NUMERIC || fmtLen.getFormat() == EFormat.PACKED)
						&& fmtLen.getFrac() == 0);
		// Bounds are checked only for constants and a specified dimension: with bounds 1 to 10,
		// the indices 0 and 11 give 0280.
		final boolean isOutOfBounds = index.isConstant() && dimension != null && dimension.isSpecified()
				&& (Integer.parseInt(first.getImage()) < dimension.getLowerBound()
						|| Integer.parseInt(first.getImage()) > dimension.getUpperBound());
		if (!isInteger || isOutOfBounds) {
			report(EMsg.NAT_E_0280_Index_entry_incorrectly_specified_for_field, null, first);
		}
	}

	/**
	 * Fields and groups may both be arrays; any other node, and null, yields no definition.
	 */
	private static IArrayDimensionDefinition getArrayDimensionDefinition(final ISymbolNode symbolNode) {
		if (symbolNode instanceof INaturalASTSymbolFieldNode) {
			return ((INaturalASTSymbolFieldNode) symbolNode).getArrayDimensionDefinition();
		}
		if (symbolNode instanceof INaturalASTSymbolGroupNode) {
			return ((INaturalASTSymbolGroupNode) symbolNode).getArrayDimensionDefinition();
		}
		return null;
	}

	// === expressions ===

	/**
	 * An operand of a definition that allows expressions: operands joined by the operators of the
	 * kinds its ExpressionDef allows, with NOT, a leading "-" and parentheses. Without an operator
	 * the result is the single operand itself.
	 */
	private static OperandData parseExpression(final RuleData ruleData, final OperandDef operandDef,
			final Token first, final TokenDef followSet) throws ExcTokenException, ExcParserException {
		// Starts at precedence 1, the weakest operator, so the whole expression up to the follow
		// set is taken.
		final OperandData operandData = parseExpression(ruleData, operandDef, first,
				getExpressionFollowSet(ruleData, operandDef, followSet), 1);
		// Only a real expression gets ExpressionData spanning its first and last tokens; a lone
		// operand keeps its own data type.
		if (operandData.getOperandDataType() == EOperandDataType.IExpressionOperandData) {
			operandData.setExpressionData(new ExpressionData(first, operandData.getEndToken()));
		}
		return operandData;
	}

	/**
	 * What may follow an operand of the expression: the operators of the allowed kinds, then the
	 * given follow set, as the ExpressionDef's callback joins them.
	 */
	private static TokenDef getExpressionFollowSet(final RuleData ruleData, final OperandDef operandDef,
			final TokenDef followSet) {
		final ExpressionDef expressionDef = operandDef.getExpressionDefinition();
		// A kind the ExpressionDef forbids contributes null instead of its operator set, and
		// getPrecedence returns 0 for it too, so both agree.
		return expressionDef.getExpressionCallback().buildExpressionFollowSet(ruleData,
				expressionDef.isAllowLogicalExpr() ? logicalOperators : null,
				expressionDef.isAllowRelationalExpr() ? relationalOperators : null,
				expressionDef.isAllowArithmeticExpr() ? arithmeticOperators : null, followSet);
	}

	/**
	 * Precedence climbing: the operators bind OR, AND, NOT, comparisons, + and -, * and /, from
	 * weakest to strongest.
	 */
	private static OperandData parseExpression(final RuleData ruleData, final OperandDef operandDef,
			final Token first, final TokenDef expressionFollowSet, final int minPrecedence)
			throws ExcTokenException, ExcParserException {
		final Tokenizer tokenizer = ruleData.getTokenizer();
		OperandData left = parsePrimary(ruleData, operandDef, first, expressionFollowSet);
		Token operator = tokenizer.getLastToken();
		// A right operand is parsed at one above its operator's precedence, so equal operators
		// group to the left: 1 - 2 - 3 becomes (1 - 2) - 3.
		while (getPrecedence(operandDef.getExpressionDefinition(), operator) >= minPrecedence) {
			// After the word EQUAL a TO may follow, which is read and skipped before the right
			// operand, as in #A EQUAL TO 5.
			Token next = tokenizer.getNextTokenTokenDefETF(operator.getId() == EToken.EQUAL
					? EToken.S_EXPRESSION.addToList(EToken.TO) : EToken.S_EXPRESSION.getDef(),
					ETF.GET_TOKEN_HIERARCHY);
			if (next.getId() == EToken.TO) {
				next = tokenizer.getNextTokenETokenETF(EToken.S_EXPRESSION, ETF.GET_TOKEN_HIERARCHY);
			}
			final OperandData right = parseExpression(ruleData, operandDef, next, expressionFollowSet,
					getPrecedence(operandDef.getExpressionDefinition(), operator) + 1);
			// OPERATORS.get is never null here, because a positive precedence only comes from a
			// mapped operator.
			left = combine(operandDef, left, OPERATORS.get(operator.getId()), right);
			operator = tokenizer.getLastToken();
		}
		return left;
	}

	/**
	 * The precedence of an operator of an allowed kind, 0 for any other token.
	 */
	private static int getPrecedence(final ExpressionDef expressionDef, final Token token) {
		// With arithmetic allowed and logical not, + gives 5 and AND gives 0, so AND ends the
		// expression.
		final EOperator operator = OPERATORS.get(token.getId());
		if (operator == null) {
			return 0;
		}
		switch (operator) {
		case OR:
			return expressionDef.isAllowLogicalExpr() ? 1 : 0;
		case AND:
			return expressionDef.isAllowLogicalExpr() ? 2 : 0;
		case EQUAL:
			return expressionDef.isAllowRelationalExpr() ? 4 : 0;
		case PLUS:
		case MINUS:
			return expressionDef.isAllowArithmeticExpr() ? 5 : 0;
		default:
			// Only MULTIPLY and DIVIDE reach this branch.
			return expressionDef.isAllowArithmeticExpr() ? 6 : 0;
		}
	}

	/**
	 * NOT or "-" before an operand, a parenthesised expression, or a single operand.
	 */
	private static OperandData parsePrimary(final RuleData ruleData, final OperandDef operandDef,
			final Token first, final TokenDef expressionFollowSet) throws ExcTokenException, ExcParserException {
		final Tokenizer tokenizer = ruleData.getTokenizer();
		final ExpressionDef expressionDef = operandDef.getExpressionDefinition();
		switch (first.getId()) {
		case NOT:
		case MINUS_SIGN:
			final boolean isNot = first.getId() == EToken.NOT;
			// A NOT where logical expressions are not allowed, or a minus where arithmetic ones
			// are not, is reported with the statement's message as a stopping message.
			if (isNot ? !expressionDef.isAllowLogicalExpr() : !expressionDef.isAllowArithmeticExpr()) {
				NatMessages.addMessage(ruleData.getUserData().getNatMessage(), null, first, true);
			}
			return parseExpression(ruleData, operandDef,
					tokenizer.getNextTokenETokenETF(EToken.S_EXPRESSION, ETF.GET_TOKEN_HIERARCHY),
					expressionFollowSet, isNot ? NOT_PRECEDENCE : UNARY_MINUS_PRECEDENCE);
		case LPARENTHESIS:
			// Inside parentheses the follow set is ) joined with the allowed operators, and
			// parsing restarts at precedence 1.
			final OperandData operandData = parseExpression(ruleData, operandDef,
					tokenizer.getNextTokenETokenETF(EToken.S_EXPRESSION, ETF.GET_TOKEN_HIERARCHY),
					getExpressionFollowSet(ruleData, operandDef, closingParenthesis), 1);
			if (tokenizer.getLastToken().getId() != EToken.RPARENTHESIS) {
				stop(ruleData, ruleData.getUserData().getNatMessage(), "(missing \")\")", tokenizer.getLastToken());
			}
			// The end moves to the ) so the operand's text covers it; the start stays at the first
			// token inside.
			operandData.setEndToken(tokenizer.getLastToken());
			// Then the token after ) is read from the outer follow set, leaving it last as after
			// any other operand.
			tokenizer.getNextTokenTokenDefETF(expressionFollowSet, ETF.GET_TOKEN_HIERARCHY);
			return operandData;
		default:
			return parseOperand(ruleData, operandDef, first, expressionFollowSet);
		}
	}

	private static OperandData combine(final OperandDef operandDef, final OperandData left,
			final EOperator operator, final OperandData right) {
		final OperandData operandData = new OperandData(EOperandDataType.IExpressionOperandData);
		operandData.setOperandDef(operandDef);
		operandData.setExpressionDef(operandDef.getExpressionDefinition());
		operandData.setStartToken(left.getStartToken());
		// The end token comes from the right operand, so the node's text spans both sides.
		operandData.setEndToken(right.getEndToken());
		operandData.setFirstOperand(left);
		operandData.setSecondOperand(right);
		operandData.setOperator(operator);
		// Arithmetic takes the left operand's format, so #I (I4) + #P (P7.2) gives I4; logical and
		// comparison results are L.
		operandData.setFmtLenDefinition(
				operator.isArithmeticOperator() ? left.getFmtLenDefinition() : FmtLenLogical.getDefault());
		return operandData;
	}

	// === checks ===

	/**
	 * Whether the definition allows this kind of operand; otherwise the statement stops with its
	 * message. A system variable that is written to must be modifiable (0286), a qualified name
	 * needs qualifiers (0425), a group name group names (0112).
	 */
	private static void checkKind(final RuleData ruleData, final OperandDef operandDef,
			final OperandData operandData) throws ExcParserException {
		final Token token = operandData.getStartToken();
		final ISymbolNode symbolNode = operandData.getFieldNode();
		final boolean isAllowed;
		switch (operandData.getOperandDataType()) {
		case IConstantOperandData:
			// The constant's kind is judged by the same rule prConstant applies when offering the
			// token.
			isAllowed = isConstantAllowed(operandDef, operandData.getConstantValue().getType());
			break;
		case ISystemVariableOperandData:
			isAllowed = operandDef.isSystemVariableAllowed() && operandDef.isSystemVariableAllowed(token.getId());
			// Only an allowed system variable where the definition allows definition is checked
			// for modifiability, and 0286 does not stop the statement.
			if (isAllowed && operandDef.isDefinitionAllowed()
					&& !ESystemVariable.getESystemVariable(token).isModifiable()) {
				report(EMsg.NAT_E_0286_Invalid_use_of_function_system_function_or_system_variable, null, token);
			}
			break;
		case ISystemFunctionOperandData:
			isAllowed = operandDef.isSystemFunctionAllowed() && operandDef.isSystemFunctionAllowed(token.getId());
			break;
		case ISubstringOperandData:
			isAllowed = operandDef.isSubstringAllowed();
			break;
		default:
			if (operandData.isQualifier() && !operandDef.isQualifierAllowed()) {
				report(EMsg.NAT_E_0425_Invalid_use_of_a_qualified_variable_name, null, token);
			}
			if (symbolNode.isGroup() && !operandDef.isGroupNameAllowed()) {
				report(EMsg.NAT_E_0112_Invalid_use_of_group_name, null, token);
			}
			// A named constant stands where a variable may; the rule reports its modification.
			isAllowed = !symbolNode.isView()
					&& (operandDef.isVariableAllowed() || (symbolNode.getType() == ESymbolNodeType.CONST
							&& operandDef.isNamedConstantAllowed()))
					&& (!operandData.isCVariable() || operandDef.isCVariableAllowed())
					&& (!operandData.isAivIdentifier() || operandDef.isAivVariableAllowed());
			break;
		}
		// A definition allowing only search fields also stops any operand without a symbol node,
		// such as a constant or a system variable.
		if (!isAllowed || (operandDef.isDataBaseSearchFieldOnlyAllowed() && symbolNode == null)) {
			stop(ruleData, ruleData.getUserData().getNatMessage(), "(operand not allowed here)", token);
		}
	}

	/**
	 * Whether the definition takes a constant of the kind: a simple constant of one of the kinds
	 * it names, or of any kind when it names none.
	 */
	private static boolean isConstantAllowed(final OperandDef operandDef, final EConstType constType) {
		// A definition with simple constants on but none of the kind flags takes every kind; one
		// allowing only date constants rejects 5.
		return operandDef.isSimpleConstantAllowed() && (isConstantKindAllowed(operandDef, constType)
				|| Arrays.stream(EConstType.values()).noneMatch(kind -> isConstantKindAllowed(operandDef, kind)));
	}

	private static boolean isConstantKindAllowed(final OperandDef operandDef, final EConstType constType) {
		switch (constType) {
		case CodepageString:
			return operandDef.isConstantStringAlphaAllowed();
		case CodepageHexString:
			return operandDef.isConstantStringAlphaHexAllowed();
		case UnicodeString:
			return operandDef.isConstantStringUnicodeAllowed();
		case UnicodeHexString:
			return operandDef.isConstantStringUnicodeHexAllowed();
		case UnsignedInteger:
			return operandDef.isConstantUnsignedIntegerAllowed();
		case SignedInteger:
			return operandDef.isConstantSignedIntegerAllowed();
		case DecimalNumber:
			return operandDef.isConstantDecimalNumberAllowed();
		case ScientificNumber:
			return operandDef.isConstantScientificAllowed();
		case Date:
			return operandDef.isConstantDateAllowed();
		case Time:
			return operandDef.isConstantTimeAllowed();
		case Logical:
			return operandDef.isConstantLogicalAllowed();
		default:
			return operandDef.isConstantNullhandleAllowed();
		}
	}

	/**
	 * The operand stored last under the number, or null.
	 */
	private static IBaseOperandData getLastOperand(final RuleData ruleData, final int operandNumber) {
		return ruleData.getUserData().getOperandStack().getOperandList(operandNumber).getLast();
	}

	/**
	 * Reports msg when the format of the operand stored last under the number is not one the
	 * definition allows; a group, where the definition allows one, is checked field by field.
	 * Operands without a format (groups elsewhere, views, and functions whose format was not
	 * resolved) pass.
	 */
	public static void checkFormatLength(final RuleData ruleData, final OperandDef operandDef, final int operandNumber,
			final EMsg msg, final String... msgParms) {
		final IBaseOperandData operandData = getLastOperand(ruleData, operandNumber);
		if (operandData == null) {
			return;
		}
		// The first failing format ends the check, so a group is reported at most once.
		for (IFmtLen fmtLen : getFmtLens(operandData)) {
			if (fmtLen != null && fmtLen.getFormat() != EFormat._NONE && !operandDef.isFormatLengthValid(fmtLen)) {
				// The text shows the found value in IFmtLen notation, such as A10, beside the
				// definition's expected formats.
				report(msg, "(found " + fmtLen + ", expected " + operandDef.getExpectedFormatString(true) + ")",
						operandData.getStartToken(), msgParms);
				return;
			}
		}
	}

	private static List<IFmtLen> getFmtLens(final IBaseOperandData operandData) {
		// The cast expects a field operand; a group is expanded only when the definition allows
		// group names, otherwise its null format is returned and then skipped.
		final ISymbolNode symbolNode = ((IFieldOperandData) operandData).getFieldNode();
		if (symbolNode == null || !symbolNode.isGroup() || !operandData.getOperandDef().isGroupNameAllowed()) {
			return Collections.singletonList(operandData.getFmtLenDefinition());
		}
		final List<IFmtLen> fmtLens = new ArrayList<>();
		try {
			// Only field members contribute formats; other members of the group are passed over.
			for (ISymbolNode field : SymbolTable.getFieldsOfGroup(symbolNode, false)) {
				if (field instanceof ISymbolFieldNode) {
					fmtLens.add(((ISymbolFieldNode) field).getFmtLen());
				}
			}
		} catch (ExcSymbolTable e) {
			// a group without fields has no format to check
		}
		return fmtLens;
	}

	/**
	 * Reports msg when the operand stored last under the number is a named constant.
	 */
	public static void checkNonConstantField(final RuleData ruleData, final OperandDef operandDef,
			final int operandNumber, final EMsg msg, final String... msgParms) {
		final IBaseOperandData operandData = getLastOperand(ruleData, operandNumber);
		// Only a symbol of type CONST is reported; a literal has no field node and passes, which
		// checkNonConstantValue covers instead.
		final ISymbolNode symbolNode = operandData != null ? ((IFieldOperandData) operandData).getFieldNode() : null;
		if (symbolNode != null && symbolNode.getType() == ESymbolNodeType.CONST) {
			report(msg, null, operandData.getStartToken(), msgParms);
		}
	}

	/**
	 * Reports msg when the operand stored last under the number is a constant value.
	 */
	public static void checkNonConstantValue(final RuleData ruleData, final OperandDef operandDef,
			final int operandNumber, final EMsg msg, final String... msgParms) {
		final IBaseOperandData operandData = getLastOperand(ruleData, operandNumber);
		if (operandData != null && operandData.isConstant()) {
			report(msg, null, operandData.getStartToken(), msgParms);
		}
	}

	/**
	 * Reports msg when the operand stored last under the number and the parameter differ in being
	 * an array or in their number of dimensions.
	 */
	public static void checkarray(final RuleData ruleData, final int operandNumber, final ISymbolFieldNode parameter,
			final EMsg msg) {
		final IBaseOperandData operandData = getLastOperand(ruleData, operandNumber);
		if (operandData == null) {
			return;
		}
		final IArrayDimensionDefinition parameterDefinition = getArrayDimensionDefinition(parameter);
		// A non-array parameter has 0 dimensions.
		final int parameterDimensions = parameterDefinition != null ? parameterDefinition.getDimension() : 0;
		final IFieldOperandData fieldOperandData = (IFieldOperandData) operandData;
		final IArrayDimensionDefinition definition = getArrayDimensionDefinition(fieldOperandData.getFieldNode());
		int dimensions = 0;
		// With indices, the operand's dimensions are its range entries, so #A(1:3,2) and #A(*)
		// each count one; without indices every dimension of the field counts.
		if (operandData.getArrayInfo().isArray()) {
			dimensions = definition.getDimension();
			if (!fieldOperandData.getArrayDimensionReference().getReferenceDimensions().isEmpty()) {
				dimensions = (int) fieldOperandData.getArrayDimensionReference().getReferenceDimensions().stream()
						.filter(IReferenceDimension::isRange).count();
			}
		}
		if (dimensions != parameterDimensions) {
			report(msg, null, operandData.getStartToken());
		}
	}

	/**
	 * The number of positions a field takes in output: the length of A and U, the digits, sign and
	 * decimal point of N and P (a constant has no sign position), the digits and sign of I and F,
	 * two hex digits per byte of B, 8 for D and T, 1 for L; other formats take none.
	 */
	public static int calculateLengthOfField(final RuleData ruleData, final ISessionParameter sessionParameter,
			final ISymbolNode symbolNode, final IFmtLen fmtLen, final boolean isConstant) {
		final int length = (int) fmtLen.getLength();
		switch (fmtLen.getFormat()) {
		case ALPHA:
		case UNICODE:
			return length;
		case NUMERIC:
		case PACKED:
			// N7.2 as a field takes 7 + 2 + 1 for the point + 1 for the sign = 11; the constant
			// 7.25, N1.2, takes 1 + 2 + 1 = 4.
			return length + (int) fmtLen.getFrac() + (fmtLen.getFrac() > 0 ? 1 : 0) + (isConstant ? 0 : 1);
		case INTEGER:
			// I1 holds at most 3 digits, I2 5 and I4 10, each plus a sign position.
			return length == 1 ? 4 : length == 2 ? 6 : 11;
		case FLOAT:
			return length == 4 ? 13 : 22;
		case BINARY:
			// Each byte shows as two hex digits, so B4 takes 8.
			return 2 * length;
		case DATE:
		case TIME:
			return 8;
		case LOGICAL:
			return 1;
		default:
			return 0;
		}
	}

	/**
	 * Stops the statement with the message. The token read last, which may start the next
	 * statement, is left for the error recovery to read again.
	 */
	private static void stop(final RuleData ruleData, final EMsg msg, final String text, final Token token,
			final String... msgParms) throws ExcParserException {
		// Unread before the message is added, so the token is already back if adding the message
		// ends the statement by throwing.
		ruleData.getTokenizer().unreadLastToken();
		NatMessages.addMessage(msg, text, token, true, msgParms);
	}

	/**
	 * Adds a message that does not stop the statement.
	 */
	private static void report(final EMsg msg, final String text, final Token token, final String... msgParms) {
		try {
			NatMessages.addMessage(msg, text, token, false, msgParms);
		} catch (ExcParserException e) {
			// A non-stopping message is expected never to throw; with assertions disabled the
			// exception is dropped and parsing continues.
			assert false : "a message that does not stop the statement threw " + e;
		}
	}
}
