/*
 * Two plain constants, one for each way of closing blocks, with no data attached.
 */
package com.zallador.naturalone.natural.auxiliary.parser.external;

/**
 * Structured mode closes blocks with END-... statements; reporting mode with LOOP and DOEND.
 */
public enum EProgrammingMode {
	STRUCTURED_MODE, REPORTING_MODE
}
