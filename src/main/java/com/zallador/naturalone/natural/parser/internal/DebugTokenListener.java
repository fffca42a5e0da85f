/*
 * Writes one formatted line per token between a header printed by start and a footer printed by
 * stop, numbering tokens from 1; every line goes out under SHOW_TOKEN_LIST alone, whatever events
 * were active before.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * Prints the tokens that the tokenizer hands to the rules, as a list framed like the
 * content-assist list.
 */
public class DebugTokenListener extends EventDebugListener implements ITokenListener {

	private int counter;

	public DebugTokenListener(final IEventConsoleListener... consoleListeners) {
		addListeners(consoleListeners);
	}

	@Override
	public void start() {
		// Reset here so each token list numbers from 1 again.
		counter = 0;
		outList("\n>>> ***********************************************************************************\n"
				+ "start of token list\n"
				+ "---------------------------------------------------------------------------------------\n");
	}

	@Override
	public void add(final Token token) {
		outList(String.format("%4d: line %4d col %3d offset %5d len %2d %-20s \"%s\"\n", ++counter, token.getLine(),
				token.getColumn(), token.getOffset(), token.getLength(), token.getId(), token.getImage()));
	}

	@Override
	public void stop() {
		outList("---------------------------------------------------------------------------------------\n"
				+ "TokenListener\n"
				+ "<<< ***********************************************************************************\n\n");
	}

	/**
	 * Prints under the token-list event alone.
	 */
	private void outList(final String text) {
		// The saved events are restored afterwards, so this listener's other output keeps its own
		// events.
		final IEvent[] savedEvents = clearEvents();
		activateEvents(EListenerSwitches.SHOW_TOKEN_LIST);
		out(text);
		clearEvents();
		activateEvents(savedEvents);
	}
}
