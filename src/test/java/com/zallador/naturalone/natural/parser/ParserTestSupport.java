package com.zallador.naturalone.natural.parser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the program's start on a source and returns what it printed.
 */
public class ParserTestSupport {

	/**
	 * Writes the source to a file in the folder and runs main on it with -ml and the given
	 * options.
	 */
	public static String runMain(final Path folder, final String source, final String... options) throws Exception {
		final Path file = folder.resolve("source.nsp");
		Files.writeString(file, source);
		final List<String> args = new ArrayList<>(List.of("-file", file.toString(), "-ml"));
		args.addAll(Arrays.asList(options));
		return captureOut(() -> NaturalParserStart.main(args.toArray(new String[0])));
	}

	/**
	 * The messages that main printed with -ml, one per line.
	 */
	public static List<String> messages(final String output) {
		final List<String> lines = Arrays.asList(output.split("\n"));
		final int end = lastStarLine(lines, lines.size());
		return lines.subList(lastStarLine(lines, end) + 1, end);
	}

	private static int lastStarLine(final List<String> lines, final int before) {
		int index = before - 1;
		while (!lines.get(index).matches("\\*{20,}")) {
			index--;
		}
		return index;
	}

	interface Action {
		void run() throws Exception;
	}

	public static String captureOut(final Action action) throws Exception {
		final PrintStream savedOut = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			System.setOut(savedOut);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}
}
