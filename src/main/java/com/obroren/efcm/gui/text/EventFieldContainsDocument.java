package com.obroren.efcm.gui.text;

import com.obroren.efcm.util.StringUtil;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EventFieldContainsDocument extends PlainDocument {
    /**
     * Used when no length is given; a maxLength passed in is not checked for being positive.
     */
    public static final int DEFAULT_MAX_LENGTH = 40;

    private int _maxLength = DEFAULT_MAX_LENGTH;
    // Don't include < and > character in set.
    public static final String ILLEGAL_CHARACTER_SET = "\t'\"";

    public EventFieldContainsDocument() {
        super();
    }

    public EventFieldContainsDocument(int maxLength) {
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
        // Tab, single quote and double quote are refused; any other character, including '<' and
        // '>', is accepted.
        if (isValidEventFieldContains(newContents)) {
            super.insertString(offset, string, attr);
        }
    }

    public void setMaxLength(int maxLength) {
        _maxLength = maxLength;
    }

    /**
     * Determine whether the event field text is valid or not. The text is valid
     * when it doesn't contain those included in ILLEGAL_CHARACTER_SET.
     *
     * @param eventFieldContains the text to check
     * @return true if the text is valid, false if it is null or contains a character included
     *         in the ILLEGAL_CHARACTER_SET
     */
    public static boolean isValidEventFieldContains(String eventFieldContains) {
        if (eventFieldContains == null) {
            return false;
        }

        return !isContain(eventFieldContains, ILLEGAL_CHARACTER_SET);
    }

    /**
     * Determine whether the given string contains a character included
     * in the illegalCharacterSet
     *
     * @param string the string to be checked
     * @param illegalCharacterSet string of invalid characters
     * @return true if the string contains characters included in
     *         illegalCharacterSet, false otherwise
     */
    public static boolean isContain(String string, String illegalCharacterSet) {
        return StringUtil.isContain(string, illegalCharacterSet);
    }

    public static void main(String[] args) {
        String validText = " This_one_ok";
        String invalidText = "This\"_one_contain_quote";
        String invalidText1 = "This'_one_contain_single_quote";
        String invalidText2 = "This\t_one_contain_tab";
        System.out.println(validText + " - " + isValidEventFieldContains(validText));
        System.out.println(invalidText + " - " + isValidEventFieldContains(invalidText));
        System.out.println(invalidText1 + " - " + isValidEventFieldContains(invalidText1));
        System.out.println(invalidText2 + " - " + isValidEventFieldContains(invalidText2));
    }
}
