package com.obroren.common.ui.util;

import java.util.Comparator;
import java.util.StringTokenizer;

/*
 * This is the generic comparator for WWN.
 */
public class WWNComparator implements Comparator<String> {
    private static final String WWN_DELIMITER = ":";

    private String delimiter = WWN_DELIMITER;

    public WWNComparator() {
    }

    public WWNComparator(String del) {
        this.delimiter = del;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String del) {
        this.delimiter = del;
    }

    /**
     * Null or empty WWNs sort after non-empty ones.
     */
    public int compare(String wwn1, String wwn2) {

        int result = 0;

        /* if one string is null, and the other is not, non - null string goes first */
        if ((wwn1 == null || wwn1.isEmpty()) && (wwn2 == null || wwn2.isEmpty())) {
            return 0;
        } else if ((wwn2 == null) || (wwn2 != null && wwn2.isEmpty())) {
            return -1;
        } else if ((wwn1 == null) || (wwn1 != null && wwn1.isEmpty())) {
            return 1;
        }

        /* Now convert the WWN into a StringTokenizer and compare on each byte */

        final StringTokenizer st1 = new StringTokenizer(wwn1, delimiter);
        final StringTokenizer st2 = new StringTokenizer(wwn2, delimiter);

        // When token counts differ, the WWN with fewer tokens sorts first.
        if (st1.countTokens() != st2.countTokens()) {
            result = Integer.compare(st1.countTokens(), st2.countTokens());
        } else {
            // Tokens are compared left to right as hex, and the first difference decides.
            while (st1.hasMoreTokens() && st2.hasMoreTokens()) {
                String str1 = st1.nextToken();
                String str2 = st2.nextToken();
                try {
                    if (Integer.parseInt(str1, 16) == Integer.parseInt(str2, 16)) {
                        result = 0;
                    } else if (Integer.parseInt(str1, 16) > Integer.parseInt(str2, 16)) {
                        result = 1;
                        break;
                    } else if (Integer.parseInt(str1, 16) < Integer.parseInt(str2, 16)) {
                        result = -1;
                        break;
                    }
                } catch (NumberFormatException e) {
                    result = 0;
                }
            }
        }

        return result;
    }
}
