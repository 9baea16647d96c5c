package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A comparable container for a version string. Compares the version string's
 * numeric parts as numbers and its alphabetical parts as characters. The
 * typical use of this class is as "version1.compareTo(version2)".
 * 
 * This class also provides a static method for comparison.
 * 
 */
public class VersionComparable implements Comparable
{
    private static final String DELIMITERS = ".-_ \t\n\r";

    private String _originalString;

    /**
     * The individual parsed tokens in the string, in original order.
     */
    private List _tokens;

    /**
     * The associated types of token in the parsed token list.
     */
    private List _types;

    /**
     * Create a comparable string object from an original version string.
     */
    public VersionComparable(String fw)
    {
        _originalString = fw;
        // Uppercased so letter parts compare case-insensitively; the original text is kept for
        // display.
        fw = fw.toUpperCase();

        // Split the version string according to defined delimiters
        List tokens = new ArrayList();
        StringTokenizer st = new StringTokenizer(fw, DELIMITERS);

        while (st.hasMoreTokens())
        {
            tokens.add(st.nextToken());
        }

        // Maintain the parsed tokens in the order they appear in the version
        // string.
        _tokens = new ArrayList();
        _types = new ArrayList();

        // Find tokens in the delimited tokens, each token made up of an
        // alpha/numeric sequence
        StringBuffer token = new StringBuffer();
        for (Iterator itr = tokens.iterator(); itr.hasNext();)
        {
            String t = (String) itr.next();
            int len = t.length();
            if (len == 0)
                Debug.println("********0 len!!");

            // An empty token would throw here, but StringTokenizer never returns one.
            char c = t.charAt(0);
            boolean isDigits = Character.isDigit(c);

            for (int i = 0; i < len; i++)
            {
                c = t.charAt(i);
                boolean dig = Character.isDigit(c);

                // Building out our token, just add the current char
                if (dig == isDigits)
                {
                    token.append(c);
                }
                else
                {
                    // Token type changed, finish current token.
                    _tokens.add(token.toString());
                    _types.add(new Boolean(isDigits));

                    token = new StringBuffer();
                    token.append(c);
                }

                isDigits = dig;
            }

            // End of token, add it to the token list.
            _tokens.add(token.toString());
            token = new StringBuffer();
            _types.add(new Boolean(isDigits));
        }
    }

    /**
     * Compare this object to another object. If the object given is not
     * comparable then -1 is the result. As specified by the Comparable
     * interface, the result are:
     * 
     * negative result: if this instance is less than the other. positive
     * result: if this instance is greater than the other. zero result: if this
     * instance is same as the other.
     */
    public int compareTo(Object o)
    {
        if (!(o instanceof Comparable))
        {
            return -1;
        }

        // Any other Comparable throws ClassCastException here.
        VersionComparable v2 = (VersionComparable) o;

        int len = _tokens.size();
        if (_types.size() != len)
        {
            return -1;
        }

        len = Math.min(len, v2._tokens.size());
        for (int i = 0; i < len; i++)
        {
            boolean thisIsNumeric = isNumeric(i);
            if (thisIsNumeric)
            {
                // A numeric token too large for int parses as -1 and sorts below zero.
                int value1 = getTokenInt(i);
                // A number sorts before text at the same position.
                if (!v2.isNumeric(i))
                    return -1;

                int value2 = v2.getTokenInt(i);
                if (value1 < value2)
                    return -1;
                if (value1 > value2)
                    return 1;
            }
            else
            {

                String s1 = getToken(i);
                if (v2.isNumeric(i))
                    return 1;

                String s2 = v2.getToken(i);
                // Plain character order on uppercased text, so "RC" > "B".
                int comp = s1.compareTo(s2);
                if (comp != 0)
                    return comp;
            }
        }

        // Token set diverge in length, decide based on longer set.
        if (_tokens.size() < v2._tokens.size())
            return -1;
        else if (_tokens.size() > v2._tokens.size())
            return 1;

        // Strings are genuinely equal.
        return 0;
    }

    /**
     * Compares two version strings. Results are:
     * 
     * negative result: If version1 is lower than version2. positive result: If
     * version1 is higher than version2. zero: If the 2 strings are the same.
     */
    public static int compare(String version1, String version2)
    {
        return new VersionComparable(version1)
                .compareTo(new VersionComparable(version2));
    }

    private String getToken(int index)
    {
        if (index < 0 || index >= _tokens.size())
            return null;
        return (String) _tokens.get(index);
    }

    private int getTokenInt(int index)
    {
        if (!isNumeric(index))
            return -1;

        String token = getToken(index);
        int value = -1;
        try
        {
            value = Integer.parseInt(token);
        }
        catch (NumberFormatException ex)
        {

        }
        return value;
    }

    private boolean isNumeric(int index)
    {
        if (index < 0 || index >= _types.size())
            return false;
        return ((Boolean) _types.get(index)).booleanValue();
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer("VersionComparable: "
                + _originalString + " [");
        for (Iterator itr = _tokens.iterator(); itr.hasNext();)
        {
            String token = (String) itr.next();
            s.append(token);
            if (itr.hasNext())
                s.append(':');
        }
        return s.toString() + ']';
    }

    /**
     * Prints the relation of two versions with <, > or =.
     */
    private static void _comparePrint(String v1, String v2)
    {
        VersionComparable fv1 = new VersionComparable(v1);
        VersionComparable fv2 = new VersionComparable(v2);
        int comp = fv1.compareTo(fv2);
        String s = new String();
        if (comp < 0)
            s = " < ";
        if (comp > 0)
            s = " > ";
        if (comp == 0)
            s = " = ";
        System.out.println(v1 + s + v2);
    }
}
