/*
 * Tests PROCESS PAGE in its page, adapter, update and modal forms. Small programs are parsed
 * directly through NaturalParsedSourceFactory with the sample objects, and each program's message
 * numbers are compared. A property object switches ECHECK and PCHECK together. The last test
 * writes another adapter into a temporary folder and parses against that folder instead of
 * samples/.
 */
package com.zallador.naturalone.natural.parser.rules;

import static com.zallador.naturalone.natural.parser.ParserTestSupport.withObjects;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zallador.naturalone.natural.auxiliary.parser.internal.INaturalParserPropertiesInternal;
import com.zallador.naturalone.natural.parser.NaturalObjectProvider;
import com.zallador.naturalone.natural.parser.ParserTestSupport;
import com.zallador.naturalone.natural.parser.external.NaturalParsedSourceFactory;
import com.zallador.naturalone.natural.parser.internal.IObjectProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PROCESS PAGE in its four forms, with the adapter samples/ADAPT1.adapter (#A (A20), #N (N5)).
 */
class DProcessPageTest {

	private static final String DATA = "DEFINE DATA LOCAL\n1 #A (A20)\n1 #N (N5)\n1 #I4 (I4)\nEND-DEFINE\n";

	@TempDir
	Path folder;

	/**
	 * ECHECK and PCHECK on or off.
	 */
	private static INaturalParserPropertiesInternal checks(final boolean isOn) {
		// Both checks follow the one flag; DBSHORT is always off.
		return new INaturalParserPropertiesInternal() {

			@Override
			public boolean isEcheckOn() {
				return isOn;
			}

			@Override
			public boolean isPcheckOn() {
				return isOn;
			}

			@Override
			public boolean isDbshortOn() {
				return false;
			}
		};
	}

	/**
	 * Parses each program with the objects of samples/; per program its message numbers, e.g.
	 * "240 285", or "" for none.
	 */
	private static List<String> messages(final boolean checks, final String... programs) throws Exception {
		// Built while parser.objects points at samples/, once per call, and shared by all the
		// programs parsed below.
		final IObjectProvider samples = withObjects("samples", NaturalObjectProvider::new);
		final List<String> messages = new ArrayList<>();
		for (String program : programs) {
			// END is appended on its own line so each program is complete. Numbers are joined with
			// single blanks, e.g. "285 936", and a clean program gives ""; the list keeps program
			// order.
			messages.add(NaturalParsedSourceFactory.parseSource(program + "\nEND\n", null, checks(checks), null, samples)
					.getMessages().stream().map(message -> String.valueOf(message.getMsg().getMsgNumber()))
					.collect(Collectors.joining(" ")));
		}
		return messages;
	}

	@Test
	void sampleGivesNoMessage() throws Exception {
		// Compared with an empty list, so any message fails the test and is shown.
		assertEquals(List.of(), NaturalParsedSourceFactory.parseSource(
				Files.readString(Path.of("samples/processpage.nsp")), null, null, null,
				withObjects("samples", NaturalObjectProvider::new)).getMessages());
	}

	@Test
	void pageWithParametersAndSessionParameters() throws Exception {
		// In program order: the full form with CV, parameters and GIVING is clean. A number or an
		// integer variable as page name, and an alphanumeric GIVING target, give 240. An AD
		// attribute and a repeated CV give 1.
		assertEquals(List.of("", "240", "240", "240", "1", "1"), messages(false,
				DATA + "PROCESS PAGE (CV=#A) 'P' WITH PARAMETERS 'P1' #A NAME 'P2' VALUE 5 END-PARAMETERS GIVING #I4",
				DATA + "PROCESS PAGE 5", DATA + "PROCESS PAGE #I4", DATA + "PROCESS PAGE 'P' GIVING #A",
				DATA + "PROCESS PAGE (AD=I) 'P'", DATA + "PROCESS PAGE (CV=#A CV=#A) 'P'"));
	}

	@Test
	void adapterWithOperandsWithNoParameterOrWithout() throws Exception {
		// Operands, NO PARAMETER and neither are all clean with ADAPT1; an integer variable as
		// adapter name gives 37, and NO followed by an unknown word gives 152. The last program
		// defines only #N, and as N7 rather than the adapter's N5, and gets 285 and 936.
		assertEquals(List.of("", "", "", "37", "152", "285 936"), messages(false,
				DATA + "PROCESS PAGE USING 'ADAPT1' WITH #A #N GIVING #I4",
				DATA + "PROCESS PAGE USING 'ADAPT1' NO PARAMETER GIVING #I4",
				DATA + "PROCESS PAGE USING 'ADAPT1'", DATA + "PROCESS PAGE USING #I4",
				DATA + "PROCESS PAGE USING 'ADAPT1' NO XYZ",
				// without operands the program must define the adapter's parameters alike
				"DEFINE DATA LOCAL\n1 #N (N7)\nEND-DEFINE\nPROCESS PAGE USING 'ADAPT1'"));
	}

	@Test
	void updateWithEvent() throws Exception {
		// SEND without EVENT gives 1; a missing value before the closing parenthesis gives 27.
		assertEquals(List.of("", "", "1", "27"), messages(false,
				DATA + "PROCESS PAGE UPDATE FULL AND SEND EVENT 'E' WITH PARAMETERS NAME 'P' VALUE #A END-PARAMETERS GIVING #I4",
				DATA + "PROCESS PAGE UPDATE DATA", DATA + "PROCESS PAGE UPDATE AND SEND 'E'",
				DATA + "PROCESS PAGE UPDATE AND SEND EVENT 'E' WITH PARAMETERS NAME 'P' VALUE ) END-PARAMETERS"));
	}

	@Test
	void modalBlockEndsWithEndProcessInBothModes() throws Exception {
		final String modal = DATA + "PROCESS PAGE MODAL\nPROCESS PAGE UPDATE\nEND-PROCESS";
		// Without END-PROCESS the modal block gives 643.
		assertEquals(List.of("", "643"), messages(false, modal, DATA + "PROCESS PAGE MODAL"));
		// The same modal block through main in reporting mode, so END-PROCESS closes it there as
		// well.
		assertEquals(List.of("no messages"),
				ParserTestSupport.messages(ParserTestSupport.runMain(folder, modal + "\nEND\n", "-rm")));
	}

	@Test
	void echeckAndPcheckCompareTheAdapter() throws Exception {
		// With checks on: an unknown adapter gives 82; #N and #A in swapped order mismatch both
		// parameters, so 936 twice; a third operand gives 935; the matching call is clean.
		assertEquals(List.of("82", "936 936", "935", ""), messages(true, DATA + "PROCESS PAGE USING 'NOSUCH' WITH #A",
				DATA + "PROCESS PAGE USING 'ADAPT1' WITH #N #A", DATA + "PROCESS PAGE USING 'ADAPT1' WITH #A #N #I4",
				DATA + "PROCESS PAGE USING 'ADAPT1' WITH #A #N GIVING #I4"));
		// the format of a parameter BY VALUE is not compared
		Files.writeString(folder.resolve("ADAPTV.adapter"),
				"DEFINE DATA PARAMETER\n1 #P1 (A20) BY VALUE\n1 #P2 (N5)\nEND-DEFINE\nEND\n");
		// #N matches #P2's N5; the provider is built on the temporary folder, so ADAPTV is found
		// there.
		assertEquals(List.of(), NaturalParsedSourceFactory.parseSource(DATA
				+ "PROCESS PAGE USING 'ADAPTV' WITH #I4 #N\nEND\n", null, checks(true), null,
				withObjects(folder.toString(), NaturalObjectProvider::new)).getMessages());
	}
}
