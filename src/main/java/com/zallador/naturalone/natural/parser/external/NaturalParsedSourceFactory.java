/*
 * Static entry points that parse Natural source text into an INaturalParsedSource. The shorter
 * overloads pass null for each argument they leave out and chain down to the five-argument form.
 * On every call, that form asks NaturalParserInternalFactory for a parser, hands it the object
 * provider and delegates the parse to it.
 */
package com.zallador.naturalone.natural.parser.external;

import com.zallador.naturalone.natural.auxiliary.parser.internal.INaturalParserIdentifierPropertiesInternal;
import com.zallador.naturalone.natural.auxiliary.parser.internal.INaturalParserPropertiesInternal;
import com.zallador.naturalone.natural.parser.internal.INaturalParserInternal;
import com.zallador.naturalone.natural.parser.internal.IObjectProvider;
import com.zallador.naturalone.natural.parser.internal.NaturalParserInternalFactory;
import com.zallador.naturalone.natural.parser.properties.internal.INaturalParserOptionsInternal;

/**
 * The <b>Factory class for a parsed Natural source.</b>
 */
public class NaturalParsedSourceFactory {
	public static INaturalParsedSource parseSource(String source) throws Exception {
		return parseSource(source, null, null, null);
	}

	/**
	 * Only the options are given; the identifier properties, parser properties and object provider
	 * all go on as null.
	 */
	public static INaturalParsedSource parseSource(String source, INaturalParserOptionsInternal naturalParserOptions)
			throws Exception {
		return parseSource(source, null, null, naturalParserOptions);
	}

	public static INaturalParsedSource parseSource(String source,
			INaturalParserIdentifierPropertiesInternal naturalParserIdentifierProperties,
			INaturalParserPropertiesInternal naturalParserProperties, INaturalParserOptionsInternal naturalParserOptions)
			throws Exception {
		return parseSource(source, naturalParserIdentifierProperties, naturalParserProperties, naturalParserOptions, null);
	}

	public static INaturalParsedSource parseSource(String source,
			INaturalParserIdentifierPropertiesInternal naturalParserIdentifierProperties,
			INaturalParserPropertiesInternal naturalParserProperties,
			INaturalParserOptionsInternal naturalParserOptions, IObjectProvider objectProvider)
			throws Exception {
		INaturalParserInternal naturalParser = NaturalParserInternalFactory.create();
		// Set before parseSource is called; a null provider, as passed by the shorter overloads,
		// is handed on as is.
		naturalParser.setObjectProvider(objectProvider);
		// Any exception thrown while parsing reaches the caller unchanged, as the throws Exception
		// clauses allow.
		return naturalParser.parseSource(source, naturalParserIdentifierProperties,
				naturalParserProperties, naturalParserOptions);
	}
}
