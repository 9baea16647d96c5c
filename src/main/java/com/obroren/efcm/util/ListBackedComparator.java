package com.obroren.efcm.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Orders objects by their position in a list, so a sorted map keyed with it iterates in the
 * list's order. Objects not in the list come after those in it.
 */
public class ListBackedComparator implements Comparator, Serializable {

    private final List _list;

    public ListBackedComparator(List list) {
        _list = list;
    }

    public int compare(Object o1, Object o2) {
        // indexOf is linear and uses equals, so an object listed twice takes its first position.
        int i1 = _list.indexOf(o1);
        int i2 = _list.indexOf(o2);
        // Neither listed: ordered by equality, then nulls last, then hash code, then string form.
        if (i1 == -1 && i2 == -1) {
            return compareAbsent(o1, o2);
        }
        if (i1 == -1) {
            // An absent object sorts after every listed one.
            i1 = Integer.MAX_VALUE;
        }
        if (i2 == -1) {
            i2 = Integer.MAX_VALUE;
        }
        return (i1 < i2) ? -1 : ((i1 == i2) ? 0 : 1);
    }

    private static int compareAbsent(Object o1, Object o2) {
        if (o1 == null ? o2 == null : o1.equals(o2)) {
            return 0;
        }
        if (o1 == null) {
            return 1;
        }
        if (o2 == null) {
            return -1;
        }
        int h1 = o1.hashCode();
        int h2 = o2.hashCode();
        if (h1 != h2) {
            return (h1 < h2) ? -1 : 1;
        }
        // Unequal objects with the same hash code and string form give 0, and a sorted map keeps
        // them as one key.
        return String.valueOf(o1).compareTo(String.valueOf(o2));
    }
}
