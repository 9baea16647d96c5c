package com.obroren.efcm.gui;

import java.util.EventObject;

/**
 * Describes a table sort: the sorter that sorts and the model columns it sorts by, the primary
 * column first.
 */
public class SortEvent extends EventObject {

    static final long serialVersionUID = 1L;

    private final int[] _sortCriteria;

    /**
     * @param source the sorter
     * @param ascending the sort direction
     * @param sortCriteria model column indexes, primary column first
     */
    public SortEvent(Object source, boolean ascending, int[] sortCriteria) {
        super(source);
        // The array is stored as given, not copied. The ascending argument is not kept.
        _sortCriteria = sortCriteria;
    }

    /**
     * Returns the column sorted on first, or -1 when there is none.
     */
    public int getPrimaryColumn() {
        // Null and empty criteria both mean there is no sort column.
        if (_sortCriteria == null || _sortCriteria.length < 1) {
            return -1;
        }
        return _sortCriteria[0];
    }

}
