/*
 * Times the static initialization of rule classes with nested frames. enter starts a timer and
 * raises a depth shared by all frames. leave lowers the depth and prints the elapsed time indented
 * by depth. Only outermost frames add to the total, so nested time is not counted twice. Each
 * enter needs exactly one leave, or the depth and total drift.
 */
package com.zallador.naturalone.natural.parser.util;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;
import com.zallador.naturalone.natural.parser.ParserSwitches;
import com.zallador.naturalone.natural.parser.internal.AbstractEventConsoleListener;
import com.zallador.naturalone.natural.parser.internal.EParserSwitches;

/**
 * Times the static initialization of a rule class; -init prints each one.
 */
public class InitFrame {

	/**
	 * Counts the frames entered but not yet left, across all frames.
	 */
	private static int depth;
	private static long totalNanos;

	private final String module;
	private final long startNanos = System.nanoTime();

	private InitFrame(final String module) {
		this.module = module;
		depth++;
	}

	/**
	 * A frame named after the calling class.
	 */
	public static InitFrame enter() {
		// The caller class is the class that called enter().
		return new InitFrame(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass()
				.getSimpleName());
	}

	public static InitFrame enter(final String module) {
		return new InitFrame(module);
	}

	public void leave() {
		final long nanos = System.nanoTime() - startNanos;
		depth--;
		// Only a frame that is back at depth 0 adds its time, because that time already includes
		// its nested frames.
		if (depth == 0) {
			totalNanos += nanos;
		}
		// Example: a frame at depth 1 that took 3500000 ns prints two spaces, then init, the
		// module name and 3 ms.
		Console.lineln(ParserSwitches.isOneSet(EParserSwitches.SHOW_STATIC_INITIALIZATIONS),
				AbstractEventConsoleListener.CL.events(EParserSwitches.SHOW_STATIC_INITIALIZATIONS),
				EConsoleColor.DEFAULT, "  ".repeat(depth) + "init " + module + ": " + nanos / 1000000 + " ms");
	}

	/**
	 * The time of all static initializations so far, in milliseconds.
	 */
	public static long getTotalMillis() {
		return totalNanos / 1000000;
	}
}
