package com.obroren.hba.util;

import com.obroren.common.ui.components.BBasicDocument;
import com.obroren.common.ui.components.BTextField;

import java.util.regex.Pattern;

/**
 * <br><p>
 * Document that accepts only non-negative numbers, optionally within a minimum and maximum value.
 */
public class NonNegativeNumberDocument extends BBasicDocument {
    /**
     * -1 means no upper bound is set.
     */
    private int maxValue = -1;
    private int  minValue = -1;
    public NonNegativeNumberDocument(BTextField field) {
        this(field, -1, -1);
    }

    public NonNegativeNumberDocument(BTextField field, int min, int max) {
        super(field);
        this.minValue = min;
        this.maxValue = max;
    }

    public boolean isValid(String str) {
        boolean valid = false;
        if (str == null || str.length() == 0) {
            return valid;
        }

        int num = 0;
        try {
            num = Integer.parseInt(str);
        } catch (Exception e) {
            // treat anything outside int range as larger than any maximum
            num = Integer.MAX_VALUE;
        }

        // An unparsable string sets num to Integer.MAX_VALUE, so it fails this check when a maximum
        // is set; otherwise the digit-only pattern below decides. The default min of -1 makes the
        // lower bound never bind.
        if ((maxValue != -1 && num > maxValue) || num < minValue) {
            return false;
        }

        return Pattern.matches("[0-9]*", str);
    }
}
