/*
 * Tests the COMPRESS statement. A sample file parses clean, and a list of wrong statements gives
 * the expected message numbers at their lines. In reporting mode, a target that was not declared
 * is defined from its written format. Content assist inside an operand offers system variables.
 */
package com.zallador.naturalone.natural.parser.rules;

import static com.zallador.naturalone.natural.parser.ParserTestSupport.numbersAndLines;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.naturalone.natural.parser.ParserTestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DCompressTest {

	private static final String DATA = "DEFINE DATA LOCAL\n1 #A (A10)\n1 #B (A20)\n1 #N (N5)\n1 #CV (C)\n"
			+ "1 #ARR (A5/1:3)\n1 #MAT (N2/1:2,1:3)\n1 #K (A10) CONST <'K'>\n1 #GRP\n2 #G1 (A5)\n2 #G2 (N3)\n"
			+ "END-DEFINE\n";

	@TempDir
	Path folder;

	@Test
	void sampleGivesNoMessage() throws Exception {
		assertEquals(List.of("no messages"), ParserTestSupport.messages(ParserTestSupport.runMain(folder,
				Files.readString(Path.of("samples/compress.nsp")))));
	}

	@Test
	void errorsAreReportedAtTheirLines() throws Exception {
		// a comma between SUBSTRING's arguments separates numbers; a group target is only 0112; END is no
		// target name and still ends the program
		assertEquals(List.of("0100@13", "0101@14", "0101@15", "0240@16", "0387@17", "0227@18", "0099@19", "0099@20",
				"0099@21", "0099@22", "0280@23", "0281@23", "0280@23", "0265@24", "0264@24", "0370@24", "0099@25",
				"0471@26", "0112@27", "0099@29"),
				numbersAndLines(folder, DATA + "COMPRESS #CV INTO #B\nCOMPRESS #A 41X #N INTO #B\n"
						+ "COMPRESS 0X #A INTO #B\n"
						+ "COMPRESS #A INTO #N\nCOMPRESS #A INTO #K\nCOMPRESS #A INTO #B WITH DELIMITERS #N\n"
						+ "COMPRESS #A INTO #B WITH DELIMITERS 5\nCOMPRESS #A INTO #B LEAVING #A\n"
						+ "COMPRESS #UNDEF INTO #B\nCOMPRESS #A (AD=I) INTO #B\n"
						+ "COMPRESS #ARR(4) #MAT(1) #A(1) INTO #B\nCOMPRESS H'4' '' 'A' - U'B' INTO #B\n"
						+ "COMPRESS #A INTO #UNDEF\nCOMPRESS SUBSTRING(#A,1,2,3) INTO #A\nCOMPRESS #A INTO #GRP\n"
						+ "COMPRESS #A INTO\nEND\n", "-et"));
	}

	@Test
	void reportingModeDefinesATargetWithItsFormat() throws Exception {
		final String source = "COMPRESS 'A' INTO #X (A10)\nCOMPRESS #X 'B' INTO #X\nCOMPRESS 'A' INTO #Y\nEND\n";
		assertEquals(List.of("0384@3"), numbersAndLines(folder, source, "-rm", "-et"));
		// Without -rm none of the targets is declared, so each of the three lines gives 0099.
		assertEquals(List.of("0099@1", "0099@2", "0099@3"), numbersAndLines(folder, source, "-et"));
	}

	@Test
	void contentAssistAtAnOperandListsTheSystemVariables() throws Exception {
		// "COMPRESS #A " is 12 characters, so the offset points at the asterisk of *DATX in the
		// first statement line.
		final String output = ParserTestSupport.runMain(folder, DATA + "COMPRESS #A *DATX INTO #B\nEND\n", "-ca",
				String.valueOf(DATA.length() + 12));
		// The proposals hold *DATX and also SV_LINE_COUNT, so system variables other than the
		// typed one are offered.
		assertTrue(output.contains("label = [\"*DATX\"") && output.contains("tokenId = SV_LINE_COUNT"), output);
	}
}
