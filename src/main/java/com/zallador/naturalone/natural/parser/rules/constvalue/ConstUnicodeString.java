/*
 * A Unicode string constant whose format takes its length from ConstString, so it grows with
 * concatenation.
 */
package com.zallador.naturalone.natural.parser.rules.constvalue;

import com.zallador.naturalone.natural.parser.rules.constvalue.internal.EConstType;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenUnicode;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;

/**
 * A Unicode string such as U'ABC', of format U with its length in UTF-16 units.
 */
public class ConstUnicodeString extends ConstString {

	private static final long serialVersionUID = 6929446617775592453L;

	/**
	 * String.length counts UTF-16 units, so a character outside the basic plane counts as 2.
	 */
	public ConstUnicodeString(final String value) {
		this(value, value.length());
	}

	public ConstUnicodeString(final String value, final long length) {
		super(value, length);
	}

	@Override
	public IFmtLen getFormatLength() {
		// Rebuilt from the current length on each call, so it follows extend.
		return new FmtLenUnicode(getLength());
	}

	@Override
	public EConstType getType() {
		return EConstType.UnicodeString;
	}

	@Override
	public String toString() {
		// Shows the value between U' and ', then the format's text.
		return String.format("U'%s' %s", getValue(), getFormatLength().toString());
	}
}
