/*
 * Lets a node report which data area its symbols belong to: local, parameter or
 * application-independent.
 */
package com.zallador.naturalone.natural.parser.api.definedata.external;

/**
 * A data section: the node under which the symbols of one data area hang.
 */
public interface INaturalDataSection {

	/**
	 * The data areas of a program.
	 */
	enum EDataSectionType {
		LOCAL, PARAMETER, INDEPENDENT
	}

	EDataSectionType getDataSectionType();
}
