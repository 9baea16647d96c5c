package com.obroren.hba.util;

import com.obroren.common.ui.components.BBasicDocument;
import com.obroren.common.ui.components.BTextField;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A special document used to limit input to a text field by only allowing
 * hexadecimal digits.
 */
public class HexNumberDocument extends BBasicDocument {

	public HexNumberDocument(BTextField field) {
		super(field);
		// Defaults to at most 8 characters when no length is given.
		setLimit(8);
	}

	public HexNumberDocument(BTextField field, int strLength) {
		super(field);
		setLimit(strLength);
	}

	@Override
	public boolean isValid(String text) {
		return isHexString(text);
	}

	/**
	 * Checks whether every character of the text is a hexadecimal digit.
	 * 
	 * @param text
	 * @return true for null, empty or hexadecimal text
	 */
	private boolean isHexString(String text) {
		boolean valid = true;
		if ((text == null) || (text.length() == 0)) {
			return valid;
		}
		String hex = "[0-9a-fA-F]";
		int length = text.length();
		String s = "";
		String tmp = "";
		for (int idx = 0; idx < length; idx++) {
			// Grows both the text and the pattern one character at a time, so the first non-hex
			// character ends the check; for "1G" the prefix "1" matches, then "1G" fails.
			tmp = tmp + text.charAt(idx);
			s = s + hex;
			if (!Pattern.matches(s, tmp)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	  public void insertString( int offset, String text, AttributeSet attributeSet )
		      throws BadLocationException {
		     // Input is upper-cased before insertion, so the field only ever holds capital hex
		     // letters.
		     super.insertString(offset, text.toUpperCase(), attributeSet);
		  }
}
