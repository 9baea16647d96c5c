package com.obroren.hba.util;

import java.util.ArrayList;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <br><p>
 * Document that accepts digits and, if enabled, a configurable set of special characters.
 */
public class NumberAllowDocument extends PlainDocument {
    private static final long serialVersionUID = 1076153896101805229L;

    /**Flag that indicates is allow some add special char */
    private final boolean _isAllowSpecialChar;

    /**A add special char List*/
    private final ArrayList allowCharList = new ArrayList();

    /**
     * Constructor 
     * @param allowSpecialChar
     */
    public NumberAllowDocument(boolean allowSpecialChar) {
        _isAllowSpecialChar = allowSpecialChar;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.text.Document#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException {
        if (str == null) {
            return;
        }
        char[] chars = str.toCharArray();
        for (char element : chars) {
            if (element >= '0' && element <= '9') {
                continue;
            } else if (!allowCharList.contains((int) element) || !_isAllowSpecialChar) {
                // One disallowed character drops the whole insertion, for example a paste of
                // "12a", rather than filtering it.
                return;
            }
        }
        super.insertString(offs, new String(chars), a);
    }

    /**
     * Add special char
     * @param _value
     */
    public void setAllowChar(char _value) {
        // Characters are kept as Integer to match the lookup in insertString.
        allowCharList.add(Integer.valueOf(_value));
    }
}
