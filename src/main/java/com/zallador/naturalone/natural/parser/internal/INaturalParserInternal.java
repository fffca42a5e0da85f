/*
 * Entry point for parsing: an object provider can be set for outside objects, and parseSource
 * turns a source string plus identifier properties, parser properties and options into an
 * INaturalParsedSource.
 */
package com.zallador.naturalone.natural.parser.internal;

import com.zallador.naturalone.natural.auxiliary.parser.internal.INaturalParserIdentifierPropertiesInternal;
import com.zallador.naturalone.natural.auxiliary.parser.internal.INaturalParserPropertiesInternal;
import com.zallador.naturalone.natural.parser.external.INaturalParsedSource;
import com.zallador.naturalone.natural.parser.properties.internal.INaturalParserOptionsInternal;

/**
 * The parse API behind NaturalParsedSourceFactory.
 */
public interface INaturalParserInternal {

	void setObjectProvider(IObjectProvider objectProvider);

	/**
	 * Declares Exception, so callers must handle any failure of the parse themselves.
	 */
	INaturalParsedSource parseSource(String source, INaturalParserIdentifierPropertiesInternal identifierProperties,
			INaturalParserPropertiesInternal properties, INaturalParserOptionsInternal options) throws Exception;
}
