package com.obroren.efcm.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator that compares strings case-insensitively, ordering severity
 * names by severity.
 */
public class UnicodeStringComparator implements Comparator, Serializable,
        IPubliclyCloneable
{
    static final long serialVersionUID = 1L;

    private static UnicodeStringComparator _instance = null;

    public static UnicodeStringComparator getInstance()
    {
        // Lazy creation without locking; concurrent first calls may each build an instance, which
        // is harmless as it has no state.
        if ( _instance == null )
            _instance = new UnicodeStringComparator();
        return _instance;
    }

    /**
     * This class is used as a singleton, hence cloning always returns the
     * original.
     */
    public Object clone()
    {
        return this;
    }

    public int compare(Object o1, Object o2)
    {
        if (o2 == null && o1 == null)
            return 0;

        // null values are always greater
        if (o2 == null)
            return -1;

        if (o1 == null)
            return 1;

        String s1 = o1.toString().trim();
        String s2 = o2.toString().trim();

        // Blank strings sort after non-blank ones, while nulls sort first.
        if (s1.length() < 1 && s2.length() < 1)
            return 0;

        if (s2.length() < 1)
            return 1;

        if (s1.length() < 1)
            return -1;

        // Severity words are ordered by severity on either side, so Unknown, Info and Warning
        // sort before other strings and Error after them.
        if (isSeverity(s1))
            return compareSeverity(s1, s2);
        if (isSeverity(s2))
            return -compareSeverity(s2, s1);

        return s1.compareToIgnoreCase(s2);
    }

    private static boolean isSeverity(String s)
    {
        return s.equals("Info") || s.equals("Error") || s.equals("Warning")
                || s.equals("Unknown");
    }

    public int compareSeverity(String s1, String s2)
    {
        int severity = 0;
        // Ranks Unknown < Info < Warning < Error; e.g. "Info" against "Error" gives -1, and
        // "Error" against anything else gives 1.
        if (s1.equals(s2))
            severity = 0;
        else if (s1.equals("Unknown"))
            severity = -1;
        else if (s1.equals("Info") && !s2.equals("Unknown"))
            severity = -1;
        else if (s1.equals("Warning") && !s2.equals("Info")
                && !s2.equals("Unknown"))
            severity = -1;
        else if (s1.equals(s2))
            severity = 0;
        else
            severity = 1;
        return severity;
    }

    /**
     * Provide a meaningful {@link Object#equals equals} method.
     */
    public boolean equals(Object obj)
    {
        // Throws on null; any two instances are equal.
        if (this.getClass() != obj.getClass())
        {
            return false;
        }
        return true;
    }
}
