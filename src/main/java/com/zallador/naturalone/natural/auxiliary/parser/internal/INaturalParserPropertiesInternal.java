package com.zallador.naturalone.natural.auxiliary.parser.internal;

/**
 * Compiler properties of a parse.
 */
public interface INaturalParserPropertiesInternal {

	/**
	 * ECHECK: report objects that are called but do not exist.
	 */
	boolean isEcheckOn();

	/**
	 * PCHECK: compare the parameters passed with those of the called object.
	 */
	boolean isPcheckOn();

	/**
	 * DBSHORT: database fields may be named by their two-character short names.
	 */
	boolean isDbshortOn();
}
