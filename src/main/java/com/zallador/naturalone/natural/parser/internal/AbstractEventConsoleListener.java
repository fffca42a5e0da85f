/*
 * Filters console output by event: each line arrives tagged with events, and the subclass's print
 * runs only when at least one of them is in this listener's active set, which can be grown or
 * shrunk at any time.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A console listener that prints a line when one of the line's events is active.
 */
public abstract class AbstractEventConsoleListener implements IEventConsoleListener {

	/**
	 * Insertion-ordered set, so activating an event twice keeps one entry and deactivating it
	 * removes it fully.
	 */
	private final Set<IEvent> activeEvents = new LinkedHashSet<>();

	/**
	 * Builds event arrays for the lines.
	 */
	public static class CL {

		public static IEvent[] events(final IEvent... events) {
			return events;
		}
	}

	protected AbstractEventConsoleListener(final IEvent... activeEvents) {
		activateEvents(activeEvents);
	}

	public void activateEvents(final IEvent... events) {
		activeEvents.addAll(Arrays.asList(events));
	}

	public void deactivateEvents(final IEvent... events) {
		activeEvents.removeAll(Arrays.asList(events));
	}

	@Override
	public void out(final IEvent[] lineEvents, final EConsoleColor color, final String text) {
		// A line with no events never prints; e.g. active {SHOW_TOKEN_LIST} and a line tagged
		// {SHOW_ERROR_LIST, SHOW_TOKEN_LIST} share one event, so the line prints.
		if (!Collections.disjoint(activeEvents, Arrays.asList(lineEvents))) {
			print(color, text);
		}
	}

	protected abstract void print(EConsoleColor color, String text);
}
