/*
 * Receives each output line with its events and color and decides itself whether to print it.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;

/**
 * Prints the lines of the events that it has active.
 */
public interface IEventConsoleListener {

	void out(IEvent[] lineEvents, EConsoleColor color, String text);
}
