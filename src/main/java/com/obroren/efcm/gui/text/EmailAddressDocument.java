package com.obroren.efcm.gui.text;

import com.obroren.efcm.util.StringUtil;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document model for allowing only valid e-mail address.
 */
public class EmailAddressDocument extends PlainDocument {
    /**
     * Used when no length is given; a maxLength passed in is not checked for being positive.
     */
    public static final int DEFAULT_MAX_LENGTH = 512;

    private int _maxLength = DEFAULT_MAX_LENGTH;
    public static final String ILLEGAL_CHARACTER_SET = "\t";

    public EmailAddressDocument() {
        super();
    }

    public EmailAddressDocument(int maxLength) {
        super();
        _maxLength = maxLength;
    }

    /**
     * Rejected characters are dropped silently, and nothing is thrown.
     */
    public void insertString(int offset, String string, AttributeSet attr) throws BadLocationException {
        if (string == null) {
            return;
        }

        // if string length more than 1, insert one by one
        if (string.length() > 1) {
            // A pasted string is split into single characters so each one goes through the length
            // and character checks; the first rejected character does not stop later ones from
            // being tried.
            for (int i = 0; i < string.length(); i++) {
                int lengthBefore = getLength();
                insertString(offset, string.substring(i, i + 1), attr);
                offset += getLength() - lengthBefore;
            }
            return;
        }

        int len = getLength();
        if ((offset < 0) || (offset > len)) {
            return;
        }

        // Once the text reaches the limit, every further insert is ignored.
        if (len >= _maxLength) return;

        String currentContents = getText(0, offset);
        String remainer = getText(offset, len - offset);
        String newContents = new String(currentContents + string + remainer);
        // Only the characters in ILLEGAL_CHARACTER_SET are rejected, so this accepts any text
        // without a tab, including text with no '@'.
        if (isValidServerName(newContents)) {
            super.insertString(offset, string, attr);
        }
    }

    public void setMaxLength(int maxLength) {
        _maxLength = maxLength;
    }

    /**
     * Determine whether the e-mail address is valid.
     *
     * @param emailAddress the email
     * @return true if i-mail is valid, false if e-mail contains illegal character included
     *         in the ILLEGAL_CHARACTER_SET
     */
    public static boolean isValidServerName(String emailAddress) {
        if (emailAddress == null) {
            return false;
        }

        return !isContain(emailAddress, ILLEGAL_CHARACTER_SET);
    }

    /**
     * Determine whether the given string(emailAddress) contains any invalid characters.
     *
     * @param emailAddress the email address
     * @param illegalCharacterSet string of invalid characters
     * @return true if the e-mail contains characters included in
     *         illegalCharacterSet, false otherwise
     */
    public static boolean isContain(String emailAddress, String illegalCharacterSet) {
        return StringUtil.isContain(emailAddress, illegalCharacterSet);
    }

    public static void main(String[] args) {
        String string = "user@mail.example";
        System.out.println(string + " - " + isValidServerName(string));
    }
}
