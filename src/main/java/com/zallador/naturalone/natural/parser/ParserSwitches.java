/*
 * Keeps two sets of EParserSwitches: a static set shared by every instance, and one set per
 * instance that is filled with the defaults on construction. isSet looks only at the instance's
 * own set. The static isOneSet decides for each switch type which set to consult, finding the
 * running parser through ThreadData.
 */
package com.zallador.naturalone.natural.parser;

import com.zallador.naturalone.natural.parser.internal.EParserSwitches;
import com.zallador.naturalone.natural.parser.internal.ThreadData;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * The switches of a parser. Static switches are held once for all parsers; instance switches by
 * each parser, starting with the default switches.
 */
public class ParserSwitches {

	/**
	 * Shared by all parsers and threads, so a change applies to every parse.
	 */
	private static final Set<EParserSwitches> staticSwitches = EnumSet.noneOf(EParserSwitches.class);

	private final Set<EParserSwitches> switches = EnumSet.noneOf(EParserSwitches.class);

	public ParserSwitches() {
		switches.addAll(Arrays.asList(EParserSwitches.DEFAULT_SWITCHES));
	}

	/**
	 * The switch's type is not checked, but isOneSet looks here only for STATIC switches.
	 */
	public static void addStatic(final EParserSwitches parserSwitch) {
		staticSwitches.add(parserSwitch);
	}

	public static void removeStatic(final EParserSwitches parserSwitch) {
		staticSwitches.remove(parserSwitch);
	}

	/**
	 * True if one of the switches is set: a static one in the static set, an instance one in the
	 * set of the parser running on this thread (false without one).
	 */
	public static boolean isOneSet(final EParserSwitches... parserSwitches) {
		// Null when no parser has run on this thread; NaturalParser.run sets it and never clears
		// it.
		final NaturalParser naturalParser = ThreadData.get().getNaturalParser();
		for (EParserSwitches parserSwitch : parserSwitches) {
			// Example: a STATIC switch is looked up in the shared set; an INSTANCE or _NONE switch
			// in the running parser's own set.
			if (parserSwitch.getSwitchType() == ESwitchType.STATIC ? staticSwitches.contains(parserSwitch)
					: naturalParser != null && naturalParser.getParserSwitches().isSet(parserSwitch)) {
				return true;
			}
		}
		return false;
	}

	public void add(final EParserSwitches... parserSwitches) {
		switches.addAll(Arrays.asList(parserSwitches));
	}

	public void remove(final EParserSwitches... parserSwitches) {
		switches.removeAll(Arrays.asList(parserSwitches));
	}

	/**
	 * Ignores both the switch type and the static set.
	 */
	public boolean isSet(final EParserSwitches parserSwitch) {
		return switches.contains(parserSwitch);
	}
}
