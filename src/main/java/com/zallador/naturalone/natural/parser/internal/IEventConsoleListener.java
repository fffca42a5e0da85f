package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;

/**
 * Prints the lines of the events that it has active.
 */
public interface IEventConsoleListener {

	boolean activateEvents(IEvent... events);

	boolean deactivateEvents(IEvent... events);

	boolean isActive(IEvent... events);

	void out(IEvent[] lineEvents, EConsoleColor color, String text);
}
