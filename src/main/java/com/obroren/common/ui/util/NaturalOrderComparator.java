package com.obroren.common.ui.util;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * This comparator is a wrapper around either the ASCII or the generic AlphaNumericStringComparator. It identifies
 * specialized formats for fabric identification purposes including hexadecimal numbers, MAC addresses (either x2 or
 * x4 format) and WWNs (and it distinguishes between the former two formats).
 * <p>
 * Note: this only handles US-ASCII and ASCII-7 encodings. Even if a 'generic' comparator is configured, the
 * specialized formats are still compared in ASCII order.
 * </p>
 * 
 * @see AlphaNumericStringComparator
 */
public class NaturalOrderComparator implements Comparator<Object>, Serializable {
    private static NaturalOrderComparator instance = null;

    // Ranks in order (lowest to highest) according to how we want the ordering to be
    // (even though it isn't in the natural order of the entries in the table view)
    private static final int HEX_NUMBER_RANK = 0;
    private static final int MAC_ADDRESS_X4_RANK = 1;
    private static final int MAC_ADDRESS_X2_RANK = 2;
    private static final int WWN_RANK = 3;
    private static final int GENERIC_STRING_RANK = 4;
    private static final int MAC_ADDRESS_X4_LENGTH = 14; // including two '.'
    private static final int MAC_ADDRESS_X2_LENGTH = 17; // including five ':'
    private static final int WWN_LENGTH = 23; // including seven ':'

    private final Comparator<Object> genericComparator;
    private static final Comparator<Object> asciiComparator = AlphaNumericStringComparator.getASCIIInstance();

    /**
     * get the instance with default collator.
     */
    public static NaturalOrderComparator getInstance() {
        // The lazy singleton is unsynchronized, so two threads may each build an instance. Because
        // all instances are equal this only wastes work.
        if (instance == null) {
            instance = new NaturalOrderComparator();
        }
        return instance;
    }

    /** Constructs an instance with the default collator. */
    public NaturalOrderComparator() {
        this(getDefaultCollator());
    }

    /**
     * Constructs an instance using a given collator, where the collator is used to compare non-hex format strings.
     */
    public NaturalOrderComparator(Collator normalCaseCollator) {
        super();
        this.genericComparator = AlphaNumericStringComparator.getGenericInstance(normalCaseCollator);
    }

    private static Collator getDefaultCollator() {
        final Collator result = Collator.getInstance();
        // SECONDARY strength ignores case but keeps accents, so "abc" equals "ABC" while "a" and
        // "á" differ.
        result.setStrength(Collator.SECONDARY); // case insensitive
        return result;
    }

    /**
     * Compares using AlphaNumericStringComparator, with a special ranking for switch ID types.
     */
    @Override
    public int compare(Object o1, Object o2) {
        // Nulls sort last. Non-null values are ranked by their toString() form.
        if ((o1 == null) && (o2 == null)) {
            return 0;
        }

        if (o2 == null) {
            return -1;
        }
        if (o1 == null) {
            return 1;
        }

        String s1 = o1.toString();
        String s2 = o2.toString();

        // Format decides first: hex IDs come before MAC x4, then MAC x2, then WWN, then plain
        // strings. Only within one rank is the content compared.
        int rank1 = rankStringByType(s1);
        int rank2 = rankStringByType(s2);
        int result = rank1 - rank2;

        if (result == 0) {
            // Special formats are compared with the ASCII comparator whatever collator was given,
            // so only plain strings follow locale rules.
            Comparator<Object> comparator = (rank1 == GENERIC_STRING_RANK ? genericComparator : asciiComparator);
            result = comparator.compare(o1, o2);
        }

        return result;
    }

    private int rankStringByType(String s) {
        final int length = s.length();

        // Needs "0x" or "0X" plus at least one hex digit. For example "0x1F" ranks as a hex
        // number, and "0x" alone is too short.
        if (length >= 3) { // minimum length of a hex number
            if ((s.charAt(1) == 'x') || (s.charAt(1) == 'X')) {
                if (s.charAt(0) == '0') { // probably ID number
                    boolean done = true;
                    for (int i = 2; i < length; i++) {
                        char ch = s.charAt(i);
                        if (((ch >= '0') && (ch <= '9')) || ((ch >= 'a') && (ch <= 'f'))
                                || ((ch >= 'A') && (ch <= 'F'))) {
                            // OK: continue TBD: possible problem: formatted ID number: '0x12345678' vs ID '0x1234.5678'
                            continue;
                        }
                        done = false;
                        break;
                    }
                    if (done) {
                        return HEX_NUMBER_RANK; // GOTCHA: ID numbers
                    }
                }
            }
        }

        // Only lengths 14, 17 and 23 can be MACs or WWNs. Any other length is a plain string
        // unless it matched as hex above.
        if ((length != WWN_LENGTH) && (length != MAC_ADDRESS_X2_LENGTH)) {
            if (length == MAC_ADDRESS_X4_LENGTH) {
                // The x4 form is three groups of four hex digits, for example "0012.3456.789a",
                // with dots at index 4 and 9.
                if (s.charAt(4) != '.') { // not MAC x4
                    return GENERIC_STRING_RANK;
                }
                if (s.charAt(9) != '.') { // not MAC x4
                    return GENERIC_STRING_RANK;
                }
                for (int i = 0; i < length; i++) {
                    if ((i == 4) || (i == 9)) {
                        continue;
                    }
                    char ch = s.charAt(i);
                    if (((ch >= '0') && (ch <= '9')) || ((ch >= 'a') && (ch <= 'f')) || ((ch >= 'A') && (ch <= 'F'))) {
                        // OK: continue
                        continue;
                    }
                    return GENERIC_STRING_RANK;
                }
                return MAC_ADDRESS_X4_RANK; // GOTCHA: MAC x4
            }
            return GENERIC_STRING_RANK;
        }

        char colon = 0;
        // Separators sit at 2, 5, 8 and so on. The same separator must be used throughout, and '-'
        // is accepted only at MAC x2 length, so "00-11-22-33-44-55" is a MAC but a dashed
        // 23-character string is not.
        for (int i = 2; i < (length - 1); i += 3) {
            char ch = s.charAt(i);
            if ((ch != ':') && ((length != MAC_ADDRESS_X2_LENGTH) || (ch != '-'))) {
                return GENERIC_STRING_RANK;
            }
            if (ch != colon) {
                if (colon == 0) {
                    colon = ch;
                } else {
                    return GENERIC_STRING_RANK;
                }
            }
        }

        // Every pair between separators must be two hex digits. The loop stops at the last pair
        // because length+1 is a multiple of 3 (17+1=18, 23+1=24).
        for (int i = 0; i < length; i += 3) {
            char ch = s.charAt(i);
            if (((ch < '0') || (ch > '9')) && ((ch < 'a') || (ch > 'f')) && ((ch < 'A') || (ch > 'F'))) {
                return GENERIC_STRING_RANK;
            }
            ch = s.charAt(i + 1);
            if (((ch < '0') || (ch > '9')) && ((ch < 'a') || (ch > 'f')) && ((ch < 'A') || (ch > 'F'))) {
                return GENERIC_STRING_RANK;
            }
        }

        return ((length == MAC_ADDRESS_X2_LENGTH) ? MAC_ADDRESS_X2_RANK : WWN_RANK);
    }

    @Override
	protected Object clone() throws CloneNotSupportedException {
        // Cloning returns the same instance, since the only field is final and set in the
        // constructor.
        return this; // it really is clone-safe
    }

    @Override
    public boolean equals(Object o) {
        // equals is overridden without hashCode.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        // All instances of this class are treated as equal.
        return true;
    }

    public static void main(String[] args) {
        try {
            ArrayList<String> a = new ArrayList<String>();
            for (int i = 0; i < 1; i++) {
                a.add("a1");
                a.add("a2");
                a.add("a10");
                a.add("a1c1");
                a.add("a1c2");
                a.add("a1c10");
                a.add("a1c20");
                a.add("a100");
                a.add("b3");
                a.add("c3");
                a.add("cc3");
                a.add("cc2");
                a.add("1.doc");
                a.add("2.doc");
                a.add("3.doc");
                a.add("4.doc");
                a.add("5.doc");
                a.add("6.doc");
                a.add("7.doc");
                a.add("8.doc");
                a.add("9.doc");
                a.add("10.doc");
                a.add("11.doc");
                a.add("12.doc");
                a.add("13.doc");
                a.add("14.doc");
                a.add("15.doc");
                a.add("16.doc");
                a.add("17.doc");
                a.add("18.doc");
                a.add("19.doc");
                a.add("20.doc");
                a.add("100.doc");
                a.add("101.doc");
                a.add("102.doc");
            }

            long t = System.nanoTime();
            Collections.sort(a, NaturalOrderComparator.getInstance());
            t = System.nanoTime() - t;
            System.out.println(t);

            for (String s : a) {
                System.out.println(s);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }
}
