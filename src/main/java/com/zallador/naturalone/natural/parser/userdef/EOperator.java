package com.zallador.naturalone.natural.parser.userdef;

public enum EOperator {

	ASSIGN(":=",EOperatorType.ASSIGN), 
	OR("or", EOperatorType.LOGICAL),
	AND("and", EOperatorType.LOGICAL),
	EQUAL("=", EOperatorType.RELATIONAL),
	POWER("**", EOperatorType.ARITHMETIC), 
	PLUS("+", EOperatorType.ARITHMETIC), 
	MINUS("-", EOperatorType.ARITHMETIC), 
	MULTIPLY("*", EOperatorType.ARITHMETIC), 
	DIVIDE("/", EOperatorType.ARITHMETIC),
	SQUARE_ROOT("sqrt", EOperatorType.ARITHMETIC);

	/**
	 * Every constant passes its own type, so _NONE is only the field initializer and is always
	 * replaced in the constructor.
	 */
	EOperatorType type = EOperatorType._NONE;
	String operatorString = "";

	/**
	 * @param operatorString
	 *            textual form of the operator
	 * @param type
	 *            of the operator
	 */
	private EOperator(String operatorString, EOperatorType type) {
		this.type = type;
		this.operatorString = operatorString;
	}

	public String getOperatorString() {
		return this.operatorString;
	}

	/**
	 * SQUARE_ROOT counts as arithmetic here although, like or and and, its textual form is a word.
	 */
	public boolean isArithmeticOperator() {
		return this.type == EOperatorType.ARITHMETIC;
	}

	/**
	 * Categories of the operators that can occur in a Natural statement.
	 */
	private static enum EOperatorType {
		_NONE, ASSIGN, LOGICAL, RELATIONAL, ARITHMETIC;
	}

}
