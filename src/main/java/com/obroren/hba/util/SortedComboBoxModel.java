package com.obroren.hba.util;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model that keeps its items in order, also when items are added later. Items without a
 * leading number (e.g. "Auto Negotiate") come first, then the rest by their leading number, so
 * "2 Gb/s" comes before "16 Gb/s".
 */
public class SortedComboBoxModel extends DefaultComboBoxModel {

	private static final long serialVersionUID = 1L;

	private static final Comparator<Object> ORDER = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			String s1 = String.valueOf(o1);
			String s2 = String.valueOf(o2);
			// -1 for text without a number puts it before every numbered item.
			long n1 = leadingNumber(s1);
			long n2 = leadingNumber(s2);
			if (n1 != n2) {
				return n1 < n2 ? -1 : 1;
			}
			// Equal numbers fall back to the text, e.g. "8 Gb/s" before "8 Gbps".
			return s1.compareTo(s2);
		}
	};

	public SortedComboBoxModel(Object[] items) {
		super(sorted(items));
	}

	/**
	 * Inserts the element at its place in the order instead of at the end.
	 */
	@Override
	public void addElement(Object element) {
		int index = 0;
		// Moves past equal items, so an added item goes after those equal to it.
		while (index < getSize() && ORDER.compare(getElementAt(index), element) <= 0) {
			index++;
		}
		insertElementAt(element, index);
		// insertElementAt selects nothing, so the first item is selected here as addElement would
		// do.
		if (getSize() == 1 && getSelectedItem() == null) {
			setSelectedItem(element);
		}
	}

	private static Object[] sorted(Object[] items) {
		// Sorts a copy, so the caller's array keeps its order.
		Object[] copy = items.clone();
		Arrays.sort(copy, ORDER);
		return copy;
	}

	/**
	 * @return the number the text starts with, or -1 when it starts with none.
	 */
	private static long leadingNumber(String text) {
		int end = 0;
		// At most 18 digits, which always fit in a long, so parseLong cannot overflow; "16 Gb/s"
		// gives 16.
		while (end < text.length() && end < 18 && Character.isDigit(text.charAt(end))) {
			end++;
		}
		return end == 0 ? -1 : Long.parseLong(text.substring(0, end));
	}
}
