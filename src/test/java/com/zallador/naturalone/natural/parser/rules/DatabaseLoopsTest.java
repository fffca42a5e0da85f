/*
 * Checks the parser's messages for database loops and their AT blocks. Each test builds Natural
 * source, mostly starting with the shared EMP data area, and hands it with flags such as -rm and
 * -et to ParserTestSupport. The returned list is compared with expected entries written as
 * number@line. The first test instead reads samples/loops.nsp and expects only "no messages".
 */
package com.zallador.naturalone.natural.parser.rules;

import static com.zallador.naturalone.natural.parser.ParserTestSupport.numbersAndLines;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zallador.naturalone.natural.parser.ParserTestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * AT, HISTOGRAM, READ and FIND with their block ends, over the DDMs in samples/.
 */
class DatabaseLoopsTest {

	private static final String EMP = """
			DEFINE DATA LOCAL
			1 EMP VIEW OF EMPLOYEES
			  2 NAME
			  2 CITY
			""";

	/**
	 * JUnit fills this with a fresh temporary directory, which is passed to every parse helper
	 * call.
	 */
	@TempDir
	Path folder;

	@Test
	void sampleGivesNoMessage() throws Exception {
		// The path is resolved against the working directory, so the test must run from the
		// project root where samples/ lies.
		assertEquals(List.of("no messages"), ParserTestSupport.messages(
				ParserTestSupport.runMain(folder, Files.readString(Path.of("samples/loops.nsp")))));
	}

	@Test
	void reportingModeTakesDdmsAndEndsBlocksWithLoopAndDoend() throws Exception {
		assertEquals(List.of("0610@13", "0612@14", "0308@21", "0306@22"), numbersAndLines(folder, EMP + """
				END-DEFINE
				READ EMP BY NAME
				  AT START OF DATA
				    DO
				      COMPRESS NAME INTO #B (A80)
				    DOEND
				  AT BREAK OF CITY
				    COMPRESS CITY INTO #B
				  END-BREAK
				END-READ
				LOOP
				HISTOGRAM VEHICLES MAKE
				  FIND VEHICLES WITH MAKE = 'VW'
				    COMPRESS MAKE INTO #B
				  LOOP
				LOOP
				LOOP
				DOEND
				END
				""", "-rm"));
	}

	@Test
	void structuredModeReportsMissingAndMisplacedEnds() throws Exception {
		assertEquals(List.of("0308@9", "0308@10", "0603@16", "0121@17", "0186@18", "0186@19", "0623@20", "0623@22",
				"0613@25"), numbersAndLines(folder, EMP
				+ """
						1 HP VIEW OF EMPLOYEES
						  2 PERSONNEL-ID
						1 #B (A80)
						END-DEFINE
						END-READ
						END-BREAK
						R1. HISTOGRAM HP PERSONNEL-ID
						END-HISTOGRAM (R1.)
						READ EMP BY NAME
						  AT BREAK OF CITY
						    COMPRESS CITY INTO #B
						END-READ
						LOOP
						DO
						DOEND
						READ NOVIEW BY NAME
						END-READ
						FIND NOVIEW WITH NAME = 'A'
						END-FIND
						FIND EMP WITH NAME = 'A'
						END
						""", "-et"));
		// without -et: an end that closes nothing is reported and the parse goes on
		assertEquals(List.of("0601@10", "0604@14", "0308@16", "0308@17", "0614@18"), numbersAndLines(folder, EMP + """
				1 #B (A80)
				END-DEFINE
				R1. READ EMP BY NAME
				  AT START OF DATA
				    COMPRESS NAME INTO #B
				  END-BREAK
				  END-START
				  AT TOP OF PAGE
				    COMPRESS NAME INTO #B
				  END-ENDPAGE
				  END-TOPPAGE
				END-READ (R9.)
				END-FIND
				END
				"""));
	}

	@Test
	void atBlocksArePlacedInDatabaseLoops() throws Exception {
		assertEquals(List.of("0309@7", "0310@9", "0312@9", "0309@11", "0313@16", "0330@20", "0312@22", "0315@22",
				"0310@23", "0309@25", "0310@31", "0309@33", "0001@37", "0614@37", "0313@45"),
				numbersAndLines(folder, EMP + """
						1 #B (A80)
						END-DEFINE
						AT BREAK OF #B
						END-BREAK
						AT START OF DATA (XX.)
						END-START
						AT END OF DATA
						END-ENDDATA
						READ EMP BY NAME
						  AT START OF DATA
						  END-START
						  AT START OF DATA
						  END-START
						  AT END OF DATA
						  END-ENDDATA
						  AT END OF DATA
						  END-ENDDATA
						  AT BREAK (XX.) OF CITY /99999999999999999999/
						    AT START OF DATA
						    END-START
						    AT BREAK OF CITY
						    END-BREAK
						  END-BREAK
						END-READ
						R1. READ EMP BY NAME
						  AT BREAK OF CITY
						    AT START OF DATA
						    END-START
						    AT END OF DATA
						    END-ENDDATA
						  END-BREAK
						  AT END OF DATA (R1.
						  END-ENDDATA
						  AT END OF DATA
						  END-ENDDATA
						  READ EMP BY NAME
						    AT START OF DATA
						    END-START
						    AT START OF DATA
						    END-START
						    AT START OF DATA
						    END-START
						  END-READ
						END-READ
						END
						""", "-et"));
		// reporting mode: an AT block holds one statement, even a failed one; DOEND is no such statement
		assertEquals(List.of("0306@9", "0099@11"), numbersAndLines(folder, EMP + """
				1 #B (A80)
				END-DEFINE
				READ EMP BY NAME
				  AT BREAK OF CITY
				  DOEND
				  AT BREAK OF NAME
				    COMPRESS #X INTO #B
				  AT BREAK OF CITY
				    COMPRESS CITY INTO #B
				LOOP
				END
				""", "-rm", "-et"));
	}

	@Test
	void readSequenceConflicts() throws Exception {
		assertEquals(List.of("0652@9", "0652@11", "0652@15", "0160@17", "0289@19", "0008@21", "0008@24"),
				numbersAndLines(folder, EMP + """
						1 EMPC VIEW OF EMPLOYEES
						  2 PERSONNEL-ID
						1 #D (A1)
						END-DEFINE
						READ EMP LOGICAL BY ISN
						END-READ
						READ EMP PHYSICAL BY NAME
						END-READ
						READ EMP BY NAME
						END-READ
						READ EMP IN DYNAMIC #D SEQUENCE BY ISN
						END-READ
						READ EMP BY PHON-NAME
						END-READ
						READ EMP BY FIRST-NAME
						END-READ
						READ EMPC BY NAME = 'A' THRU 'M'
						END-READ
						READ EMP LOGICAL
						END-READ
						END
						""", "-et"));
	}

	@Test
	void histogramChecksItsViewAndOperands() throws Exception {
		// CITY stands in two views; as a search field it is no multiply defined field
		assertEquals(List.of("0632@16", "0632@16", "0289@18", "0058@20", "0043@22", "0653@24", "0623@26"),
				numbersAndLines(folder, """
				DEFINE DATA LOCAL
				1 HCITY VIEW OF EMPLOYEES
				  2 CITY
				1 HCITY2 VIEW OF EMPLOYEES
				  2 CITY
				1 HFN VIEW OF EMPLOYEES
				  2 FIRST-NAME
				1 H3 VIEW OF EMPLOYEES
				  2 NAME
				  2 PERSONNEL-ID
				  2 PHON-NAME
				1 #A (A20)
				1 #N (N5)
				1 #D2 (A2)
				END-DEFINE
				HISTOGRAM H3 NAME
				END-HISTOGRAM
				HISTOGRAM HFN FIRST-NAME
				END-HISTOGRAM
				HISTOGRAM (#A) HCITY CITY
				END-HISTOGRAM
				HISTOGRAM HCITY PASSWORD = #N CITY
				END-HISTOGRAM
				HISTOGRAM HCITY IN VARIABLE #D2 CITY
				END-HISTOGRAM
				HISTOGRAM NOVIEW CITY
				END-HISTOGRAM
				HISTOGRAM HCITY CITY STARTING FROM 'A' ENDING AT 'M' WHERE #A = 'A'
				END-HISTOGRAM
				HISTOGRAM HCITY CITY FROM #A TO 'M'
				END-HISTOGRAM
				HISTOGRAM HCITY CITY EQUAL TO 'B'
				END-HISTOGRAM
				END
				""", "-et"));
	}

	@Test
	void findChecksItsCoupledClauses() throws Exception {
		assertEquals(List.of("0623@11", "0289@13", "0289@15", "0001@17", "0001@23"), numbersAndLines(folder, """
				DEFINE DATA LOCAL
				1 EMP VIEW OF EMPLOYEES
				  2 PERSONNEL-ID
				  2 NAME
				  2 FIRST-NAME
				1 VEH VIEW OF VEHICLES
				  2 OWNER-ID
				  2 COLOR
				1 #B (A80)
				END-DEFINE
				FIND EMP WITH NAME = 'X' AND COUPLED TO NOVIEW WITH MAKE = 'VW'
				END-FIND
				FIND EMP WITH NAME = 'X' AND COUPLED VEH VIA COLOR = PERSONNEL-ID WITH MAKE = 'VW'
				END-FIND
				FIND EMP WITH NAME = 'X' AND COUPLED VEH VIA OWNER-ID = FIRST-NAME MAKE = 'VW'
				END-FIND
				FIND EMP WITH NAME = 'X' AND COUPLED VEH VIA = PERSONNEL-ID WITH MAKE = 'VW'
				END-FIND
				FIND EMP WITH NAME = 'X' AND COUPLED VEH VIA #B = #B WITH MAKE = 'VW'
				  OR COUPLED VEH MAKE = 'A' AND COUPLED VEH MAKE = 'B' AND COUPLED VEH MAKE = 'C'
				END-FIND
				FIND (5) EMP WITH NAME = 'X' AND COUPLED VEH MAKE = 'A' AND COUPLED VEH MAKE = 'B'
				  AND COUPLED VEH MAKE = 'C' AND COUPLED VEH MAKE = 'D' AND COUPLED VEH MAKE = 'E'
				END-FIND
				END
				""", "-et"));
	}
}
