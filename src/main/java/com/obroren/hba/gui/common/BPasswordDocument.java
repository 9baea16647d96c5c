/*
 * Document model for BPasswordField that checks every insertion against an optional length limit
 * and a character pattern, and drives the field's popups: rejected input beeps and shows the help
 * popup, while accepted input or any removal hides it.
 */
package com.obroren.hba.gui.common;

import java.awt.Toolkit;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class BPasswordDocument extends PlainDocument {
    private final BPasswordField field;
    /**
     * -1 means no limit; any other value caps the total number of characters.
     */
    private int limit = -1;

    public BPasswordDocument(BPasswordField field) {
        this.field = field;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void remove(int offset, int len) throws BadLocationException {
        super.remove(offset, len);
        field.showHelp(false);
    }

    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        // Build the resulting document text to check whether it
        // matches the pattern or not.
        String currentText = getText(0, getLength());
        String beforeOffset = currentText.substring(0, offset);
        String afterOffset = currentText.substring(offset, currentText.length());
        String possibleResult = beforeOffset + str + afterOffset;
        // The check uses lengths only: with limit 8 and 6 characters present, pasting "abc" gives
        // 9 > 8, so the whole paste is dropped rather than cut down.
        if (getLimit() != -1 && getLength() + str.length() > getLimit()) {
            Toolkit.getDefaultToolkit().beep();
            field.showHelp(true);
            return;
        }
        if (isValid(possibleResult)) {
            super.insertString(offset, str, attr);
            field.showHelp(false);
        } else {
            // Reject the input with a beep and show the help
            Toolkit.getDefaultToolkit().beep();
            field.showHelp(true);
        }
    }

    public boolean isValid(String str) {
        boolean valid = true;
        if (str == null || str.length() == 0) {
            return valid;
        }
        // The whole resulting text must start with a letter, followed by letters, digits,
        // underscores or whitespace: "a1 b" passes, but inserting "1" at offset 0 of "ab" gives
        // "1ab" and is rejected.
        return Pattern.matches("[A-Za-z][A-Za-z0-9_\\s]*", str);
    }

    public void showError(String message) {
        field.setErrorText(message);
        field.showError(true);
    }
}
