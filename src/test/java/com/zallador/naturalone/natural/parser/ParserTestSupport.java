/*
 * Writes a source to a temporary file, runs the program's main on it with System.out redirected
 * into a buffer and parser.objects pointing at an objects folder, and returns the captured text.
 * messages then cuts the message block out of that text: the lines between the last two lines of
 * twenty or more asterisks. numbersAndLines shortens each message to its number and line. Standard
 * output and the system property are process-wide state and are restored in finally blocks after
 * each run.
 */
package com.zallador.naturalone.natural.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/**
 * Runs the program's start on a source and returns what it printed.
 */
public class ParserTestSupport {

	/**
	 * Writes the source to a file in the folder and runs main on it with -ml and the given
	 * options, with the objects of samples/.
	 */
	public static String runMain(final Path folder, final String source, final String... options) throws Exception {
		// Uses the start class from the test's own loader.
		return runMain(NaturalParserStart.class, folder, source, options);
	}

	/**
	 * Runs the main method of the given start class, which may come from another class loader.
	 */
	public static String runMain(final Class<?> start, final Path folder, final String source, final String... options)
			throws Exception {
		// Always the same name, so each call overwrites the previous source in that folder.
		final Path file = folder.resolve("source.nsp");
		Files.writeString(file, source);
		// -ml is always passed; it makes main print the message block that messages cuts out.
		final List<String> args = new ArrayList<>(List.of("-file", file.toString(), "-ml"));
		args.addAll(Arrays.asList(options));
		final PrintStream savedOut = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush and UTF-8, so everything main printed is in the buffer, in a known encoding,
		// when it is read back.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			return withObjects("samples", () -> {
				// main is static, so invoke gets null as target. The cast keeps the String array
				// as one argument instead of spreading it over the varargs. Reflection lets the
				// class come from another loader; an exception thrown by main arrives wrapped in
				// InvocationTargetException.
				start.getMethod("main", String[].class).invoke(null, (Object) args.toArray(new String[0]));
				return buffer.toString(StandardCharsets.UTF_8);
			});
		} finally {
			// Restored even when main throws, so later output reaches the console again.
			System.setOut(savedOut);
		}
	}

	/**
	 * Runs the action with the objects read from the given folder.
	 */
	public static <T> T withObjects(final String folder, final Callable<T> action) throws Exception {
		// Set only while the action runs, then cleared; a value set before the call is not
		// restored.
		System.setProperty("parser.objects", folder);
		try {
			return action.call();
		} finally {
			System.clearProperty("parser.objects");
		}
	}

	/**
	 * The messages that main printed with -ml, one per line.
	 */
	public static List<String> messages(final String output) {
		final List<String> lines = Arrays.asList(output.split("\n"));
		final int end = lastStarLine(lines, lines.size());
		return lines.subList(lastStarLine(lines, end) + 1, end);
	}

	/**
	 * The number and line of each message that main printed for the source, e.g. "0309@7".
	 */
	public static List<String> numbersAndLines(final Path folder, final String source, final String... options)
			throws Exception {
		// Fixed columns: "E NAT0001 line    1 col ..." gives characters 5 to 8, "0001", and 15 to
		// 18, "   1", trimmed to "1", so "0001@1". A "no messages" line is too short for the
		// second substring, so use this only where messages are expected.
		return messages(runMain(folder, source, options)).stream()
				.map(line -> line.substring(5, 9) + "@" + line.substring(15, 19).trim()).collect(Collectors.toList());
	}

	/**
	 * Each message starts with the expected start of the same place, e.g. "E NAT0039 line    5".
	 */
	public static void assertMessages(final List<String> expectedStarts, final List<String> messages) {
		// The count is compared first, so a missing or extra message fails with the whole list
		// shown before any prefix is compared.
		assertEquals(expectedStarts.size(), messages.size(), messages.toString());
		for (int i = 0; i < expectedStarts.size(); i++) {
			assertTrue(messages.get(i).startsWith(expectedStarts.get(i)), messages.toString());
		}
	}

	private static int lastStarLine(final List<String> lines, final int before) {
		int index = before - 1;
		// Matches a line of twenty or more asterisks and nothing else. If no such line lies before
		// the starting index, the index runs to -1 and get throws.
		while (!lines.get(index).matches("\\*{20,}")) {
			index--;
		}
		return index;
	}
}
