/*
 * Writes the lines that pass the event filter to standard output with print, adding no line break,
 * so each text must end its own line.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;

/**
 * Prints to standard output.
 */
public class SystemOutConsoleListener extends AbstractEventConsoleListener {

	public SystemOutConsoleListener(final IEvent... activeEvents) {
		super(activeEvents);
	}

	@Override
	protected void print(final EConsoleColor color, final String text) {
		System.out.print(text);
	}
}
