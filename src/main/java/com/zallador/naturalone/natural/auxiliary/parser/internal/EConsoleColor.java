/*
 * Plain constants; NaturalParser prints its timing line in DEFAULT.
 */
package com.zallador.naturalone.natural.auxiliary.parser.internal;

/**
 * Colours of console output.
 */
public enum EConsoleColor {
	DEFAULT, RED, BLUE
}
