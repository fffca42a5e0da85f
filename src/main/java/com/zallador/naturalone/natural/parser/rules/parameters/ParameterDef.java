/*
 * Holds a set of EPD values, codes and flags mixed, fixed at construction; isAllowed and isUnique
 * are plain membership tests on it.
 */
package com.zallador.naturalone.natural.parser.rules.parameters;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * What a parameter list such as (AD=I EM=X) may contain: the allowed session parameter codes and
 * the flags for level and uniqueness.
 */
public class ParameterDef implements Serializable {

	private static final long serialVersionUID = -448929083034221311L;

	/**
	 * An EnumSet, so duplicate arguments collapse and their order does not matter.
	 */
	private final Set<EPD> parameterDescriptions = EnumSet.noneOf(EPD.class);

	/**
	 * With no arguments, the definition allows nothing, so every key in a list is reported.
	 */
	public ParameterDef(final EPD... parameterDescriptions) {
		Collections.addAll(this.parameterDescriptions, parameterDescriptions);
	}

	/**
	 * True when the descriptor, a code or a flag, is listed in this definition.
	 */
	public boolean isAllowed(final EPD parameterDescription) {
		return parameterDescriptions.contains(parameterDescription);
	}

	/**
	 * True when each code may appear only once in the list.
	 */
	public boolean isUnique() {
		return isAllowed(EPD.UNIQUE);
	}
}
