/*
 * Reorders the columns of a JTable by the values one chosen row holds, cycling between ascending,
 * descending and model order. sort(int) advances the direction and records the row, then sort()
 * gathers the view columns, orders them with compare, and rebuilds the column model in that order.
 * compare reads cells of the recorded row through the table model and defers to the shared
 * NaturalOrderComparator for non-empty values.
 */
package com.obroren.common.ui.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableColumnSorter implements Comparator<Object> {
    public static final int DESCENDING = -1;
    public static final int NOT_SORTED = 0;
    public static final int ASCENDING = 1;

    private final JTable table;
    private int sortedRow = 0;
    private int direction = NOT_SORTED;
    private NaturalOrderComparator comparator = NaturalOrderComparator.getInstance();

    public TableColumnSorter(JTable _table) {
        table = _table;
    }

    public boolean isSorted(int column) {
        return ((column == sortedRow) && (direction != NOT_SORTED));
    }

    public void sort(int row) {
        // Maps 0 to 1, 1 to -1 and -1 to 0, e.g. (1 + 5) % 3 - 1 = -1; the cycle continues from
        // the previous direction even when a different row is passed.
        direction = ((((direction + 5) % 3) - 1)); // cycle: not sorted -> ascending -> descending -> not sorted
        sortedRow = row;
        sort();
    }

    public void sort() {
        // A negative row is clamped to 0 before any cell is read.
        sortedRow = sortedRow < 0 ? 0 : sortedRow;
        TableColumnModel cModel = table.getColumnModel();
        List<TableColumn> columns = new ArrayList<TableColumn>(cModel.getColumnCount());

        for (int i = 0; i < cModel.getColumnCount(); i++) {
            columns.add(cModel.getColumn(i));
        }
        Collections.sort(columns, this);
        // Removing every column and re-adding them in list order is what makes the sorted order
        // appear in the view.
        while (cModel.getColumnCount() > 0) {
            cModel.removeColumn(cModel.getColumn(0));
        }

        for (TableColumn tc : columns) {
            cModel.addColumn(tc);
        }
    }

    public int compare(Object o1, Object o2) {

        /* The modelIndex is the index in the table model */

        final int i1 = ((TableColumn) o1).getModelIndex();
        final int i2 = ((TableColumn) o2).getModelIndex();

        // Ordering by model index puts the columns back in the table model's own order.
        if (direction == NOT_SORTED) {
            return i1 - i2;
        }

        /* The row this column to be sorted up. */

        final Object obj1 = table.getModel().getValueAt(sortedRow, i1);
        final Object obj2 = table.getModel().getValueAt(sortedRow, i2);

        final boolean sortAscending = isAscending();

        if (((obj1 == null) || obj1.equals("")) && ((obj2 == null) || obj2.equals(""))) {
            return 0;
        }
        // Null or empty cells come first when ascending and last when descending.
        if ((obj1 == null) || obj1.equals("")) {
            return sortAscending ? -1 : 1;
        }
        if ((obj2 == null) || obj2.equals("")) {
            return sortAscending ? 1 : -1;
        }

        final int result = comparator.compare(obj1, obj2);

        // Negating the natural-order result reverses it for descending.
        return sortAscending ? result : -result;
    }

    public boolean isAscending() {
        return direction == ASCENDING;
    }
}
