package com.zallador.naturalone.natural.parser.rules.base;

import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeContentAssist;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSingle;
import com.zallador.naturalone.natural.parser.tokenizer.TokenMatcherStringLiteral;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.InitFrame;

/**
 * Defines the token of every system function (SF_ ids): its literal is the id without the prefix,
 * e.g. SF_AVER matches "AVER". init must run before ESystemFunction is loaded, whose static block
 * reads these definitions.
 */
public class DSystemFunctions {

	private static final String PREFIX = "SF_";

	public static void init() throws ExcTokenDefException {
		final InitFrame initFrame = InitFrame.enter();
		try {
			for (EToken token : EToken.values()) {
				if (token.name().startsWith(PREFIX)) {
					final String literal = token.name().substring(PREFIX.length());
					new TokenDefSingle(token, new TokenMatcherStringLiteral(literal),
							Attr.set(new AttributeContentAssist(literal)));
				}
			}
		} finally {
			initFrame.leave();
		}
	}
}
