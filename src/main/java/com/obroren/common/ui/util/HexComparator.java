package com.obroren.common.ui.util;

import java.util.Comparator;

/**
 * This is the generic comparatotr for any string that can be  interpreted as a hexadecimal number. For example, MO ID.
 * It still works with normal string, but would be better to use AlphaNumericStringComparator.
 */
public class HexComparator implements Comparator<String> {

    /**
     * Null or empty strings sort after non-empty ones. Values that fail to parse as hex compare
     * equal, so "0x10" or "zz" ties with anything.
     */
    public int compare(String s1, String s2) {

        int result = 0;

        /* if one string is null, and the other is not, non - null string goes first */
        if ((s1 == null || s1.isEmpty()) && (s2 == null || s2.isEmpty())) {
            return 0;
        } else if ((s2 == null) || (s2 != null && s2.isEmpty())) {
            return -1;
        } else if ((s1 == null) || (s1 != null && s1.isEmpty())) {
            return 1;
        }

        /* Now convert all values of s1 and s2 into int and then compare for result */
        try {
            // Parsing is limited to int range, so "FFFFFFFF" overflows and compares equal to
            // everything.
            Integer s1Int = Integer.parseInt(s1, 16);
            Integer s2Int = Integer.parseInt(s2, 16);
            result = s1Int.compareTo(s2Int);
        } catch (NumberFormatException e) {
            result = 0;
        }

        return result;
    }
}
