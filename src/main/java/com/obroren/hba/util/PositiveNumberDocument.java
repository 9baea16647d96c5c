/*
 * Text-field document whose isValid accepts only digit strings without a leading zero, such as
 * "42", and rejects empty text, "0" and "07".
 */
package com.obroren.hba.util;

import com.obroren.common.ui.components.BBasicDocument;
import com.obroren.common.ui.components.BTextField;

import java.util.regex.Pattern;

public class PositiveNumberDocument extends BBasicDocument {
    public PositiveNumberDocument(BTextField field) {
        super(field);
    }

    public boolean isValid(String str) {
        boolean valid = false;
        if (str == null || str.length() == 0) {
            return valid;
        }
        // No length limit applies, so digit strings beyond int range still match.
        return Pattern.matches("[1-9][0-9]*", str);
    }
}
