/*
 * Traces entry to and exit from parser rules. enter prints the rule name and the current token at
 * the current depth, then deepens it; leave on the returned frame lowers it again and prints the
 * exit line. The depth is one static counter shared by all frames, so every enter needs exactly
 * one matching leave, in nesting order.
 */
package com.zallador.naturalone.natural.parser.util;

import com.zallador.naturalone.natural.auxiliary.parser.internal.EConsoleColor;
import com.zallador.naturalone.natural.parser.ParserSwitches;
import com.zallador.naturalone.natural.parser.internal.AbstractEventConsoleListener;
import com.zallador.naturalone.natural.parser.internal.EParserSwitches;
import com.zallador.naturalone.natural.parser.tokenizer.Token;

/**
 * The trace frame of a rule: -v prints where each rule is entered and left, indented by depth.
 */
public class RuleFrame {

	/**
	 * Shared by every frame and never reset in this class, so a missing leave shifts all later
	 * trace lines one step to the right.
	 */
	private static int depth;

	private final String ruleName;

	private RuleFrame(final String ruleName) {
		this.ruleName = ruleName;
	}

	public static RuleFrame enter(final String ruleName, final Token token) {
		// Inside assert, so the text is only built and printed when assertions are enabled; trace
		// returns the boolean that the assert checks.
		assert trace("> " + ruleName + " [" + token + "]");
		depth++;
		return new RuleFrame(ruleName);
	}

	public void leave() {
		depth--;
		// Depth is lowered before printing, so the exit line lines up with its entry line: an
		// entry printed at depth 2 raises it to 3, and leave prints at 2 again.
		assert trace("< " + ruleName);
	}

	private static boolean trace(final String text) {
		return Console.lineln(ParserSwitches.isOneSet(EParserSwitches.SHOW_TOKENIZER_TRACE_OUTPUT),
				AbstractEventConsoleListener.CL.events(EParserSwitches.SHOW_TOKENIZER_TRACE_OUTPUT),
				EConsoleColor.DEFAULT, "  ".repeat(depth) + text);
	}
}
