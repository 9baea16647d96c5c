/*
 * Checks WWNUtil on fixed WWNs: a valid WWN needs exactly sixteen hex digits and a non-zero first
 * byte, and expanding with a separator and then compacting returns the input.
 */
package com.obroren.hba.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The WWN rules that the names and virtual port jobs rest on.
 */
public class WWNUtilTest {

	@Test
	public void validWwnNeedsSixteenHexDigitsAndNonZeroFirstByte() {
		assertTrue(WWNUtil.isValidWWN("2000001B3210ABCD"));
		// Differs from the valid case only in its first byte, 00.
		assertFalse(WWNUtil.isValidWWN("0000001B3210ABCD"));
		assertFalse(WWNUtil.isValidWWN("2000001B3210ABCG"));
		assertFalse(WWNUtil.isValidWWN("2000001B3210ABC"));
	}

	@Test
	public void expandAndCompactAreInverse() {
		String expanded = WWNUtil.expandWWN("2000001B3210ABCD", ':');
		assertEquals("20:00:00:1B:32:10:AB:CD", expanded);
		assertEquals("2000001B3210ABCD", WWNUtil.compactWWN(expanded, ':'));
	}
}
