/*
 * Two small string helpers: one joins an array with a delimiter, the other reads a single line
 * from a stream and puts a prefix in front of it.
 */
package com.zallador.naturalone.natural.parser.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * String helpers of the command line.
 */
public class Util {

	/**
	 * Joins the parts with the delimiter; empty parts are kept.
	 */
	public static String buildString(final String[] parts, final String delimiter) {
		return String.join(delimiter, parts);
	}

	/**
	 * The prefix followed by one line read from the stream, without its line end and with tabs
	 * turned into blanks; just the prefix at the end of the stream.
	 */
	public static String convertToString(final InputStream inputStream, final String prefix) throws IOException {
		// Uses the platform default charset and leaves the stream open; only the first line is
		// returned, although the BufferedReader may take more bytes from the stream than that
		// line.
		final String line = new BufferedReader(new InputStreamReader(inputStream)).readLine();
		// E.g. prefix "> " and input "a\tb\nc" give "> a b"; an empty stream gives just "> ".
		return line == null ? prefix : prefix + line.replace('\t', ' ');
	}
}
