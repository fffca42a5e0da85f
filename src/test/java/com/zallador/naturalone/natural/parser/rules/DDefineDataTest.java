/*
 * Tests the DEFINE DATA rule through main with the sample objects. A broad program of groups,
 * redefinitions and views parses clean. Wrong definitions are each reported at their line while
 * the parse goes on, and level and syntax errors end the statement with a single message. A DDM
 * file written to a temporary folder is loaded by the object provider and kept under its
 * upper-case name.
 */
package com.zallador.naturalone.natural.parser.rules;

import static com.zallador.naturalone.natural.parser.ParserTestSupport.assertMessages;
import static com.zallador.naturalone.natural.parser.ParserTestSupport.withObjects;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.parser.NaturalObjectProvider;
import com.zallador.naturalone.natural.parser.ParserTestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DDefineDataTest {

	@TempDir
	Path folder;

	/**
	 * The messages of the source, parsed with the sample objects.
	 */
	private List<String> messages(final String source) throws Exception {
		// Runs main with the samples/ objects and no extra switches.
		return ParserTestSupport.messages(ParserTestSupport.runMain(folder, source));
	}

	@Test
	void sampleWithEveryFormAndViewsOfBothDdmsGivesNoMessage() throws Exception {
		assertEquals(List.of("no messages"),
				messages(Files.readString(Path.of("samples/definedata.nsp"))));
		// groups with occurrences, members taking them, REDEFINE in a view, FILLER in a group, formats
		// of view fields, C* counts and INIT; the names resolve afterwards
		assertEquals(List.of("no messages"), messages("""
				DEFINE DATA LOCAL
				1 #B (A80) INIT <'X'>
				1 #N (N3) INIT <5>
				1 #GRP (1:3)
				  2 #G1 (A4)
				  2 #G2 (N3/1:2)
				1 #A (A12)
				1 REDEFINE #A
				  2 #S (1:2)
				    3 #S1 (A2)
				    3 FILLER 2X
				    3 #S2 (A1/1:2)
				1 V VIEW OF EMPLOYEES
				  2 CITY (A20)
				  2 NAME
				  2 REDEFINE NAME
				    3 #N1 (A10)
				    3 #N2 (A10)
				  2 C*LANG
				  2 LANG (1:3)
				  2 INCOME (1:3)
				    3 SALARY
				    3 BONUS (1:2)
				END-DEFINE
				COMPRESS #N #G1(2) #G2(3,1) #S1(1) #S2(2,1) CITY #N1 #N2 C*LANG SALARY(2) BONUS(3,2) INTO #B
				END
				"""));
	}

	@Test
	void wrongDefinitionsAreReportedAtTheirLinesAndTheParseGoesOn() throws Exception {
		assertMessages(List.of("E NAT0039 line    5", "E NAT0039 line    8", "E NAT0428 line   11",
				"E NAT0082 line   12", "E NAT0283 line   14", "E NAT0283 line   16"), messages("""
				DEFINE DATA LOCAL
				1 #A (A10)
				1 REDEFINE #A
				  2 #A1 (A6)
				  2 #A2 (N4.1)
				1 #ARR (A2/1:5)
				1 REDEFINE #ARR
				  2 FILLER 11X
				1 V VIEW OF EMPLOYEES
				  2 NAME
				  2 SURNAME
				1 W VIEW OF NODDM
				  2 X
				1 #ARR (A5)
				1 #G
				  2 #A (A1)
				END-DEFINE
				END
				"""));
		// a view field takes the format written, other than the DDM's, with a warning
		assertMessages(List.of("W NAT0001 line    3", "E NAT0039 line    6"), messages("""
				DEFINE DATA LOCAL
				1 V VIEW OF EMPLOYEES
				  2 NAME (A10)
				  2 REDEFINE NAME
				    3 #N1 (A10)
				    3 #N2 (A1)
				END-DEFINE
				END
				"""));
	}

	@Test
	void levelAndSyntaxErrorsEndTheStatement() throws Exception {
		final Map<String, String> expected = Map.of(
				"1 #A (A10)\n3 #B (A1)\n", "E NAT0163 line    3",
				"1 #A (A10)\n#B (A1)\n", "E NAT0163 line    3",
				"1 #A (A10)\n2 #B (A1)\n", "E NAT0166 line    3",
				"1 #A (N30)\n", "E NAT0166 line    2",
				"1 #A (A10/5:1)\n", "E NAT0166 line    2",
				"1 #A (A10\n", "E NAT0243 line    3",
				"0 #A (A10)\n", "E NAT0166 line    2");
		// Map.of has no fixed iteration order, so each entry is checked on its own.
		for (Map.Entry<String, String> entry : expected.entrySet()) {
			assertMessages(List.of(entry.getValue()),
					messages("DEFINE DATA LOCAL\n" + entry.getKey() + "END-DEFINE\nEND\n"));
		}
	}

	@Test
	void ddmIsLoadedFromItsFileOnceByUpperCaseName() throws Exception {
		// One DDM line in the file format read by the provider; its format N and precision 2 are
		// read back below.
		Files.writeString(folder.resolve("ORDERS.ddm"), "DDM ORDERS\n |1|AA|ORDER-NO|N|7|2|D\n");
		// The lookups below run after withObjects has cleared parser.objects, so they rely on the
		// folder the provider took when it was built.
		final NaturalObjectProvider provider = withObjects(folder.toString(), NaturalObjectProvider::new);
		// Asked in lower case and found from ORDERS.ddm.
		final DDM ddm = provider.getDdm("orders");
		assertEquals("ORDERS", ddm.getHeader().getName());
		assertEquals('N', ddm.getHashField("ORDER-NO").getFormat());
		assertEquals(2, ddm.getHashField("ORDER-NO").getPrecision());
		// The same instance on a second lookup: the file is read once and the DDM is kept.
		assertSame(ddm, provider.getDdm("ORDERS"));
		// No CUSTOMERS.ddm in the folder gives null, not an exception.
		assertNull(provider.getDdm("CUSTOMERS"));
	}
}
