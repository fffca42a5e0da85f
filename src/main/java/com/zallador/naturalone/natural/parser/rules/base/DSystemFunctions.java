/*
 * Defines one single-literal token for each EToken whose name starts with SF_, with a
 * content-assist proposal of the same literal.
 */
package com.zallador.naturalone.natural.parser.rules.base;

import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeContentAssist;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSingle;
import com.zallador.naturalone.natural.parser.tokenizer.TokenMatcherStringLiteral;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.InitFrame;

import java.util.List;

/**
 * Defines the token of every system function (SF_ ids): its literal is the id without the prefix,
 * e.g. SF_AVER matches "AVER"; those in STARRED are written with an asterisk, SF_TRIM matches
 * "*TRIM". init must run before ESystemFunction is loaded, whose static block reads these
 * definitions.
 */
public class DSystemFunctions {

	private static final String PREFIX = "SF_";
	/**
	 * Only these four get the asterisk; every other SF_ id matches its bare name.
	 */
	private static final List<EToken> STARRED = List.of(EToken.SF_MAXVAL, EToken.SF_MINVAL, EToken.SF_TRANSLATE,
			EToken.SF_TRIM);

	public static void init() throws ExcTokenDefException {
		final InitFrame initFrame = InitFrame.enter();
		try {
			for (EToken token : EToken.values()) {
				if (token.name().startsWith(PREFIX)) {
					// SF_MAXVAL is in STARRED, so its literal is "*MAXVAL" rather than "MAXVAL",
					// and the proposal shows the same text.
					final String literal = (STARRED.contains(token) ? "*" : "")
							+ token.name().substring(PREFIX.length());
					// Unlike the keywords, these get no flags or token type, only the proposal.
					new TokenDefSingle(token, new TokenMatcherStringLiteral(literal),
							Attr.set(new AttributeContentAssist(literal)));
				}
			}
		} finally {
			// In finally, so a throwing definition still leaves the frame.
			initFrame.leave();
		}
	}
}
