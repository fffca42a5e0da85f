package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.parser.ESwitchType;

/**
 * EParserSwitches defines switches being used for tracing in the
 * Parser. These tracings can be activated or deactivated as you need.
 */
public enum EParserSwitches implements IEvent {

	/**
	 * Static default switch.
	 */
	STATIC_DEFAULT(ESwitchType.STATIC),

	/**
	 * Flag for showing static initializations.
	 */
	SHOW_STATIC_INITIALIZATIONS(ESwitchType.STATIC),

	/**
	 * Flag for setting default value.
	 */
	DEFAULT(ESwitchType.INSTANCE),

	/**
	 * Flag for the error recovery handling.
	 */
	IS_ERROR_RECOVERY_ON(ESwitchType.INSTANCE),

	/**
	 * Flag to ignore errors in AST tree.
	 */
	IGNORE_ERROR_IN_AST(ESwitchType.INSTANCE),

	/**
	 * Flag for debugging the AST tree while parsing.
	 */
	SHOW_AST(ESwitchType.INSTANCE),

	/**
	 * Flag for debugging the tokenizer.
	 */
	SHOW_TOKENIZER_TRACE_OUTPUT(ESwitchType.INSTANCE),

	/**
	 * Indicates trace of token analysis.
	 */
	SHOW_TOKEN_ANALYSIS_TRACE(ESwitchType.INSTANCE),

	/**
	 * Indicates trace of skipped tokens in the token analysis.
	 */
	SHOW_SKIP_TOKEN_ANALYSIS_TRACE(ESwitchType.INSTANCE),

	/**
	 * Indicates trace of Content Assist.
	 */
	SHOW_CONTENT_ASSIST_TRACE(ESwitchType.INSTANCE),

	/***
	 * Indicates whether the content assist list is to be showed.
	 */
	SHOW_CONTENT_ASSIST_LIST(ESwitchType.INSTANCE),

	/**
	 * Flag for showing the symboltable.
	 */
	SHOW_SYMBOLTABLE(ESwitchType.INSTANCE),

	/***
	 * Indicates whether the output time measurements are shown.
	 */
	SHOW_OUTPUT_TIME_MEASUREMENT(ESwitchType.INSTANCE),

	/**
	 * Indicates whether trace of Messages (info, warnings or errors) shall be
	 * shown.
	 */
	SHOW_NATMESSAGES_TRACE(ESwitchType.INSTANCE),

	/**
	 * Indicates whether exceptions or assertions occurred shall be shown.
	 */
	SHOW_EXCEPTIONS_ASSERTIONS(ESwitchType.INSTANCE),

	/**
	 * Flag to Show Hierarchy Stacks.
	 */
	SHOW_HIERARCHY_STACK_TRACE(ESwitchType.INSTANCE),

	/**
	 * Shows the operand stack.
	 */
	SHOW_OPERAND_STACK_TRACE(ESwitchType.INSTANCE),

	/**
	 * Flag indicating whether the block structure shall be traced.
	 */
	SHOW_BLOCK_STRUCTURE_TRACE(ESwitchType.INSTANCE),

	/**
	 * Flag indicating whether the AST is to be generated.
	 */
	GENERATE_AST(ESwitchType.INSTANCE),

	/**
	 * Flag indicating whether the symboltable is to be generated.
	 */
	GENERATE_SYMBOLTABLE(ESwitchType.INSTANCE),

	/**
	 * Maximum.
	 */
	_MAX,
	/**
	 * No switch.
	 */
	_NONE,;

	// ***************************************************************
	// * methods
	// ***************************************************************

	/**
	 * @return the given switches as an array
	 */
	public static EParserSwitches[] switches(EParserSwitches... parserSwitches) {
		// Returns the varargs array itself, so the caller gets that same array.
		return parserSwitches;
	}

	/**
	 * This initializer runs before each constructor body, so _MAX and _NONE, built without an
	 * argument, keep _NONE.
	 */
	private ESwitchType switchType = ESwitchType._NONE;

	/**
	 * An array with all switches for debugging purposes.
	 */
	public static EParserSwitches[] ALL_SWITCHES = null;

	/**
	 * An array with default switches.
	 */
	public static EParserSwitches[] DEFAULT_SWITCHES = null;


	static {
		// Enum constants are built before this block runs, so values() is complete here.
		// ALL_SWITCHES holds every constant in declaration order, including _MAX and _NONE.
		ALL_SWITCHES = new EParserSwitches[EParserSwitches.values().length];
		int counter = 0;
		for (EParserSwitches elem : EParserSwitches.values()) {
			ALL_SWITCHES[counter++] = elem;
		}

		// Only SHOW_EXCEPTIONS_ASSERTIONS is in the default set; the DEFAULT constant is not.
		DEFAULT_SWITCHES = switches(SHOW_EXCEPTIONS_ASSERTIONS);
	}

	private EParserSwitches() {
	}

	private EParserSwitches(final ESwitchType switchType) {
		this.switchType = switchType;
	}

	public ESwitchType getSwitchType() {
		return switchType;
	}
}
