/*
 * Sends trace lines to console listeners. While a parse runs, it uses those of the parser bound to
 * the current thread; otherwise it uses the default listeners from Debug. Because it returns true,
 * calls can sit inside assert statements and are skipped when assertions are off.
 */
package com.zallador.naturalone.natural.parser.util;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;
import com.zallador.naturalone.natural.parser.NaturalParser;
import com.zallador.naturalone.natural.parser.internal.IEvent;
import com.zallador.naturalone.natural.parser.internal.IEventConsoleListener;
import com.zallador.naturalone.natural.parser.internal.ThreadData;
import com.zallador.naturalone.natural.parser.util.internal.Debug;

/**
 * Prints trace lines to the console listeners of the running parse, or to the default ones.
 */
public class Console {

	/**
	 * Prints the line if on is set. Always returns true, so that it can be called in an assert.
	 */
	public static boolean lineln(final boolean on, final IEvent[] events, final EConsoleColor color,
			final String text) {
		if (on) {
			final NaturalParser naturalParser = ThreadData.get().getNaturalParser();
			// A parser may be bound to the thread with no parse active, and then the defaults are
			// used.
			final IEventConsoleListener[] listeners = naturalParser != null && ThreadData.get().isParseActive()
					? naturalParser.getConsoleListeners()
					: Debug.getDefaultConsoleListeners();
			for (IEventConsoleListener listener : listeners) {
				// The newline is added here for each listener.
				listener.out(events, color, text + "\n");
			}
		}
		return true;
	}
}
