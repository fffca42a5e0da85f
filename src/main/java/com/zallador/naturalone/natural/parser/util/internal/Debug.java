/*
 * Holds one process-wide list of console listeners, seeded with a listener that writes to standard
 * output. Callers can empty it, add to it and copy it out as an array. A further method reports
 * whether assertions are enabled.
 */
package com.zallador.naturalone.natural.parser.util.internal;

import com.zallador.naturalone.natural.parser.internal.EParserSwitches;
import com.zallador.naturalone.natural.parser.internal.IEventConsoleListener;
import com.zallador.naturalone.natural.parser.internal.SystemOutConsoleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The console listeners used where no parse is running (static initialization), and the default
 * ones of a new parser.
 */
public class Debug {

	/**
	 * Wrapped in an ArrayList because List.of is immutable and clear and add need a mutable list;
	 * static, so every caller in the class loader shares it.
	 */
	private static final List<IEventConsoleListener> defaultConsoleListeners = new ArrayList<>(
			List.of(new SystemOutConsoleListener(EParserSwitches.STATIC_DEFAULT,
					EParserSwitches.SHOW_STATIC_INITIALIZATIONS, EParserSwitches.DEFAULT)));

	/**
	 * True when the JVM runs with assertions enabled.
	 */
	public static boolean isAssertOn() {
		boolean isOn = false;
		// The assignment runs only when assertions are enabled, so otherwise isOn stays false.
		assert isOn = true;
		return isOn;
	}

	public static void resetDefaultConsoleListeners() {
		// After this and before any add, getDefaultConsoleListeners returns an empty array.
		defaultConsoleListeners.clear();
	}

	/**
	 * Null elements are skipped.
	 */
	public static void addDefaultConsoleListeners(final IEventConsoleListener... listeners) {
		for (IEventConsoleListener listener : listeners) {
			// Duplicates are not filtered: the same listener passed twice is stored twice.
			if (listener != null) {
				defaultConsoleListeners.add(listener);
			}
		}
	}

	public static IEventConsoleListener[] getDefaultConsoleListeners() {
		// A new array on each call, so changing it does not change the list.
		return defaultConsoleListeners.toArray(new IEventConsoleListener[0]);
	}
}
