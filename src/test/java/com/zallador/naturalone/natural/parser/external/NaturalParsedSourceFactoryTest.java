/*
 * Parses sources directly through NaturalParsedSourceFactory instead of the command line and
 * checks the returned source text, message list and error flag.
 */
package com.zallador.naturalone.natural.parser.external;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.naturalone.natural.parser.internal.EMsg;

import org.junit.jupiter.api.Test;

class NaturalParsedSourceFactoryTest {

	@Test
	void endParsesWithoutErrors() throws Exception {
		final INaturalParsedSource parsedSource = NaturalParsedSourceFactory.parseSource("END\n");
		// The source comes back as given, trailing line end included.
		assertEquals("END\n", parsedSource.getSource());
		assertTrue(parsedSource.getMessages().isEmpty());
		assertFalse(parsedSource.hasErrors());
	}

	@Test
	void textAfterEndIsAnError() throws Exception {
		final INaturalParsedSource parsedSource = NaturalParsedSourceFactory.parseSource("END\nMORE\n");
		assertTrue(parsedSource.hasErrors());
		// The first message belongs to MORE after END; its message constant is compared, not its
		// text.
		assertEquals(EMsg.NAT_E_0110_No_source_text_allowed_after_the_END_statement,
				parsedSource.getMessages().get(0).getMsg());
	}
}
