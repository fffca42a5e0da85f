/*
 * A text string constant whose alphanumeric format takes its length from ConstString, so it grows
 * with concatenation.
 */
package com.zallador.naturalone.natural.parser.rules.constvalue;

import com.zallador.naturalone.natural.parser.rules.constvalue.internal.EConstType;
import com.zallador.naturalone.natural.parser.rules.fmtlen.FmtLenAlpha;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;

/**
 * A code page string such as 'ABC', of format A with its length.
 */
public class ConstCodepageString extends ConstString {

	private static final long serialVersionUID = -6498917069672661119L;

	/**
	 * The length defaults to the number of characters, so "ABC" gives 3 and the format A3.
	 */
	public ConstCodepageString(final String value) {
		this(value, value.length());
	}

	public ConstCodepageString(final String value, final long length) {
		super(value, length);
	}

	@Override
	public IFmtLen getFormatLength() {
		// A new value is built from the current length on each call, so after extend the format
		// grows too.
		return new FmtLenAlpha(getLength());
	}

	@Override
	public EConstType getType() {
		return EConstType.CodepageString;
	}

	@Override
	public String toString() {
		return String.format("'%s' %s", getValue(), getFormatLength().toString());
	}
}
