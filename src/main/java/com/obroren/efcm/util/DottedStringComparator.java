package com.obroren.efcm.util;

import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * Compares two dotted strings.  A dotted string is a string of integers separated by
 * periods.  e.g. 1.2.3.4
 */
public class DottedStringComparator implements Comparator {
	/**
	 * Compares two dotted strings
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object first, Object second) {
		// Both arguments must be Strings. Anything else, including null, throws.
		if (!(first instanceof String && second instanceof String)) {
			throw new IllegalArgumentException("Can only compare Strings!");
		}

		StringTokenizer aTok = new StringTokenizer((String)first, ".");
		StringTokenizer bTok = new StringTokenizer((String)second, ".");

		while (aTok.hasMoreElements() && bTok.hasMoreElements()) {
			// Each part is compared as an int, so "1.10" sorts after "1.9". A non-numeric part
			// throws NumberFormatException. Empty parts are skipped, so "1..2" equals "1.2".
			int aValue = Integer.parseInt(aTok.nextToken());
			int bValue = Integer.parseInt(bTok.nextToken());

			if (aValue > bValue) {
				return 1;
			}

			if (aValue < bValue) {
				return -1;
			}
		}

		// When all shared parts are equal, the string with more parts is greater, so "1.2.1" sorts
		// after "1.2".
		if (aTok.hasMoreElements()) {
			return 1;
		}

		if (bTok.hasMoreElements()) {
			return -1;
		}

		return 0;
	}
}
