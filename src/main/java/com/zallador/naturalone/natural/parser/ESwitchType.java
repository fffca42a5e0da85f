/*
 * ParserSwitches.isOneSet consults the shared set only for STATIC; every other type uses the
 * running parser's set.
 */
package com.zallador.naturalone.natural.parser;

/**
 * Whether a parser switch is held once for all parsers or by each parser.
 */
public enum ESwitchType {
	_NONE, STATIC, INSTANCE
}
