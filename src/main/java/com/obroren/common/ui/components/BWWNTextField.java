package com.obroren.common.ui.components;

import java.awt.Graphics;
import java.util.regex.Pattern;

/**
 * Text field that accepts only WWN text, built from hex pairs and colons, up to 23 characters.
 */
public class BWWNTextField extends BTextField {
	/**
	 * Pattern of a complete WWN, e.g. "AA:AA:AA:AA:AA:AA:AA:AA".
	 */
	public static final String WWN_REG_EX = "([0-9a-fA-F]{2}\\:){7}[0-9a-fA-F]{2}";

	private WWNDocument document;

	/**
	 * To create an instance of WWN TextField
	 */
	public BWWNTextField() {
		// The implicit super() builds a plain document and the help and error popups; initialize
		// then puts the WWN document in its place.
		document = new WWNDocument(this);
		initialize();
	}

	/**
	 * Constructor
	 * @param text the string for WWN Textfield
	 */
	public BWWNTextField(String text) {
		super(text);
		document = new WWNDocument(this);
		initialize();
	}

	/**
	 * To validate the WWN string of this object
	 * @return true if WWN string matches "AA:AA:AA:AA:AA:AA:AA:AA" else return false.
	 */
	public boolean isValidWWN() {
		// True only for the complete 8-pair form. Partial input passes WWNDocument but fails here.
		return Pattern.matches(WWN_REG_EX, this.getText());
	}

	public void paint(Graphics g) {
     super.paint(g);
	}

	private void initialize() {
    super.setDocument(document);
	}

	/**
	 * WWNDocument set the format which is allowed to be entered into the
	 * text field
	 */
	class WWNDocument extends BBasicDocument {
		/**
		 * Constructor
		 * @param textField BTextField object
		 */
		public WWNDocument(BTextField textField) {
			super(textField);
			// 8 pairs of 2 hex characters plus 7 colons gives 16 + 7 = 23 characters.
			this.setLimit(23);
		}

		/**
		 * To check the validity of the format entered into the text field satisfies
		 * "AA:AA:AA:AA:AA:AA:AA:AA" format and allow a colon at every 3rd character
		 * and only hex format characters including 'a-f' and 'A-F' and numbers otherwise.
		 * If the entered text is not valid it returns false else true.
		 * @param str entered text
		 */
		public boolean isValid(String str) {
			// Null or empty text is accepted.
			boolean bRet = true;

			if ((str != null) && (str.length() != 0)) {
				String aHexReg = new String("[0-9a-fA-F]");
				String aColonReg = new String("\\:");
				String aRegExpr = "";

				int iLength = str.length();
				String aString = "";
				for (int i = 0; i < iLength; i++) {
					aString += str.charAt(i);
					// Every third character (positions 2, 5, 8 and so on) must be a colon, and
					// every other character must be hex. For example, "AB:C" passes, while "ABC"
					// fails at position 2.
					if ((i != 0) && (((i + 1) % 3) == 0)) {
						aRegExpr += aColonReg;
					} else {
						aRegExpr += aHexReg;
					}
					// Checks the growing prefix after each character, so the first bad character
					// rejects the input.
					if (Pattern.matches(aRegExpr, aString) == false) {
						return false;
					}
				}
			}

			return bRet;
		}
	}
}
