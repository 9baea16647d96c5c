package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.components.BTextField;
import com.obroren.hba.util.NonNegativeNumberDocument;

import java.util.regex.Pattern;

/**
 * Document for a text field for entering a frame count for port test with limitation of numeric only with a positive range
 * from 1 to 4294967295
 */
class FrameCountDocument extends NonNegativeNumberDocument {

    /**
     * 4294967295 is the largest unsigned 32-bit value, ten digits, which is why the limit below is
     * 10 characters.
     */
    private long maxNum = 4294967295L;
    private long minNum = 1;

    /**
     * Constructs the document.
     *
     * @param owner    The text field that uses this document.
     */
    public FrameCountDocument(BTextField owner) {
        super(owner);

        setLimit( 10 );
    }


    public FrameCountDocument(BTextField owner, long max, long min ) {
        super(owner);

        maxNum = max;
        minNum = min;
        setLimit( 10 );
    }

    /**
     * {@inheritDoc}
     */
    public boolean isValid(String str) {
        if ( (str == null) || (str.length() == 0)) {
            return false;
        }
        // A string that Long.parseLong rejects leaves num at 0, which fails the range check
        // whenever minNum is at least 1.
        long num = 0;
        try {
            num = Long.parseLong(str);
        } catch (Exception e){
            // ignore
        }

        if (num > maxNum || num < minNum) {
            return false;
        }

        // The pattern rejects a leading zero or sign, so "007" fails even though it parses to 7
        // and lies in range.
        return Pattern.matches("[1-9][0-9]*", str);
    }
}
