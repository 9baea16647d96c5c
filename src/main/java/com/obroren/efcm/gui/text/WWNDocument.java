package com.obroren.efcm.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 
 * Allows a maximum number of characters.
 * 
 * Only allows input valid for specified radix for a maximum number of digits.
 * 
 */
public class WWNDocument extends PlainDocument {
	private int _maxDigits;
	private int _radix;
	
	public WWNDocument() {
		_setRadix(10);
	}
	
	public WWNDocument(int radix) {
		_setRadix(radix);
	}
	
	public WWNDocument(int radix, int maxDigits) {
		_setRadix(radix);
		setMaxDigits(maxDigits);
	}

	/**
	 * Max number of characters after trimming.
	 */
	public void setMaxDigits(int maxDigits) {
		_maxDigits = maxDigits;
	}

	/**
	 * Override to allow max number of characters.
	 */
	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		if (str == null || str.length() == 0) {
			return;
		}
		
		// Only leading and trailing spaces are removed here; an inner space fails the digit check
		// and ends the insert.
		str = str.trim(); // Don't allow spaces.
		
		for (int i = 0; i < str.length(); i++) {
			String sub = "" + str.charAt(i);
			
			// Characters are inserted one at a time, so once the limit is reached the rest of the
			// input is dropped while the digits before it stay.
			if (getLength() + 1 > _maxDigits) {
				return;
			}
			
			// Make sure the character is a valid digit for the radix.
			try {
				// Parsing a one-character string checks that it is a digit for the radix; the
				// first invalid character ends the insert, keeping the characters already
				// accepted.
				Long.parseLong(sub, _radix);
			}
			catch (Exception e) {
				return;
			}
			
			// The offset moves forward so each accepted character follows the one before it.
			super.insertString(offset++, sub, attr);
		}
	}

	// This gives number of characters needed to make max long.
	private void _setRadix(int radix) {
		_radix = radix;
		// Long.MAX_VALUE written in the radix gives the default digit limit, e.g. 19 digits for
		// radix 10 and 16 for radix 16; setMaxDigits can override it later.
		_maxDigits = Long.toString(Long.MAX_VALUE, _radix).length();
	}
}
