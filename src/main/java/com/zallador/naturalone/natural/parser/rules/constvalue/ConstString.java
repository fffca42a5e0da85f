/*
 * Holds a string constant's value, length and source token. Unlike the other constants, value and
 * length change when another constant is appended.
 */
package com.zallador.naturalone.natural.parser.rules.constvalue;

import com.zallador.naturalone.natural.parser.internal.IPosition;
import com.zallador.naturalone.natural.parser.rules.constvalue.internal.IConstString;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

import java.io.Serializable;

/**
 * Common base of the string constants: the characters, their length and the token they were read
 * from. A concatenation extends the value, and the length grows with it.
 */
public abstract class ConstString implements IConstString, Serializable {

	private static final long serialVersionUID = 5086714986284339733L;

	private String value;
	private long length;
	/**
	 * Null until setToken is called.
	 */
	private Token token;

	protected ConstString(final String value, final long length) {
		this.value = value;
		// The length is kept apart from the value, so a caller may pass one that differs from the
		// number of characters.
		this.length = length;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * The length the format is built from.
	 */
	protected long getLength() {
		return length;
	}

	/**
	 * Appends the characters and adds their number to the length.
	 */
	public void extend(final String value) {
		// Value "AB" with length 2, extended by "C", becomes "ABC" with length 3.
		this.value = this.value.concat(value);
		length += value.length();
	}

	/**
	 * Appends this constant's characters to the given one, for a concatenation such as
	 * 'A' - H'42'.
	 */
	public void addTo(final ConstString constString) {
		// The argument is the one that changes; this constant stays as it is.
		constString.extend(getValue());
	}

	@Override
	public IPosition getToken() {
		return token;
	}

	public void setToken(final Token token) {
		this.token = token;
	}
}
