/*
 * Gives DDM and Field a single parent link that is fixed at construction and serialised with the
 * object; Field.getDDM follows these links upward, and nothing here links a parent down to its
 * children.
 */
package com.zallador.naturalone.natural.auxiliary.ddm.internal;

import java.io.Serializable;

/**
 * Common base of a DDM and its fields: an element of the DDM tree with its parent.
 */
public abstract class PropertyAwareObject implements Serializable {

	private static final long serialVersionUID = -8441074763480136419L;

	/**
	 * Set only through the constructor, so an element can never move to another parent.
	 */
	private final PropertyAwareObject parent;

	protected PropertyAwareObject(final PropertyAwareObject parent) {
		this.parent = parent;
	}

	/**
	 * The enclosing group or periodic group for a field below level 1, the DDM for a level-1
	 * field, null for the DDM.
	 */
	public PropertyAwareObject getParent() {
		return parent;
	}
}
