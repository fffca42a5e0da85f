/*
 * Stores the bounds of one dimension, remembering separately whether each was given, and computes
 * the occurrence count only when asked.
 */
package com.zallador.naturalone.natural.parser.userdef;

import java.io.Serializable;

/**
 * One dimension of an array definition, e.g. 1:10.
 */
public class DimensionDefinition implements Serializable {

	private static final long serialVersionUID = -6180327980481076222L;

	/**
	 * An unset bound stays 0: with only the upper bound set to 10, calcOccurences gives 11.
	 */
	private int lowerBound;
	private int upperBound;
	private boolean lowerBoundSet;
	private boolean upperBoundSet;
	private int occurences;

	public void setLowerBound(final int lowerBound) {
		this.lowerBound = lowerBound;
		lowerBoundSet = true;
	}

	public void setUpperBound(final int upperBound) {
		this.upperBound = upperBound;
		upperBoundSet = true;
	}

	public int getLowerBound() {
		return lowerBound;
	}

	public int getUpperBound() {
		return upperBound;
	}

	/**
	 * True when both bounds are set.
	 */
	public boolean isSpecified() {
		return lowerBoundSet && upperBoundSet;
	}

	/**
	 * Computes the number of occurrences, upper - lower + 1, from the bounds set so far.
	 */
	public void calcOccurences() {
		// 1:10 gives 10 and 5:5 gives 1; bounds 5:3 give -1, since no check is made. Must be
		// called again after a bound changes.
		occurences = upperBound - lowerBound + 1;
	}

	/**
	 * The number of occurrences computed by the last calcOccurences call, 0 before the first.
	 */
	public int getOccurences() {
		return occurences;
	}
}
