/*
 * Gives a caller the parsed text and the messages the parse produced, with hasErrors summing up
 * whether any of them is an error.
 */
package com.zallador.naturalone.natural.parser.external;

import com.zallador.naturalone.natural.parser.internal.NatMessages;

import java.util.List;

/**
 * The result of a parse: the source and the messages it gave.
 */
public interface INaturalParsedSource {

	String getSource();

	List<NatMessages> getMessages();

	/**
	 * True if any message is an error.
	 */
	boolean hasErrors();
}
