package com.obroren.hba.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The port speed lists add and remove speeds as the port allows; an added speed must take its
 * place by value, with "Auto Negotiate" staying first (the panels select index 0 for it).
 */
public class SortedComboBoxModelTest {

	@Test
	public void addedSpeedTakesItsPlaceByValue() {
		// Unsorted input; order is by value, since as text "16 Gb/s" would come before "2 Gb/s".
		SortedComboBoxModel model = new SortedComboBoxModel(new String[] { "8 Gb/s", "Auto Negotiate", "2 Gb/s" });
		model.addElement("16 Gb/s");
		model.addElement("4 Gb/s");
		String[] expected = { "Auto Negotiate", "2 Gb/s", "4 Gb/s", "8 Gb/s", "16 Gb/s" };
		assertEquals(expected.length, model.getSize());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], model.getElementAt(i));
		}
	}
}
