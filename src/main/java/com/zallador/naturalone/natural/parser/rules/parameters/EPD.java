/*
 * Descriptors in a fixed order, four flags first and then the codes. getCode in DParameters treats
 * everything after CD_AD_VALUE_MODE as a code, so a new flag has to go before it and a new code
 * after it.
 */
package com.zallador.naturalone.natural.parser.rules.parameters;

/**
 * Parameter descriptors: the flags that say how a parameter list is written, followed by the
 * session parameter codes that may appear in it.
 */
public enum EPD {
	/** The list belongs to one element (operand). */
	ELEMENT_LEVEL,
	/** The list belongs to the whole statement. */
	STATEMENT_LEVEL,
	/** Each code may appear only once. */
	UNIQUE,
	/** Mode flag for the values of CD and AD. */
	CD_AD_VALUE_MODE,
	AD, AL, BX, CD, CV, DF, DL, DY, EM, EMU, ES, FC, FL, GC, HC, HD, HE, HW, IC, IP, IS, KD, LC,
	LS, MC, MP, MS, NL, PC, PM, PS, SB, SF, SG, TC, UC, ZP
}
