/*
 * Holds the name from the DDM's header line; the name is set once, when DDM is built, and never
 * changes.
 */
package com.zallador.naturalone.natural.auxiliary.ddm.internal;

import java.io.Serializable;

/**
 * The header of a DDM.
 */
public class DDMHeader implements Serializable {

	private static final long serialVersionUID = 5945729983263994161L;

	private final String name;

	DDMHeader(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
