package com.zallador.naturalone.natural.auxiliary.parser.internal;

/**
 * Identifier properties of a parse.
 */
public interface INaturalParserIdentifierPropertiesInternal {
}
