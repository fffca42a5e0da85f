/*
 * Bundles what a parse needs to know about its input: the object type, the parser mode and the
 * programming mode, which rules such as DO check for structured or reporting mode.
 */
package com.zallador.naturalone.natural.parser.properties.internal;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.parser.external.EParserMode;
import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;

/**
 * The options of a parse.
 */
public interface INaturalParserOptionsInternal {

	ENaturalObjectType getNaturalObjectType();

	EParserMode getParserMode();

	EProgrammingMode getProgrammingMode();
}
