package com.zallador.naturalone.natural.parser.tokenizer.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ETokenTest {

	/**
	 * The map and adapter parameter rule switches on these ordinals.
	 */
	@Test
	void ordinalsThatTheParameterRuleSwitchesOnStay() {
		assertEquals(467, EToken.ERASE.ordinal());
		assertEquals(531, EToken.NO.ordinal());
		assertEquals(543, EToken.PARAMETER.ordinal());
	}
}
