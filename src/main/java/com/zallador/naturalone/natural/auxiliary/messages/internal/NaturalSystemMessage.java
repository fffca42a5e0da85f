/*
 * Builds the short message texts once, when the class loads, from the EMsg constants of type
 * ERROR, and fills in parameters on request. Lookup is by message number only, so unknown numbers
 * and the excluded number give an empty text.
 */
package com.zallador.naturalone.natural.auxiliary.messages.internal;

import com.zallador.naturalone.natural.parser.internal.EMsg;
import com.zallador.naturalone.natural.parser.internal.EMsgType;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * The texts of the error messages, by number. A short text is the name of the message's EMsg
 * constant without its prefix, with blanks for underscores and P1 to P5 filled from the
 * parameters; a parameter without a place in the text is appended to it. Messages that carry their
 * own text, and the long, explanation and action texts, are not held here: they come back empty.
 */
public class NaturalSystemMessage {

	/**
	 * NAT_E_4735 carries its own short text, which EMsg takes when this catalogue has none.
	 */
	private static final int OWN_TEXT_MESSAGE = 4735;

	/**
	 * Filled once in the static block and only read afterwards; when two constants share a number,
	 * the later one in declaration order wins.
	 */
	private static final Map<Integer, String> shortTexts = new HashMap<>();

	static {
		for (EMsg msg : EMsg.values()) {
			if (msg.getMsgType() == EMsgType.ERROR && msg.getMsgNumber() != OWN_TEXT_MESSAGE) {
				// Example: NAT_E_0001_Missing_syntax_or_undefined_variable_name_keyword gives
				// "Missing syntax or undefined variable name keyword".
				shortTexts.put(msg.getMsgNumber(), msg.name().replaceFirst("^NAT_E_[0-9]+_", "").replace('_', ' '));
			}
		}
	}

	public static String getShortMessage(final int msgNumber, final String... parms) {
		String text = shortTexts.getOrDefault(msgNumber, "");
		// With no text, the parameters are dropped rather than returned on their own.
		if (text.isEmpty()) {
			return text;
		}
		for (int i = 0; i < parms.length; i++) {
			final String placeholder = "P" + (i + 1);
			// Word boundaries keep P1 from matching inside P10; only the first occurrence is
			// replaced.
			if (text.matches(".*\\b" + placeholder + "\\b.*")) {
				// quoteReplacement makes '$' and '\' in a parameter literal instead of group
				// references.
				text = text.replaceFirst("\\b" + placeholder + "\\b", Matcher.quoteReplacement(parms[i]));
			} else {
				// Example: "Value P1 too big" with the parameters X and Y gives "Value X too big
				// Y".
				text = text + " " + parms[i];
			}
		}
		return text;
	}

	public static String getPrintableLongMessage(final int msgNumber, final String... parms) {
		return "";
	}

	public static String getPrintableExplanation(final int msgNumber, final String... parms) {
		return "";
	}

	public static String getPrintableAction(final int msgNumber, final String... parms) {
		return "";
	}
}
