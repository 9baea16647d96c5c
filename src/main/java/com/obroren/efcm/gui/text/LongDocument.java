/*
 * Accepts an insert only when the inserted piece on its own, trimmed, parses as a long in the
 * chosen radix, and only while the field is below its digit limit. The trimmed piece is what gets
 * stored.
 */
package com.obroren.efcm.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LongDocument extends PlainDocument {
	private int _maxDigits;
	private int _radix;

	public LongDocument() {
		_setRadix(10);
	}

	public LongDocument(int radix) {
		_setRadix(radix);
	}

	public LongDocument(int radix, int maxDigits) {
		_setRadix(radix);
		// setMaxDigits runs after _setRadix, so the explicit limit replaces the radix-derived one.
		setMaxDigits(maxDigits);
	}

	/**
	 * The maximum allowed digits
	 * 
	 * @param maxDigits
	 */
	public void setMaxDigits(int maxDigits) {
		_maxDigits = maxDigits;
	}

	/**
	 * @see javax.swing.text.PlainDocument#insertString( int, String,
	 *      AttributeSet)
	 */
	public void insertString(int offset, String insertStr, AttributeSet attributeSet) throws BadLocationException {
		if (insertStr == null || insertStr.length() == 0)
			return;

		String newValue = insertStr.trim();

		if (getLength() + 1 > _maxDigits)
			return;

		try {
			// The existing text is not part of this parse.
			Long.parseLong(newValue, _radix);
		} catch (Exception ex) {
			return;
		}

		super.insertString(offset, newValue, attributeSet);
	}

	/**
	 * Set the radix that this long is in.
	 */
	private void _setRadix(int radix) {
		_radix = radix;
		// The default limit is the digit count of Long.MAX_VALUE in the radix: 19 in base 10, 16
		// in base 16.
		_maxDigits = Long.toString(Long.MAX_VALUE, radix).length();
	}
}
