/*
 * Records every NatMessages it receives as an IMessageListener and renders them on demand, each
 * through its toString on a line of its own.
 */
package com.zallador.naturalone.natural.parser.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the messages of a parse in the order they arrive.
 */
public class DebugMessageListener extends EventDebugListener implements IMessageListener {

	private final List<NatMessages> messages = new ArrayList<>();

	public DebugMessageListener(final IEventConsoleListener... consoleListeners) {
		addListeners(consoleListeners);
	}

	@Override
	public void add(final NatMessages message) {
		messages.add(message);
	}

	/**
	 * One line per message.
	 */
	public String getResult() {
		// An empty list still yields one line, so the result is never blank.
		if (messages.isEmpty()) {
			return "no messages\n";
		}
		final StringBuilder result = new StringBuilder();
		for (NatMessages message : messages) {
			result.append(message).append('\n');
		}
		return result.toString();
	}
}
