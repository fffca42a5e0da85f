/*
 * The two platforms as plain constants, with no data or behaviour of their own.
 */
package com.zallador.naturalone.natural.auxiliary.parser.external;

/**
 * The platform whose language rules the parser follows.
 */
public enum EParserMode {
	MAINFRAME_MODE, OPENSYSTEMS_MODE
}
