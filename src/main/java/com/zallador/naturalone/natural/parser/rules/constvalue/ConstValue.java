/*
 * A non-string constant whose kind, format/length and token are fixed at construction and only
 * handed back.
 */
package com.zallador.naturalone.natural.parser.rules.constvalue;

import com.zallador.naturalone.natural.parser.internal.IPosition;
import com.zallador.naturalone.natural.parser.rules.constvalue.internal.EConstType;
import com.zallador.naturalone.natural.parser.rules.constvalue.internal.IConstValue;
import com.zallador.naturalone.natural.parser.rules.fmtlen.util.internal.IFmtLen;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * A constant that is not a string: a number, a date, a time, TRUE or FALSE, or NULL-HANDLE, as
 * written in its token.
 */
public class ConstValue implements IConstValue {

	private static final long serialVersionUID = 2630410275468532447L;

	private final EConstType type;
	private final IFmtLen formatLength;
	private final Token token;

	/**
	 * The format/length is taken as given and is not derived from the token here.
	 */
	public ConstValue(final EConstType type, final IFmtLen formatLength, final Token token) {
		this.type = type;
		this.formatLength = formatLength;
		this.token = token;
	}

	@Override
	public EConstType getType() {
		return type;
	}

	@Override
	public IFmtLen getFormatLength() {
		return formatLength;
	}

	@Override
	public IPosition getToken() {
		return token;
	}

	@Override
	public String toString() {
		// The token's image as written, a space, then the format's text.
		return token.getImage() + " " + formatLength;
	}
}
