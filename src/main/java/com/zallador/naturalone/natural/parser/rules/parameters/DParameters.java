/*
 * Reads session parameter lists in two steps: prParameterList only peeks whether a "(" opens such
 * a list, and processParameters then reads KEY=value pairs into a ParameterList up to the end
 * token. Both map a key to an EPD code with getCode. Bad keys become messages rather than
 * exceptions, so parsing goes on.
 */
package com.zallador.naturalone.natural.parser.rules.parameters;

import com.zallador.naturalone.natural.parser.RuleData;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.internal.NatMessages;
import com.zallador.naturalone.natural.parser.tokenizer.ETF;
import com.zallador.naturalone.natural.parser.tokenizer.IContext;
import com.zallador.naturalone.natural.parser.tokenizer.ParserRuleLookaheadTemplate;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.tokenizer.TokenDef;
import com.zallador.naturalone.natural.parser.tokenizer.Tokenizer;
import com.zallador.naturalone.natural.parser.tokenizer.internal.EToken;
import com.zallador.naturalone.natural.parser.util.ISemanticData;

import java.util.Locale;

/**
 * Parses session parameter lists such as (AD=I EM=X): KEY=value pairs up to an end token.
 */
public class DParameters {

	/**
	 * The value of a parameter: a word, a number or a string; an edit mask (EM) is read as
	 * R_EDIT_MASK, the text up to a blank or ")".
	 */
	private static final TokenDef VALUE = EToken.R_IDENTIFIER.initNew(EToken.R_IDENTIFIER,
			EToken.R_UNSIGNED_INTEGER_NUMBER, EToken.R_DECIMAL_NUMBER, EToken.R_STRING);

	/**
	 * A "(" that opens a parameter list: the tokenizer takes it only when a session parameter code
	 * and "=" follow. It only filters: the operand that offered it reads the list.
	 */
	public static final ParserRuleLookaheadTemplate prParameterList = new ParserRuleLookaheadTemplate() {

		@Override
		public String getRuleName() {
			return "DParameters.prParameterList";
		}

		@Override
		public boolean lookahead(final RuleData ruleData, final IContext context, final EToken tokenId,
				final Object[] arguments) throws Exception {
			final Tokenizer tokenizer = ruleData.getTokenizer();
			tokenizer.getNextTokenETokenETF(EToken.LPARENTHESIS);
			final Token key = tokenizer.getNextTokenETokenETF(EToken.R_IDENTIFIER, ETF.NO_THROW_EXCEPTION);
			// True only for "(", then a known code, then "=": (AD=I) passes, (UNIQUE=I) fails
			// because flags are no codes, and (#A) fails with no "=". The "=" is read only when
			// the key has passed.
			return !IsNotFound(key) && getCode(key) != null
					&& !IsNotFound(tokenizer.getNextTokenETokenETF(EToken.EQUALS_SIGN, ETF.NO_THROW_EXCEPTION));
		}

		@Override
		protected Object doParse(final RuleData ruleData, final ISemanticData semanticData,
				final Object... parameters) {
			return null;
		}
	};

	/**
	 * Reads the pairs up to and including endToken; the opening token has been read. A code that
	 * the definition does not allow, or a repeated one where it says UNIQUE, is reported with the
	 * statement's message.
	 */
	public static IParameter processParameters(final RuleData ruleData, final ParameterDef parameterDef,
			final EToken endToken) throws ExcTokenException, ExcParserException {
		final Tokenizer tokenizer = ruleData.getTokenizer();
		// Each read accepts either a word or endToken, so an empty list works: with endToken ")",
		// the input ")" ends the loop at once.
		final TokenDef keyOrEnd = endToken.initNew(EToken.R_IDENTIFIER, endToken);
		final ParameterList parameterList = new ParameterList();
		Token key = tokenizer.getNextTokenTokenDefETF(keyOrEnd);
		while (key.getId() != endToken) {
			final EPD code = getCode(key);
			tokenizer.getNextTokenETokenETF(EToken.EQUALS_SIGN);
			// The value is read before the key is judged, so a rejected pair is skipped whole and
			// the next read lands on the next key.
			final Token value = code == EPD.EM ? tokenizer.getNextTokenETokenETF(EToken.R_EDIT_MASK)
					: tokenizer.getNextTokenTokenDefETF(VALUE);
			// A word that is no code (null) and a code the definition leaves out get the same
			// message; a definition of AD and EM rejects CD=BL.
			if (code == null || !parameterDef.isAllowed(code)) {
				NatMessages.addMessage(ruleData.getUserData().getNatMessage(),
						"(parameter " + key.getImage() + " not allowed here)", key, false);
			} else if (parameterDef.isUnique() && parameterList.contains(code)) {
				NatMessages.addMessage(ruleData.getUserData().getNatMessage(),
						"(parameter " + key.getImage() + " given more than once)", key, false);
			} else {
				parameterList.put(code, value.getImage());
			}
			key = tokenizer.getNextTokenTokenDefETF(keyOrEnd);
		}
		return parameterList;
	}

	/**
	 * The session parameter code the token names, or null; the level and mode flags of EPD are no
	 * codes.
	 */
	private static EPD getCode(final Token key) {
		for (EPD code : EPD.values()) {
			// The ordinal test skips the four flags that come before the codes; Locale.ROOT makes
			// "ad" match AD whatever the default locale is.
			if (code.ordinal() > EPD.CD_AD_VALUE_MODE.ordinal()
					&& code.name().equals(key.getImage().toUpperCase(Locale.ROOT))) {
				return code;
			}
		}
		return null;
	}
}
