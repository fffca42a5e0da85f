/*
 * Fans text out to every registered console listener, tagged with a snapshot of its active events,
 * which start as EParserSwitches.DEFAULT; subclasses swap the active events to choose which
 * consoles print a line.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The base of the debug listeners: prints its lines, under its own active events, to its console
 * listeners.
 */
public class EventDebugListener {

	private final List<IEventConsoleListener> consoleListeners = new ArrayList<>();
	private final Set<IEvent> activeEvents = new LinkedHashSet<>(Arrays.asList(EParserSwitches.DEFAULT));

	/**
	 * Null elements are skipped.
	 */
	public void addListeners(final IEventConsoleListener... listeners) {
		for (IEventConsoleListener listener : listeners) {
			if (listener != null) {
				consoleListeners.add(listener);
			}
		}
	}

	public IEvent[] clearEvents() {
		// Returns the events that were active, so a caller can restore them later through
		// activateEvents.
		final IEvent[] events = activeEvents.toArray(new IEvent[0]);
		activeEvents.clear();
		return events;
	}

	public boolean activateEvents(final IEvent... events) {
		activeEvents.addAll(Arrays.asList(events));
		return true;
	}

	/**
	 * Prints the text as it is.
	 */
	public void out(final String text) {
		// Passing no arguments keeps a % in the text from being read as a format specifier.
		out(EConsoleColor.DEFAULT, text, new Object[0]);
	}

	/**
	 * Prints the text, formatted with the arguments when there are any.
	 */
	public void out(final EConsoleColor color, final String format, final Object... args) {
		final String text = args.length > 0 ? String.format(format, args) : format;
		// Copied once per line, so every console listener sees the same events.
		final IEvent[] events = activeEvents.toArray(new IEvent[0]);
		for (IEventConsoleListener listener : consoleListeners) {
			listener.out(events, color, text);
		}
	}
}
