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
        int i1 = _list.indexOf(o1);
        int i2 = _list.indexOf(o2);
        if (i1 == -1) {
            i1 = Integer.MAX_VALUE;
        }
        if (i2 == -1) {
            i2 = Integer.MAX_VALUE;
        }
        return (i1 < i2) ? -1 : ((i1 == i2) ? 0 : 1);
    }
}
