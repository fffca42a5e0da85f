/*
 * Runs the parser's command-line start on small sources through ParserTestSupport and checks what
 * it prints: the token list, the message block, where the parse stops with and without -et, and
 * the content assist proposals. One test loads the start class again in a separate class loader
 * with assertions disabled. This checks that the message list also appears when the assert-guarded
 * trace code does not run.
 */
package com.zallador.naturalone.natural.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NaturalParserStartTest {

	@TempDir
	Path folder;

	@Test
	void mainListsTokensAndReportsNoMessageForEnd() throws Exception {
		// END, read again by the statement loop after COMPRESS read it, is listed once
		final String output = ParserTestSupport.runMain(folder, "* a comment line\n"
				+ "DEFINE DATA LOCAL 1 #B (A5) END-DEFINE\nCOMPRESS 'A' INTO #B\nEND /* the end\n", "-tl");
		// Splitting with limit -1 gives one more piece than there are occurrences, so minus one
		// counts the listed END tokens; a count of 2 would mean END was listed twice.
		assertEquals(1, output.split("SK_END               \"END\"", -1).length - 1, output);
		assertEquals(List.of("no messages"), ParserTestSupport.messages(output));
	}

	@Test
	void messageListIsPrintedWithoutAssertions() throws Exception {
		// the program's classes loaded again with assertions disabled, as a plain java start runs them
		try (URLClassLoader loader = new URLClassLoader(
				new URL[] { NaturalParserStart.class.getProtectionDomain().getCodeSource().getLocation() },
				ClassLoader.getPlatformClassLoader())) {
			// Set before loadClass, because a class's assertion status is fixed when it is
			// initialized. The parent is the platform loader, so the program's classes are loaded
			// again from their code source rather than taken from the test's loader.
			loader.setDefaultAssertionStatus(false);
			final Class<?> start = loader.loadClass(NaturalParserStart.class.getName());
			assertEquals(List.of("no messages"),
					ParserTestSupport.messages(ParserTestSupport.runMain(start, folder, "END\n")));
		}
	}

	@Test
	void unknownStatementStopsTheParseWithoutErrorRecovery() throws Exception {
		// Without -et the first error ends the parse, so neither END nor the XX after it gives a
		// further message.
		final String output = ParserTestSupport.runMain(folder, "FOO BAR\nEND\nXX\n");
		assertEquals(List.of("E NAT0001 line    1 col  1 offset     0: "
				+ "Missing syntax or undefined variable name keyword (expected S_STATEMENT_START)"),
				ParserTestSupport.messages(output));
	}

	@Test
	void errorRecoveryGoesOnAtTheNextStatement() throws Exception {
		ParserTestSupport.assertMessages(List.of("E NAT0001 line    1", "E NAT0110 line    3 col  1"),
				ParserTestSupport.messages(ParserTestSupport.runMain(folder, "FOO BAR\nEND\nXX\n", "-et")));
	}

	@Test
	void missingEndIsReported() throws Exception {
		// The source has a label but no END.
		ParserTestSupport.assertMessages(List.of("E NAT0624"),
				ParserTestSupport.messages(ParserTestSupport.runMain(folder, "R1.\n")));
	}

	@Test
	void contentAssistListsTheStatementStarts() throws Exception {
		// Offset 0 asks for proposals at the very start of the source, where only statement starts
		// are expected.
		final String output = ParserTestSupport.runMain(folder, "END\n", "-ca", "0");
		assertTrue(output.contains("tokenSetId = S_STATEMENT_START label = [\"END\""), output);
	}
}
