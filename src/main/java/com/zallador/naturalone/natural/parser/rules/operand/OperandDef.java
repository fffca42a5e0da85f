/*
 * Describes which kinds of operand a statement element accepts, as boolean permissions, allowed
 * format/length definitions, system variable and function whitelists, and an optional parameter or
 * expression definition. A constructor call passes a mixed varargs list of EOD indicators,
 * format/length objects, a start token, content-assist entries and definitions. evalParameters
 * sorts these into the fields, and evalTokenSet then builds the one-element token set the
 * tokenizer reads through getTokenSet. Parser rules query the is* methods, validate lengths with
 * isFormatLengthValid, and build error text with getExpectedFormatString. getAssignment finds the
 * OperandDef that applies to a rule.
 */
package com.zallador.naturalone.natural.parser.rules.operand;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.attributes.ContentAssist;
import com.zallador.naturalone.natural.parser.attributes.IContextElement;
import com.zallador.naturalone.natural.parser.external.EFormat;
import com.zallador.naturalone.natural.parser.rules.expression.ExpressionDef;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefAlpha;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefAlphaDynamic;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefBinary;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefBinaryDynamic;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefControl;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefDate;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefFloat;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefHandleOfGui;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefHandleOfObject;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefInteger;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefLogical;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefNumeric;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefPacked;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefTime;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefUnicode;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.FmtLenDefUnicodeDynamic;
import com.zallador.naturalone.natural.parser.rules.fmtlendef.util.IFmtLenDef;
import com.zallador.naturalone.natural.parser.rules.operand.operanddata.IBaseOperandData;
import com.zallador.naturalone.natural.parser.rules.parameters.EPD;
import com.zallador.naturalone.natural.parser.rules.parameters.ParameterDef;
import com.zallador.naturalone.natural.parser.tokenizer.Context;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.ITokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TD;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef.TokenDefElem;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSet;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.RangeInt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An operand definitions defines the operand aspects of any element that can
 * have an operand within a statement, e.g. "AT START OF DATA". The class
 * further contains methods to check for valid formats.
 *
 */
public class OperandDef implements Serializable, ITokenDefSet, IContextElement {

	// Constants

	private static final long serialVersionUID = -1436441097964351753L;
	// operand indicators
	public static enum EOD {
		/**
		 * Indicators are read by evalParameters; most of them set one matching boolean field, and
		 * the order in which they are passed only matters for pairs that overwrite each other.
		 */
		ALLOW_DEFINITION,
		ALLOW_REFERENCE,
		ALLOW_SIMPLE_CONSTANT,
		ALLOW_SIMPLE_CONSTANT_STRING_REPETITION, // e.g. 5(' ')
		ALLOW_RFLI,
		ALLOW_C_VARIABLE,
		ALLOW_L_VARIABLE,
		ALLOW_N_VARIABLE,
		ALLOW_AIV_VARIABLE,
		ALLOW_SUBSTRING,
		ALLOW_FUNCTION_CALL,
		/**
		 * Clears a permission that starts out true; if ALLOW_FUNCTION_CALL and
		 * DISALLOW_FUNCTION_CALL are both passed, the one passed last wins.
		 */
		DISALLOW_FUNCTION_CALL,
		ALLOW_SYSTEM_VARIABLE,
		ALLOW_SYSTEM_FUNCTION,
		ALLOW_NAMED_CONSTANT,
		ALLOW_VARIABLE,
		ALLOW_USERVAR_ELEMENT,
		ALLOW_MODIFIABLE_SYSTEM_VARIABLE,
		ALLOW_QUALIFIER,
		ALLOW_RFLI_LABEL_REF,
		ALLOW_RFLI_DYNAMIC_DEF,
		ALLOW_RFLI_INDICES,
		ALLOW_ARRAY_REF_INDEX_LABEL_NOTATION,
		/**
		 * ALLOW_SCALAR, ALLOW_ARRAY, ALLOW_VIEW_DESCRIPTOR and ALLOW_USERVAR_ELEMENT are accepted
		 * by evalParameters but set no field, so they change nothing here.
		 */
		ALLOW_SCALAR,
		ALLOW_ARRAY,
		ALLOW_GROUP_NAME,
		ALLOW_VIEW_DESCRIPTOR,
		ALLOW_DATABASE_SEARCH_FIELD,
		ALLOW_DATABASE_SEARCH_FIELD_ONLY,
		ALLOW_CONST_CONTROL,
		ALLOW_CONST_LOGICAL,
		ALLOW_CONST_NULL_HANDLE,
		ALLOW_CONST_STRING_ALPHA,
		ALLOW_CONST_STRING_UNICODE,
		ALLOW_CONST_STRING_ALPHA_HEX,
		ALLOW_CONST_STRING_UNICODE_HEX,
		ALLOW_CONST_SIGNED_INTEGER,
		ALLOW_CONST_UNSIGNED_INTEGER,
		ALLOW_CONST_DECIMAL_NUMBER,
		ALLOW_CONST_SCIENTIFIC,
		ALLOW_CONST_TIME,
		ALLOW_CONST_DATE,
		/**
		 * SET_FOLLOWSET_TO_HIGH_PRIORITY is a plain flag, but the three SET_ indicators after it
		 * each need one data object directly after them in the same argument list.
		 */
		SET_FOLLOWSET_TO_HIGH_PRIORITY,
		SET_SYSTEM_VARIABLES,
		SET_SYSTEM_FUNCTIONS,
		SET_MAX_NUMBER_DIMENSION,
		ALLOW_OPTIONAL_INDEX;
		
		/**
		 * Factories return Object so that their results can be mixed into the constructor's
		 * varargs; a method and a static field may share a name, as FLINTEGER does.
		 */
		public static Object FLINTEGER (int length) {
			return new FmtLenDefInteger(length);
		}
		public static Object FLALPHA (int length) {
			return new FmtLenDefAlpha(length);
		}
		public static Object FLBINARY (int length) {
			return new FmtLenDefBinary(length);
		}

		/**
		 * Built with the no-arg constructor, so FmtLenDefAlpha decides the allowed lengths; the
		 * variants below pass an explicit RangeInt.
		 */
		public static Object FLFIXALPHA = new FmtLenDefAlpha();
		public static Object FLFIXALPHA1 = new FmtLenDefAlpha(new RangeInt(1L,
				1L));
		public static Object FLFIXALPHA2 = new FmtLenDefAlpha(new RangeInt(2L,
				2L));

		/**
		 * Unlike FLFIXALPHA1 and FLFIXALPHA2, which pin a single length, this and the next two
		 * allow a span starting at 1 (1..4, 1..8, 1..32).
		 */
		public static Object FLFIXALPHA4 = new FmtLenDefAlpha(new RangeInt(1L,
				4L));
		public static Object FLFIXALPHA8 = new FmtLenDefAlpha(new RangeInt(1L,
				8L));
		public static Object FLFIXALPHA32 = new FmtLenDefAlpha(new RangeInt(
				1L, 32L));
		public static Object FLDYNALPHA = new FmtLenDefAlphaDynamic();

		public static Object FLFIXBINARY = new FmtLenDefBinary();
		public static Object FLFIXBINARY1 = new FmtLenDefBinary(new RangeInt(
				1L, 1L));
		public static Object FLFIXBINARY2 = new FmtLenDefBinary(new RangeInt(
				2L, 2L));
		public static Object FLFIXBINARY4 = new FmtLenDefBinary(new RangeInt(
				1L, 4L));
		public static Object FLDYNBINARY = new FmtLenDefBinaryDynamic();

		public static Object FLFIXUNICODE = new FmtLenDefUnicode();
		public static Object FLFIXUNICODE1 = new FmtLenDefUnicode(
				new RangeInt(1L, 1L));
		public static Object FLFIXUNICODE2 = new FmtLenDefUnicode(
				new RangeInt(2L, 2L));
		public static Object FLDYNUNICODE = new FmtLenDefUnicodeDynamic();

		public static Object FLNUMERIC = new FmtLenDefNumeric();
		/**
		 * The second range is pinned to 0..0, while the first spans 0..29.
		 */
		public static Object FLNUMERICNOFRAC = new FmtLenDefNumeric(
				new RangeInt(0L, 29L), new RangeInt(0L, 0L));
		/**
		 * Single length 8..8; appendFormatAddition prints such a pinned numeric length, e.g. "8".
		 */
		public static Object FLNUMERIC8 = new FmtLenDefNumeric(new RangeInt(
				8L, 8L));

		public static Object FLPACKED = new FmtLenDefPacked();
		public static Object FLPACKEDNOFRAC = new FmtLenDefPacked(
				new RangeInt(0L, 29L), new RangeInt(0L, 0L));

		public static Object FLDATE = new FmtLenDefDate();
		public static Object FLTIME = new FmtLenDefTime();

		public static Object FLLOGICAL = new FmtLenDefLogical();
		public static Object FLCONTROL = new FmtLenDefControl();
		public static Object FLOBJHANDLE = new FmtLenDefHandleOfObject();
		public static Object FLGUIHANDLE = new FmtLenDefHandleOfGui();

		/**
		 * Floats are fixed at length 4 or 8; FLFLOAT below groups both.
		 */
		public static Object FLFLOAT4 = new FmtLenDefFloat(4);
		public static Object FLFLOAT8 = new FmtLenDefFloat(8);

		public static Object FLINTEGER1 = new FmtLenDefInteger(1);
		public static Object FLINTEGER2 = new FmtLenDefInteger(2);
		public static Object FLINTEGER4 = new FmtLenDefInteger(4);

		/**
		 * Arrays bundle a dynamic and a fixed definition; evalParameters flattens nested arrays,
		 * so passing FLALPHA registers both definitions under the ALPHA format.
		 */
		public static Object[] FLALPHA = new Object[] { FLDYNALPHA, FLFIXALPHA };
		public static Object[] FLALPHA4 = new Object[] { FLDYNALPHA,
				FLFIXALPHA4 };
		public static Object[] FLALPHA8 = new Object[] { FLDYNALPHA,
				FLFIXALPHA8 };
		public static Object[] FLALPHA32 = new Object[] { FLDYNALPHA,
				FLFIXALPHA32 };

		public static Object[] FLUNICODE = new Object[] { FLDYNUNICODE,
				FLFIXUNICODE };
		public static Object[] FLBINARY = new Object[] { FLDYNBINARY,
				FLFIXBINARY };
		public static Object[] FLBINARY4 = new Object[] { FLDYNBINARY,
				FLFIXBINARY4 };
		public static Object[] FLFLOAT = new Object[] { FLFLOAT4, FLFLOAT8 };
		public static Object[] FLINTEGER = new Object[] { FLINTEGER1,
				FLINTEGER2, FLINTEGER4 };

		/**
		 * Holds only ALLOW_C_VARIABLE, but is kept as an array so it can be nested, as
		 * ALLOW_ALL_VARIABLES does.
		 */
		public static Object[] ALLOW_ALL_VIEW_VARIABLES = new Object[] { ALLOW_C_VARIABLE };

		/**
		 * Contains a nested array; evalParameters recurses, so ALLOW_C_VARIABLE ends up being set
		 * both directly and through ALLOW_ALL_VIEW_VARIABLES, which is harmless.
		 */
		public static Object[] ALLOW_ALL_VARIABLES = new Object[] {
				ALLOW_VARIABLE, ALLOW_NAMED_CONSTANT, ALLOW_SIMPLE_CONSTANT,
				ALLOW_C_VARIABLE, ALLOW_L_VARIABLE, ALLOW_N_VARIABLE,
				ALLOW_AIV_VARIABLE, ALLOW_ALL_VIEW_VARIABLES,
				ALLOW_SYSTEM_VARIABLE };

		/**
		 * The right-hand set includes constants and label references but neither ALLOW_DEFINITION
		 * nor ALLOW_RFLI_DYNAMIC_DEF, so isDefinitionAllowed stays false for it.
		 */
		public static Object[] ALLOW_DEFAULT_RIGHT_SIDE_VARIABLE = new Object[] {
				ALLOW_REFERENCE, ALLOW_VARIABLE, ALLOW_ALL_VARIABLES,
				ALLOW_QUALIFIER, ALLOW_SIMPLE_CONSTANT, ALLOW_NAMED_CONSTANT,
				ALLOW_RFLI, ALLOW_RFLI_INDICES, ALLOW_RFLI_LABEL_REF,
				ALLOW_C_VARIABLE };

		/**
		 * The left-hand set allows definitions and dynamic RFLI definitions but no simple or named
		 * constants.
		 */
		public static Object[] ALLOW_DEFAULT_LEFT_SIDE_VARIABLE = new Object[] {
				ALLOW_REFERENCE, ALLOW_DEFINITION, ALLOW_VARIABLE,
				ALLOW_AIV_VARIABLE, ALLOW_C_VARIABLE, ALLOW_L_VARIABLE,
				ALLOW_N_VARIABLE, ALLOW_USERVAR_ELEMENT, ALLOW_QUALIFIER,
				ALLOW_RFLI, ALLOW_RFLI_DYNAMIC_DEF, ALLOW_RFLI_INDICES,
				ALLOW_SYSTEM_VARIABLE };

		public static Object[] ALLOW_NUMERIC_CONSTANTS = new Object[] {
				ALLOW_CONST_SIGNED_INTEGER, ALLOW_CONST_UNSIGNED_INTEGER,
				ALLOW_CONST_DECIMAL_NUMBER, ALLOW_CONST_SCIENTIFIC };

		public static Object[] ALLOW_STRING_CONSTANTS = new Object[] {
				ALLOW_CONST_STRING_ALPHA, ALLOW_CONST_STRING_UNICODE,
				ALLOW_CONST_STRING_ALPHA_HEX, ALLOW_CONST_STRING_UNICODE_HEX };

		/**
		 * Groups the numeric and string constant arrays plus four single kinds;
		 * ALLOW_CONST_CONTROL is not part of it.
		 */
		public static Object[] ALLOW_ALL_CONSTANTS = new Object[] {
				ALLOW_NUMERIC_CONSTANTS, ALLOW_STRING_CONSTANTS,
				ALLOW_CONST_LOGICAL, ALLOW_CONST_NULL_HANDLE,
				ALLOW_CONST_TIME, ALLOW_CONST_DATE};

		public static Object[] ALLOW_CONSTANT = new Object[] {
				ALLOW_NAMED_CONSTANT, ALLOW_SIMPLE_CONSTANT };

		/**
		 * Registers every format whose definition appears in this array; the handle definitions
		 * FLOBJHANDLE and FLGUIHANDLE are not included.
		 */
		public static Object[] ALLOW_ALL_FMTLEN = new Object[] { FLALPHA,
				FLBINARY, FLCONTROL, FLDATE, FLFLOAT, FLINTEGER, FLLOGICAL,
				FLNUMERIC, FLPACKED, FLTIME, FLUNICODE };
	}

	// Members

	private boolean isReferenceAllowed = true;
	/**
	 * Also set by ALLOW_RFLI_INDICES and ALLOW_ARRAY_REF_INDEX_LABEL_NOTATION, not only by
	 * ALLOW_RFLI.
	 */
	private boolean isRFLIAllowed;
	private boolean isSubstringAllowed;
	private boolean isQualifierAllowed;
	private boolean isNVariableAllowed, isAivVariableAllowed;
	private boolean isLVariableAllowed;
	private boolean isCVariableAllowed;
	private boolean isSystemFunctionAllowed;
	private boolean isModifiableAllowed;
	private boolean isSystemVariableAllowed;
	private boolean isIndexPointNotationAllowed;
	private boolean isSimpleConstantAllowed, isContextVariablesAllowed,
			isIndependentVariablesAllowed;
	private boolean isSimpleConstantStringRepetitionAllowed;
	private boolean isConstantDateAllowed;
	private boolean isConstantTimeAllowed;
	private boolean isConstantScientificAllowed;
	private boolean isConstantDecimalNumberAllowed;
	private boolean isConstantUnsignedIntegerAllowed;
	private boolean isConstantSignedIntegerAllowed;
	private boolean isConstantStringUnicodeHexAllowed;
	private boolean isConstantStringAlphaHexAllowed;
	private boolean isConstantStringUnicodeAllowed;
	private boolean isConstantStringAlphaAllowed;
	private boolean isConstantNullhandleAllowed;
	private boolean isConstantLogicalAllowed;
	private boolean isConstantControlAllowed;
	/**
	 * Function calls start out allowed; only DISALLOW_FUNCTION_CALL turns them off.
	 */
	private boolean isRFLIIndicesAllowed, isFunctionCallAllowed = true,
			isDefinitionAllowed, isNamedConstantAllowed,
			isDataBaseSearchFieldAllowed, isDataBaseSearchFieldOnlyAllowed,
			isVariableAllowed, isGroupNameAllowed, isFollowSetSetToHighPriority;
	private boolean isRFLILabelRefAllowed;
	private boolean isRFLIDynamicDefAllowed;
	private boolean isOptionalIndexAllowed;
	/**
	 * evalParameters never assigns this, so the constructor fills it with a numbered placeholder
	 * that toString returns.
	 */
	private String operandIdentifier;
	/**
	 * Created on first getContext call and then reused, so it keeps the parameter definition that
	 * was set at that time.
	 */
	private Context context;
	/**
	 * Maps each allowed format to its length definitions; an empty map makes isFormatLengthValid
	 * accept every length, and a key that is present makes isFormatAllowed true even when its list
	 * is empty.
	 */
	private final Map<EFormat, ArrayList<IFmtLenDef>> formatList = new HashMap<>();
	private final List<ContentAssist> contentAssistList = new ArrayList<>();
	private final Set<EToken> systemVariablesSet = new HashSet<>(); // all system
																	// variables
																	// if empty
	private final Set<EToken> systemFunctionsSet = new HashSet<>(); // all system
																	// functions
																	// if empty
	private Integer maxDimensions = 3; // default are three dimensions
	/**
	 * Replaced by any EToken passed outside a SET_ data slot; the last one passed wins.
	 */
	private EToken startTokenSet = EToken.S_OPERAND_START;
	private ParameterDef parameterDef;
	private ExpressionDef expressionDef;
	/**
	 * Computed once in the constructor after all parameters are read.
	 */
	private final TokenDef.TokenDefElem[] tokenDefElemSet;
	/**
	 * Shared by all instances and only used to number operands that have no identifier.
	 */
	private static int operandObjectCounter = 0;
	/**
	 * Zero-length typed array so that keySet().toArray returns an EFormat[].
	 */
	private static final EFormat[] formatConvert = new EFormat[0];
	/**
	 * A shared preset returned by getDefaultParameterDef; getContext does not fall back to it,
	 * because it uses parameterDef, which stays null unless one is passed.
	 */
	private static final ParameterDef defaultParameterDef = new ParameterDef(
			EPD.ELEMENT_LEVEL,
			EPD.CD_AD_VALUE_MODE,
			EPD.AD, EPD.AL, EPD.BX, EPD.CD, EPD.CV, EPD.DF, EPD.DL, EPD.DY,
			EPD.EM, EPD.EMU, EPD.ES, EPD.FC, EPD.FL, EPD.GC, EPD.HC, EPD.HD,
			EPD.HE, EPD.HW, EPD.IC, EPD.IP, EPD.IS, EPD.KD, EPD.LC, EPD.LS,
			EPD.MC, EPD.MP, EPD.MS, EPD.NL, EPD.PC, EPD.PM, EPD.PS, EPD.SB,
			EPD.SF, EPD.SG, EPD.TC, EPD.UC, EPD.ZP);

	// Methods

	private ArrayList<IFmtLenDef> getFormatDefinition(EFormat format) {

		// Creates and stores an empty list on first use, so the format becomes a key in formatList
		// before anything is added to it.
		if (formatList.get(format) == null) {
			ArrayList<IFmtLenDef> result = new ArrayList<>();
			formatList.put(format, result);
			return result;
		}

		return formatList.get(format);
	}

	/**
	 * Returns true for a null value or when no formats were registered; otherwise the value passes
	 * only if some definition under its own format accepts it. For example, with only FLINTEGER4
	 * registered, an alpha value finds no list and the method returns false.
	 */
	public boolean isFormatLengthValid(IFmtLen fmtLen) {

		if (fmtLen == null)
			return true;

		// formatList is final and initialised, so only the size test can take effect.
		if ((formatList == null) || (formatList.size() == 0))
			return true;

		ArrayList<IFmtLenDef> formatDefList = formatList.get(fmtLen.getFormat());

		if (formatDefList != null) {

			for (IFmtLenDef formatDef : formatDefList) {
				// Null entries are skipped, and the first definition that accepts the value ends
				// the search.
				if ((formatDef != null) && (formatDef.isFmtLenValid(fmtLen))) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Defaults to 3; SET_MAX_NUMBER_DIMENSION can lower it, and an assertion keeps it between 1
	 * and 3.
	 */
	public Integer getMaxDimensions() {
		return maxDimensions;
	}

	/**
	 * Parameters must be evaluated first, because evalTokenSet reads startTokenSet and
	 * expressionDef, and getContext, which it calls, reads parameterDef.
	 */
	public OperandDef(Object... objects) {
		evalParameters(objects);
		tokenDefElemSet = evalTokenSet();

		// The permissions for modifiable values and for system functions must not both be set.
		assert !isModifiableAllowed || !isSystemFunctionAllowed : "System functions cannot be modified";

		// Example: the third unnamed operand built in this JVM gets "unknown operand #3".
		if (operandIdentifier == null)
			operandIdentifier = "unknown operand #" + (++operandObjectCounter);
	}

	/**
	 * Returns the array built once in the constructor, not a copy.
	 */
	@Override
	public TokenDefElem[] getTokenSet() {
		return tokenDefElemSet;
	}

	/**
	 * Without an expression, the single element is the start token bound to this operand's
	 * context. With an expression, it is a copy of the expression-start definition extended by the
	 * expression's first start element and then by that same context-bound start token.
	 */
	private TokenDefElem[] evalTokenSet() {

		TokenDefElem[] tokenDefElems = new TokenDefElem[1];

		if (isExpressionAllowed()) {
			// When the expression-start token has no definition yet, a TokenDefSet is constructed
			// for it, and the code then reads getDef() again expecting it to be present.
			if (EToken.S_OPERAND_EXPRESSION_START.getDef() == null) {
				new TokenDefSet(EToken.S_OPERAND_EXPRESSION_START);
			}
			// The shared definition is cloned before elements are added, so the additions go to
			// this operand's copy.
			TokenDef startSet = EToken.S_OPERAND_EXPRESSION_START.getDef()
					.clone();
			// get expression set
			TokenDefElem[] exprTokenDefElem = getExpressionDefinition()
					.getTokenSet();
			assert exprTokenDefElem != null : "Internal error: expression start set not available.";
			assert exprTokenDefElem.length >= 1 : "Internal error: expression start set not available.";
			// Only the first element of the expression's token set is used; the assertions above
			// require the set to have at least one.
			startSet.addToList(exprTokenDefElem[0]);

			startSet.addToList(TD.e(startTokenSet, null, getContext(),
					null, null));
			tokenDefElems[0] = TD.e(startSet);
		} else {
			tokenDefElems[0] = TD.e(startTokenSet, null, getContext(),
					null, null);
		}

		return tokenDefElems;
	}

	/**
	 * Lazily binds a Context to this operand and its parameter definition; during construction
	 * this happens inside evalTokenSet.
	 */
	@Override
	public IContext getContext() {
		if (context == null) {
			context = new Context(this, getParametersDefinition());
		}
		return context;
	}

	/**
	 * Reads the objects in a single pass and keeps two pieces of state: the last indicator, and
	 * whether that indicator still waits for its data object. Each nested array gets its own
	 * recursive call with fresh state, so a SET_ indicator and its data must sit in the same
	 * array. Example: (EOD.SET_MAX_NUMBER_DIMENSION, 2) sets maxDimensions to 2.
	 */
	private void evalParameters(Object... objects) {

		EOD indicator = null;
		boolean dataFollowing = false;
		for (Object object : objects) {

			// The !dataFollowing guard matters because an EToken[] is also an Object[]; without
			// it, whitelist data would be flattened into start tokens.
			if (!dataFollowing && object instanceof Object[]) {

				for (Object nestedObject : (Object[]) object) {
					evalParameters(nestedObject);
				}

			} else if (!dataFollowing && object instanceof EToken) {

				// Outside data mode an EToken is read as the start token; after
				// SET_SYSTEM_VARIABLES or SET_SYSTEM_FUNCTIONS it goes to a whitelist instead.
				startTokenSet = (EToken) object;

			} else if (!dataFollowing && object instanceof ContentAssist) {

				contentAssistList.add((ContentAssist) object);

			} else if (!dataFollowing && object instanceof ParameterDef) {

				parameterDef = (ParameterDef) object;

			} else if (!dataFollowing && object instanceof ExpressionDef) {

				expressionDef = (ExpressionDef) object;

			} else if (!dataFollowing && object instanceof IFmtLenDef) {

				IFmtLenDef fmtLenDef = (IFmtLenDef) object;
				// Definitions are appended under their own format without removing duplicates, so
				// passing FLALPHA twice lists both entries twice.
				getFormatDefinition(fmtLenDef.getFormat()).add(
						fmtLenDef);

			} else if (!dataFollowing && object instanceof EOD) {

				// Remembered so that the data branch below knows which SET_ indicator the next
				// object belongs to.
				indicator = (EOD) object;

				switch (indicator) {
				case ALLOW_CONST_DATE:
					isConstantDateAllowed = true;
					break;
				case ALLOW_CONST_UNSIGNED_INTEGER:
					isConstantUnsignedIntegerAllowed = true;
					break;
				case ALLOW_CONST_SIGNED_INTEGER:
					isConstantSignedIntegerAllowed = true;
					break;
				case ALLOW_CONST_DECIMAL_NUMBER:
					isConstantDecimalNumberAllowed = true;
					break;
				case ALLOW_CONST_SCIENTIFIC:
					isConstantScientificAllowed = true;
					break;
				case ALLOW_CONST_STRING_ALPHA:
					isConstantStringAlphaAllowed = true;
					break;
				case ALLOW_CONST_STRING_UNICODE:
					isConstantStringUnicodeAllowed = true;
					break;
				case ALLOW_CONST_STRING_ALPHA_HEX:
					isConstantStringAlphaHexAllowed = true;
					break;
				case ALLOW_CONST_STRING_UNICODE_HEX:
					isConstantStringUnicodeHexAllowed = true;
					break;
				case ALLOW_CONST_LOGICAL:
					isConstantLogicalAllowed = true;
					break;
				case ALLOW_CONST_TIME:
					isConstantTimeAllowed = true;
					break;
				case ALLOW_CONST_NULL_HANDLE:
					isConstantNullhandleAllowed = true;
					break;
				case ALLOW_CONST_CONTROL:
					isConstantControlAllowed = true;
					break;
				case ALLOW_DATABASE_SEARCH_FIELD:
					isDataBaseSearchFieldAllowed = true;
					break;
				case ALLOW_DATABASE_SEARCH_FIELD_ONLY:
					isDataBaseSearchFieldOnlyAllowed = true;
					break;
				case ALLOW_DEFINITION:
					isDefinitionAllowed = true;
					break;
				// DISALLOW_FUNCTION_CALL and ALLOW_FUNCTION_CALL write the same field, so argument
				// order decides the result.
				case DISALLOW_FUNCTION_CALL:
					isFunctionCallAllowed = false;
					break;
				case ALLOW_FUNCTION_CALL:
					isFunctionCallAllowed = true;
					break;
				case ALLOW_GROUP_NAME:
					isGroupNameAllowed = true;
					break;
				case ALLOW_SYSTEM_FUNCTION:
					isSystemFunctionAllowed = true;
					break;
				case ALLOW_AIV_VARIABLE:
					isAivVariableAllowed = true;
					break;
				case ALLOW_C_VARIABLE:
					isCVariableAllowed = true;
					break; // Context-Variable
				case ALLOW_L_VARIABLE:
					isLVariableAllowed = true;
					break; // Local-Variable
				case ALLOW_MODIFIABLE_SYSTEM_VARIABLE:
					isModifiableAllowed = true;
					break;
				case ALLOW_N_VARIABLE:
					isNVariableAllowed = true;
					break;
				case ALLOW_NAMED_CONSTANT:
					isNamedConstantAllowed = true;
					break;
				case ALLOW_QUALIFIER:
					isQualifierAllowed = true;
					break;
				case ALLOW_REFERENCE:
					isReferenceAllowed = true;
					break;
				case ALLOW_RFLI_DYNAMIC_DEF:
					isRFLIDynamicDefAllowed = true;
					break;
				// Allowing indices also allows RFLI in general, as does the label index notation
				// below.
				case ALLOW_RFLI_INDICES:
					isRFLIIndicesAllowed = true;
					isRFLIAllowed = true;
					break;
				case ALLOW_RFLI_LABEL_REF:
					isRFLILabelRefAllowed = true;
					break;
				case ALLOW_ARRAY_REF_INDEX_LABEL_NOTATION:
					isIndexPointNotationAllowed = true;
					isRFLIAllowed = true;
					break;
				case ALLOW_SIMPLE_CONSTANT:
					isSimpleConstantAllowed = true;
					break;
				case ALLOW_SIMPLE_CONSTANT_STRING_REPETITION:
					isSimpleConstantStringRepetitionAllowed = true;
					break; // e.g. 35(' ')
				case ALLOW_RFLI:
					isRFLIAllowed = true;
					break;
				case ALLOW_OPTIONAL_INDEX:
					isOptionalIndexAllowed = true;
					break;
				case ALLOW_SUBSTRING:
					isSubstringAllowed = true;
					break;
				case ALLOW_SYSTEM_VARIABLE:
					isSystemVariableAllowed = true;
					break;
				case ALLOW_VARIABLE:
					isVariableAllowed = true;
					break;
				// Accepted without effect so that the default assertion does not fire.
				case ALLOW_USERVAR_ELEMENT:
				case ALLOW_SCALAR:
				case ALLOW_ARRAY:
				case ALLOW_VIEW_DESCRIPTOR:
					break;
				case SET_FOLLOWSET_TO_HIGH_PRIORITY:
					isFollowSetSetToHighPriority = true;
					break;
				// Switches to data mode, so the next object is read as data for this indicator.
				case SET_SYSTEM_VARIABLES:
				case SET_SYSTEM_FUNCTIONS:
				case SET_MAX_NUMBER_DIMENSION:
					dataFollowing = true;
					break;
				// Every current constant has a case, so this only catches constants added later;
				// with assertions disabled such an indicator is ignored.
				default:
					assert false : "Invalid operand description indicator (OD); add new switch case! ("
							+ indicator + ")";

				}

			} else {
				// Reached by data after a SET_ indicator, and also by any object of an
				// unrecognised type. If no indicator has been seen yet and assertions are
				// disabled, switching on the null indicator throws a NullPointerException.
				assert (indicator != null) : "invalid object found: "
						+ object.getClass().getSimpleName();
				switch (indicator) {
				case SET_SYSTEM_VARIABLES:
					if (object instanceof EToken) {
						systemVariablesSet.add((EToken) object);
					} else if (object instanceof EToken[]) {
						// An array adds all of its tokens; repeated entries collapse in the set.
						systemVariablesSet
								.addAll(java.util.Arrays.asList((EToken[]) object));
					} else {
						assert false : "SET_SYSTEM_VARIABLES must be followed by EToken/EToken[] object";
					}
					// Data mode ends after one object, so each SET_ indicator takes exactly one
					// value.
					dataFollowing = false;
					break;
				case SET_SYSTEM_FUNCTIONS:
					if (object instanceof EToken) {
						systemFunctionsSet.add((EToken) object);
					} else if (object instanceof EToken[]) {
						systemFunctionsSet
								.addAll(java.util.Arrays.asList((EToken[]) object));
					} else {
						assert false : "SET_SYSTEM_FUNCTIONS must be followed by EToken/EToken[] object";
					}
					dataFollowing = false;
					break;
				case SET_MAX_NUMBER_DIMENSION:
					assert object instanceof Integer : "SET_MAX_NUMBER_DIMENSION must be followed by Integer type";
					// A non-Integer value throws ClassCastException here when assertions are
					// disabled.
					maxDimensions = (Integer) object;
					assert (maxDimensions > 0 && maxDimensions <= 3) : "Invalid value for max dimensions";
					dataFollowing = false;
					break;
				default:
					assert false : "Invalid operand description indicator (OD) "
							+ indicator;
				}
			}
		}

		// Fails when the list ends right after a SET_ indicator whose data never came.
		assert !dataFollowing : "Data expected for " + indicator;
	}

	public boolean isVariableAllowed() {
		return isVariableAllowed;
	}

	public boolean isNamedConstantAllowed() {
		return isNamedConstantAllowed;
	}

	public boolean isRFLIAllowed() {
		return isRFLIAllowed;
	}

	public boolean isRFLIIndicesAllowed() {
		return isRFLIIndicesAllowed;
	}

	public boolean isRFLIDynamicDefAllowed() {
		return isRFLIDynamicDefAllowed;
	}

	public boolean isRFLILabelRefAllowed() {
		return isRFLILabelRefAllowed;
	}

	public boolean isSubstringAllowed() {
		return isSubstringAllowed;
	}

	public boolean isQualifierAllowed() {
		return isQualifierAllowed;
	}

	public boolean isNVariableAllowed() {
		return isNVariableAllowed;
	}

	public boolean isLVariableAllowed() {
		return isLVariableAllowed;
	}

	public boolean isCVariableAllowed() {
		return isCVariableAllowed;
	}

	public boolean isAivVariableAllowed() {
		return isAivVariableAllowed;
	}

	public boolean isSystemFunctionAllowed() {
		return isSystemFunctionAllowed;
	}

	public boolean isModifiableAllowed() {
		return isModifiableAllowed;
	}

	public boolean isSystemVariableAllowed() {
		return isSystemVariableAllowed;
	}

	public boolean isIndexLabelNotationAllowed() {
		return isIndexPointNotationAllowed;
	}

	public boolean isSimpleConstantAllowed() {
		return isSimpleConstantAllowed;
	}

	public boolean isSimpleConstantStringRepetitionAllowed() {
		return isSimpleConstantStringRepetitionAllowed;
	}

	/**
	 * A dynamic RFLI definition also counts as a definition.
	 */
	public boolean isDefinitionAllowed() {
		return (isDefinitionAllowed || isRFLIDynamicDefAllowed);
	}

	public boolean isReferenceAllowed() {
		return isReferenceAllowed;
	}

	public boolean isFunctionCallsAllowed() {
		return isFunctionCallAllowed;
	}

	public boolean isContextVariablesAllowed() {
		return isContextVariablesAllowed;
	}

	public boolean isIndependentVariablesAllowed() {
		return isIndependentVariablesAllowed;
	}

	/**
	 * True if any of the given formats is a key in formatList; called with no arguments it returns
	 * false.
	 */
	public boolean isFormatAllowed(EFormat... format) {

		for (EFormat elem : format) {
			if (formatList.containsKey(elem))
				return true;
		}

		return false;
	}

	/**
	 * Unlike isFormatLengthValid, an empty formatList gives false here, and a null argument is not
	 * caught before getFormat is called on it.
	 */
	public boolean isFormatDefinitionAllowed(IFmtLen formatLength) {

		ArrayList<IFmtLenDef> formatDefinitions = formatList.getOrDefault(formatLength
				.getFormat(), new ArrayList<>());
		for (IFmtLenDef formatDefinition : formatDefinitions) {
			if (formatDefinition.isFmtLenValid(formatLength))
				return true;
		}

		return false;
	}

	/**
	 * A null token, or an empty whitelist, means every system variable is allowed.
	 */
	public boolean isSystemVariableAllowed(EToken systemVariable) {

		if ((systemVariable == null) || (systemVariablesSet.size() == 0))
			return true;

		return systemVariablesSet.contains(systemVariable);
	}

	/**
	 * Same rule as for system variables: with no SET_SYSTEM_FUNCTIONS data every function passes.
	 */
	public boolean isSystemFunctionAllowed(EToken systemFunction) {
		if ((systemFunction == null) || (systemFunctionsSet.size() == 0))
			return true;

		return systemFunctionsSet.contains(systemFunction);
	}

	public boolean isConstantAllowed() {
		return isNamedConstantAllowed() || isSimpleConstantAllowed();
	}

	public boolean isParametersAllowed() {
		return (parameterDef != null);
	}

	/**
	 * Package-private, unlike the other permission getters.
	 */
	boolean isDataBaseSearchFieldAllowed() {
		return (isDataBaseSearchFieldAllowed);
	}

	public boolean isDataBaseSearchFieldOnlyAllowed() {
		return (isDataBaseSearchFieldOnlyAllowed);
	}

	public ParameterDef getParametersDefinition() {
		return (parameterDef);
	}

	public boolean isExpressionAllowed() {
		return (expressionDef != null);
	}

	public ExpressionDef getExpressionDefinition() {
		return (expressionDef);
	}

	/**
	 * Uses the rule's own context as the primary context.
	 */
	public static OperandDef getAssignment(RuleData ruleData) {
		return getAssignment(ruleData, ruleData.getContext());
	}

	/**
	 * Looks in three places in order: the given context, the rule data's context, and finally the
	 * operand data in the rule's user data. Returns null when none of them holds an OperandDef.
	 */
	public static OperandDef getAssignment(RuleData ruleData, IContext context) {

		OperandDef operandDef;

		if ((context != null) && (!context.isEmpty())
				&& (context.isValid(OperandDef.class))) {
			operandDef = (OperandDef) context.get(OperandDef.class);

			assert operandDef != null : "no operand definition available";
			return (operandDef);
		}

		// When the caller passed ruleData.getContext() itself, this check repeats the first one
		// and fails the same way.
		if ((ruleData.getContext() != null)
				&& (!ruleData.getContext().isEmpty())
				&& (ruleData.getContext().isValid(OperandDef.class))) {
			operandDef = (OperandDef) ruleData.getContext().get(
					OperandDef.class);

			assert operandDef != null : "no operand definition available";
			return (operandDef);
		}

		// try user data
		IBaseOperandData operandData = ruleData.getUserData().getOperandData();
		if (operandData != null) {
			if (operandData.getOperandDef() != null) {
				operandDef = operandData.getOperandDef();

				assert operandDef != null : "no operand definition available";
				return (operandDef);
			}
		}

		return (null);
	}

	/**
	 * Returns the identifier, which is a numbered placeholder as the constructor sets it.
	 */
	@Override
	public String toString() {
		return operandIdentifier;
	}

	public static ParameterDef getDefaultParameterDef() {
		return (defaultParameterDef);
	}

	public boolean isConstantTimeAllowed() {
		return isConstantTimeAllowed;
	}

	public boolean isConstantScientificAllowed() {
		return isConstantScientificAllowed;
	}

	public boolean isConstantUnsignedIntegerAllowed() {
		return isConstantUnsignedIntegerAllowed;
	}

	public boolean isConstantSignedIntegerAllowed() {
		return isConstantSignedIntegerAllowed;
	}

	public boolean isConstantStringUnicodeHexAllowed() {
		return isConstantStringUnicodeHexAllowed;
	}

	public boolean isConstantStringAlphaHexAllowed() {
		return isConstantStringAlphaHexAllowed;
	}

	public boolean isConstantStringUnicodeAllowed() {
		return isConstantStringUnicodeAllowed;
	}

	public boolean isConstantStringAlphaAllowed() {
		return isConstantStringAlphaAllowed;
	}

	public boolean isConstantNullhandleAllowed() {
		return isConstantNullhandleAllowed;
	}

	public boolean isConstantControlAllowed() {
		return isConstantControlAllowed;
	}

	public boolean isConstantLogicalAllowed() {
		return isConstantLogicalAllowed;
	}

	public boolean isFunctionCallAllowed() {
		return isFunctionCallAllowed;
	}

	public boolean isConstantDateAllowed() {
		return isConstantDateAllowed;
	}

	public boolean isConstantDecimalNumberAllowed() {
		return isConstantDecimalNumberAllowed;
	}

	public boolean isFollowSetSetToHighPriority() {
		return isFollowSetSetToHighPriority;
	}

	public boolean isOptionalIndexAllowed() {
		return isOptionalIndexAllowed;
	}

	public boolean isGroupNameAllowed() {
		return isGroupNameAllowed;
	}

	public String getExpectedFormatString() {
		return (getExpectedFormatString(false));
	}

	/**
	 * Formats are sorted into enum declaration order and joined as a readable list: three formats
	 * X, Y, Z give "X, Y or Z", two give "X or Y" and one gives "X". In detailed mode, lengths and
	 * DYNAMIC markers are added to each name.
	 */
	public String getExpectedFormatString(boolean isDetailed) {

		StringBuffer sb = new StringBuffer();
		EFormat[] formatArray = formatList.keySet().toArray(formatConvert);

		java.util.Arrays.sort(formatArray);

		boolean isCommaAllowed = true;
		for (EFormat format : formatArray) {

			if (format != null) {

				if (isDetailed) {

					boolean isDynamic = isDynamic(format);
					boolean isFixed = isFixed(format);

					// When both kinds are registered, the format appears twice, e.g. the fixed
					// form with its length addition followed by ", A DYNAMIC" style text.
					if (isDynamic && isFixed) {
						sb.append(format.getFormatString().toUpperCase());
						appendFormatAddition(format, sb);
						sb.append(", ");
						sb.append(format.getFormatString().toUpperCase());
						sb.append(" DYNAMIC");
					} else if (isDynamic && !isFixed) {
						sb.append(format.getFormatString().toUpperCase());
						sb.append(" DYNAMIC");
					} else {
						sb.append(format.getFormatString().toUpperCase());
						appendFormatAddition(format, sb);
					}
				} else {
					sb.append(format.getFormatString().toUpperCase());
				}

				// " or " goes after the second-to-last entry and turns commas off, so the last
				// entry gets no separator.
				if ((formatArray.length >= 2)
						&& (format == formatArray[formatArray.length - 2])) {
					sb.append(" or ");
					isCommaAllowed = false;
				} else if ((formatArray.length > 1) && (isCommaAllowed)) {
					sb.append(", ");
				}
			}
		}

		return (sb.toString());
	}

	/**
	 * Only called with keys taken from formatList, so the list lookup finds an entry; true if any
	 * definition is dynamic.
	 */
	private boolean isDynamic(EFormat format) {
		ArrayList<IFmtLenDef> defList = formatList.get(format);
		for (IFmtLenDef fmtLenDef : defList) {
			if (fmtLenDef.isDynamic()) {
				return (true);
			}
		}
		return (false);
	}

	/**
	 * True if at least one registered definition for the format is not dynamic.
	 */
	private boolean isFixed(EFormat format) {
		ArrayList<IFmtLenDef> defList = formatList.get(format);
		for (IFmtLenDef fmtLenDef : defList) {
			if (!fmtLenDef.isDynamic()) {
				return (true);
			}
		}
		return (false);
	}

	/**
	 * Appends the length part for one format in detailed messages. ALPHA, UNICODE and BINARY print
	 * the range of every fixed definition whose two bounds are defined, e.g. 1..8 gives "1-8" and
	 * 2..2 gives "2"; several ranges are appended without a separator. Other formats than those
	 * handled below add nothing.
	 */
	private void appendFormatAddition(EFormat format, StringBuffer sb) {

		// e.g. N3 or I1 (1,2,4)
		ArrayList<IFmtLenDef> formatDefList = formatList.get(format);
		if (formatDefList != null) {
			int i;
			int size = formatDefList.size();

			switch (format) {
			case ALPHA:
				for (IFmtLenDef formatDef : formatDefList) {
					if ((formatDef != null)
							&& (!(formatDef instanceof FmtLenDefAlphaDynamic))) {
						RangeInt rangeInt = formatDef.getLength();
						if ((rangeInt.isLowerDefined())
								&& (rangeInt.isUpperDefined())) {
							if (rangeInt.getLower() == rangeInt.getUpper()) {
								sb.append(rangeInt.getLower());
							} else {
								sb.append(rangeInt.getLower());
								sb.append("-");
								sb.append(rangeInt.getUpper());
							}
						}
					}
				}
				break;
			case UNICODE:
				for (IFmtLenDef formatDef : formatDefList) {
					if ((formatDef != null)
							&& (!(formatDef instanceof FmtLenDefUnicodeDynamic))) {
						RangeInt rangeInt = formatDef.getLength();
						if ((rangeInt.isLowerDefined())
								&& (rangeInt.isUpperDefined())) {
							if (rangeInt.getLower() == rangeInt.getUpper()) {
								sb.append(rangeInt.getLower());
							} else {
								sb.append(rangeInt.getLower());
								sb.append("-");
								sb.append(rangeInt.getUpper());
							}
						}
					}
				}
				break;
			case BINARY:
				for (IFmtLenDef formatDef : formatDefList) {
					if ((formatDef != null)
							&& (!(formatDef instanceof FmtLenDefBinaryDynamic))) {
						RangeInt rangeInt = formatDef.getLength();
						if ((rangeInt.isLowerDefined())
								&& (rangeInt.isUpperDefined())) {
							if (rangeInt.getLower() == rangeInt.getUpper()) {
								sb.append(rangeInt.getLower());
							} else {
								sb.append(rangeInt.getLower());
								sb.append("-");
								sb.append(rangeInt.getUpper());
							}
						}
					}
				}
				break;
			case NUMERIC:
				// Appends a numeric length only when its range is a single positive value; for
				// example 8..8 appends "8", while a 0..0 range appends nothing.
				for (IFmtLenDef formatDef : formatDefList) {
					if (formatDef != null) {
						RangeInt rangeInt = formatDef.getLength();
						if ((rangeInt.getUpper() == rangeInt.getLower())
								&& (rangeInt.getUpper() > 0)) {
							sb.append(rangeInt.getLower());
						}
					}
				}
				break;
			case INTEGER:
				// With exactly three integer definitions nothing is appended; otherwise the
				// allowed lengths are listed.
				if (formatDefList.size() != 3) { // is not all integer allowed
					// e.g. I(1,4)
					i = 0;
					// Example: definitions whose upper bounds are 1 and 4 (size 2) produce "(",
					// "1", ",", then "4", ")" = "(1,4)". A single definition with upper bound 4
					// produces just "4", without parentheses. Null entries still advance the
					// counter.
					for (IFmtLenDef formatDef : formatDefList) {
						i++;
						if (formatDef != null) {
							RangeInt rangeInt = formatDef.getLength();
							if (size > 1 && i == 1) {
								sb.append("(");
							}

							if (rangeInt.getUpper() == 1) {
								sb.append("1");
							}
							if (rangeInt.getUpper() == 2) {
								sb.append("2");
							}
							if (rangeInt.getUpper() == 4) {
								sb.append("4");
							}

							if (i < size) {
								sb.append(",");
							}

							if (size > 1 && i == size) {
								sb.append(")");
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
