/*
 * Represents one parse message and handles its delivery: the static addMessage overloads build a
 * message, deliver it at once to the message listeners held in ThreadData for the current thread,
 * and throw an ExcParserException only when stop is true. Delivery is guarded by a flag, so a
 * message reaches the listeners once even if the exception later calls deliver again. Without a
 * token, the position falls back to the running parser's last token, then to Token.getDefault().
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;
import com.zallador.naturalone.natural.parser.NaturalParser;
import com.zallador.naturalone.natural.parser.ParserSwitches;
import com.zallador.naturalone.natural.parser.exceptions.ExcParserException;
import com.zallador.naturalone.natural.parser.exceptions.ExcTokenException;
import com.zallador.naturalone.natural.parser.tokenizer.Token;
import com.zallador.naturalone.natural.parser.util.Console;

/**
 * A message of a parse: its EMsg, parameters, an extra text and its source position. Adding a
 * message delivers it to the message listeners of the running parse; a message that stops the
 * statement is then thrown in an ExcParserException.
 */
public class NatMessages {

	private final EMsg msg;
	private final String text;
	private final String[] parms;
	private IPosition position;
	/**
	 * Set by deliver; once true, further deliver calls return at once.
	 */
	private boolean isDelivered;

	/**
	 * Without a token the message stands at the last token read.
	 */
	public NatMessages(final EMsg msg, final String text, final Token token, final String... parms) {
		this.msg = msg;
		this.text = text;
		// Null parms become an empty array, so later code never sees a null array.
		this.parms = parms == null ? new String[0] : parms;
		setPosition(token);
	}

	public static void addMessage(final EMsg msg, final Token token) throws ExcParserException {
		addMessage(msg, null, token, false);
	}

	public static void addMessage(final EMsg msg, final String text, final boolean stop, final String... parms)
			throws ExcParserException {
		addMessage(msg, text, (Token) null, stop, parms);
	}

	/**
	 * The message stands at the token found, with the set that was expected added to the text.
	 */
	public static void addMessage(final EMsg msg, final String text, final ExcTokenException exception,
			final boolean stop, final String... parms) throws ExcParserException {
		// E.g. text "bad" and expected RPARENTHESIS give "bad (expected RPARENTHESIS)"; a null
		// text leaves only the bracketed part.
		final String expected = "(expected " + exception.getExpectedTokenId() + ")";
		addMessage(msg, text == null ? expected : text + " " + expected, exception.getToken(), stop, parms);
	}

	/**
	 * Delivers the message; with stop it then ends the statement.
	 */
	public static void addMessage(final EMsg msg, final String text, final Token token, final boolean stop,
			final String... parms) throws ExcParserException {
		final NatMessages message = new NatMessages(msg, text, token, parms);
		// Delivered before any throw, so listeners see the message even when the statement ends.
		message.deliver();
		if (stop) {
			throw new ExcParserException(message);
		}
	}

	/**
	 * Places the message at the token, or at the last token read when it is null.
	 */
	public void setPosition(final Token token) {
		position = token;
		if (position == null) {
			final NaturalParser naturalParser = ThreadData.get().getNaturalParser();
			// With no parser on this thread there is no last token to fall back on.
			position = naturalParser != null ? naturalParser.getLastTokenPosition() : null;
		}
		if (position == null) {
			position = Token.getDefault();
		}
	}

	/**
	 * Hands the message to the listeners of the running parse, once.
	 */
	public void deliver() {
		if (isDelivered) {
			return;
		}
		isDelivered = true;
		// Inside assert, so the trace line is evaluated only when assertions are enabled.
		assert Console.lineln(ParserSwitches.isOneSet(EParserSwitches.SHOW_NATMESSAGES_TRACE),
				AbstractEventConsoleListener.CL.events(EParserSwitches.SHOW_NATMESSAGES_TRACE), EConsoleColor.RED,
				"message: " + this);
		for (IMessageListener listener : ThreadData.get().getMessageListeners()) {
			listener.add(this);
		}
	}

	public EMsg getMsg() {
		return msg;
	}

	public IPosition getPosition() {
		return position;
	}

	/**
	 * The message text with its parameters, followed by the extra text.
	 */
	public String getShortText() {
		final String shortText = msg.getShortText(parms);
		return text == null ? shortText : shortText + " " + text;
	}

	/**
	 * Type, number, position and text.
	 */
	@Override
	public String toString() {
		return String.format("%s NAT%04d line %4d col %2d offset %5d: %s", msg.getMsgTypePrefix(), msg.getMsgNumber(),
				position.getLine(), position.getColumn(), position.getOffset(), getShortText());
	}
}
