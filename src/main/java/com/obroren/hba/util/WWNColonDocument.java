/*
 * Limits a Swing text document to hexadecimal digits grouped in pairs by colons. Typed characters
 * get a colon prefix at colon positions, and pasted text is regrouped first. Each character is
 * then checked and inserted in upper case, stopping at the first non-hex character or the length
 * cap.
 */
package com.obroren.hba.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class WWNColonDocument extends PlainDocument {
	private static final long serialVersionUID = 2682499535128915626L;
	/**
	 * 23 fits 16 hex digits plus 7 colons.
	 */
	private int _maxDigits = 23;
	private final int _radix = 16;

	public void setMaxDigits(int maxDigits) {
		_maxDigits = maxDigits;
	}

	public void insertString(int offset, String s, AttributeSet attributeSet)
			throws BadLocationException {
		if (s == null || s.length() == 0) {
			return;
		}

		s = s.trim();

		if (s.length() == 1) {
			if (s.equals(":")) {
				return;
			} else if (offset < 22 && (offset - 2) % 3 == 0) {
				s = ":" + s;
			}
		} else {
			String result = "";

			// Existing colons are dropped and one is added after each second digit, so "aabb"
			// becomes "aa:bb:".
			for (int i = 0, j = 0; i < s.length(); i++) {
				if (s.charAt(i) != ':') {
					result += s.charAt(i);

					if (j % 2 == 1) {
						result += ":";
					}

					j++;
				}
			}

			s = result;
		}

		for (int i = 0; i < s.length(); i++) {
			String str = s.charAt(i) + "";
			if (getLength() + 1 > _maxDigits) {
				return;
			}

			if (!str.equals(":")) {
				try {
					Long.parseLong(str, _radix);
				} catch (Exception ex) {
					return;
				}
			}

			super.insertString(offset++, str.toUpperCase(), attributeSet);
		}
	}
}
