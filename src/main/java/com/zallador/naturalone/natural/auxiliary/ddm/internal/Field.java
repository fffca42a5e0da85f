/*
 * Holds the values of one parsed DDM line in final fields, linked to its parent so that getDDM can
 * walk up to the DDM. In the shown code DDM.addField is the only creator, and it checks the values
 * first.
 */
package com.zallador.naturalone.natural.auxiliary.ddm.internal;

/**
 * A field of a DDM.
 */
public class Field extends PropertyAwareObject {

	private static final long serialVersionUID = -3349776862926879305L;

	private final char type;
	private final int level;
	private final char format;
	private final int length;
	private final int precision;
	private final char descriptor;

	/**
	 * Package-private: DDM.addField passes checked values, so format is ' ' exactly when type is G
	 * or P.
	 */
	Field(final PropertyAwareObject parent, final char type, final int level, final char format,
			final int length, final int precision, final char descriptor) {
		super(parent);
		this.type = type;
		this.level = level;
		this.format = format;
		this.length = length;
		this.precision = precision;
		this.descriptor = descriptor;
	}

	/**
	 * ' ' for a plain field, 'M' for a multiple-value field, 'G' for a group, 'P' for a periodic
	 * group.
	 */
	public char getType() {
		return type;
	}

	/**
	 * 1 for a top-level field.
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * One of A B D F I L N P T U, ' ' for a group or periodic group.
	 */
	public char getFormat() {
		return format;
	}

	/**
	 * For N and P the digits before the decimal point.
	 */
	public int getLength() {
		return length;
	}

	/**
	 * For N and P the digits after the decimal point, 0 otherwise.
	 */
	public int getPrecision() {
		return precision;
	}

	/**
	 * ' ' for none, otherwise one of the codes D S H P N U A X.
	 */
	public char getDescriptor() {
		return descriptor;
	}

	/**
	 * True for the descriptor codes D, S, H, P, N and U; false for ' ', A and X.
	 */
	public boolean isDescriptor() {
		return "DSHPNU".indexOf(descriptor) >= 0;
	}

	/**
	 * The DDM at the top of the parent chain.
	 */
	public DDM getDDM() {
		PropertyAwareObject ancestor = getParent();
		// Groups nest, so the loop climbs past every Field; for a field under a G group inside a P
		// group, three getParent calls reach the DDM.
		while (ancestor instanceof Field) {
			ancestor = ancestor.getParent();
		}
		// The cast holds for fields built by DDM.addField, whose chain always ends at the DDM.
		return (DDM) ancestor;
	}
}
