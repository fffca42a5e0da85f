/*
 * Checks the command-line option parser against a small specification. It covers which values land
 * under which option, the default returned for an absent parameter, and the error type for an
 * unknown option, a missing required option and a missing parameter.
 */
package com.zallador.naturalone.natural.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.naturalone.natural.parser.exceptions.ExcOptions;

import org.junit.jupiter.api.Test;

class OptionsTest {

	/**
	 * The tests show how this is read: file is required (a line with only -tl fails), ca needs one
	 * value, and the leading empty entry takes loose values.
	 */
	private static final String SPEC = "(0,):ca(1):ml:+file(1,2):tl";

	@Test
	void parameterAfterASwitchGoesToTheDefaultEntry() throws Exception {
		final Options options = new Options(SPEC, "usage");
		// loose follows -tl, which takes no value, so it is stored under the default entry "";
		// -file gets one value.
		options.get(new String[] { "-file", "x.nsp", "-tl", "loose", "-ca", "17" });
		assertTrue(options.isOption("tl"));
		assertEquals(1, options.getParmsSize(""));
		assertEquals("17", options.getOption("ca", 1));
		// The second file value was not given, so the supplied default comes back.
		assertEquals("UTF-8", options.getOption("file", 2, "UTF-8"));
		// ml was not on the line; getValues then gives an empty array, not null.
		assertEquals(0, options.getValues("ml").length);
	}

	@Test
	void badCommandLinesAreRejected() throws Exception {
		final Options options = new Options(SPEC, "usage");
		// -xyz is not in the specification.
		assertEquals(ExcOptions.EOptionsErr.ERR_UNDEFINED_OPTION,
				assertThrows(ExcOptions.class, () -> options.get(new String[] { "-file", "x", "-xyz" })).getType());
		// -file, the required option, is absent.
		assertEquals(ExcOptions.EOptionsErr.ERR_MISSING_ENTRY,
				assertThrows(ExcOptions.class, () -> options.get(new String[] { "-tl" })).getType());
		// -ca is the last argument and has no value, although it needs one.
		assertEquals(ExcOptions.EOptionsErr.ERR_INVALID_PARMS_SIZE,
				assertThrows(ExcOptions.class, () -> options.get(new String[] { "-file", "x", "-ca" })).getType());
	}
}
