/*
 * Defines a single-literal token for every EToken whose literal begins with a letter. Each
 * definition is flagged KEYWORD, typed R_KEYWORD and offered to content assist with that literal.
 * Ids without a literal, or whose literal starts with any other character, get no definition here.
 */
package com.zallador.naturalone.natural.parser.rules.base;

import com.zallador.naturalone.natural.parser.attributes.Attr;
import com.zallador.naturalone.natural.parser.attributes.AttributeContentAssist;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenFlags;
import com.zallador.naturalone.natural.parser.attributes.AttributeTokenType;
import com.zallador.naturalone.natural.parser.attributes.internal.EAF;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenDefException;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDefSingle;
import com.zallador.naturalone.natural.parser.tokenizer.TokenMatcherStringLiteral;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.InitFrame;

/**
 * Defines a token for every keyword of EToken, with its content-assist proposal.
 */
public class DKeywords {

	public static void init() throws ExcTokenDefException {
		final InitFrame initFrame = InitFrame.enter();
		try {
			// One flags attribute and one type attribute are shared by all keyword definitions;
			// only the content-assist attribute is built per keyword.
			final AttributeTokenFlags attrTokenFlags = new AttributeTokenFlags(EAF.KEYWORD);
			final AttributeTokenType attrTokenType = new AttributeTokenType(EToken.R_KEYWORD);
			for (EToken token : EToken.values()) {
				final String literal = token.getLiteral();
				if (literal != null && Character.isLetter(literal.charAt(0))) {
					new TokenDefSingle(token, new TokenMatcherStringLiteral(literal),
							Attr.set(attrTokenFlags, attrTokenType, new AttributeContentAssist(literal)));
				}
			}
		} finally {
			// In finally, so the frame is left even when a definition throws.
			initFrame.leave();
		}
	}
}
