/*
 * Pins down the sorting rules that the program's tables rest on, using a small three-row model.
 * Each test wraps a fresh DefaultTableModel in a BTableSorter and reads a column in view order
 * through the column helper. The tests cover natural and numeric order, tie-breaking by later sort
 * keys, mapping between view and model rows, clearing and disabling, row filters and live model
 * changes. The last test checks that ConnexTable shows and exports rows in their sorted order.
 */
package com.obroren.common.ui.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.obroren.efcm.gui.ConnexTable;
import com.obroren.efcm.gui.TableSorter;

/**
 * The rules the program's sorted tables rest on: the order of the rows shown, the mapping between
 * shown and model rows, filtering, and following changes of the model.
 */
public class BTableSorterTest {

    /**
     * The names are chosen so that natural order differs from plain string order ("port10" sorts
     * before "port2" as a string). Count ties at 3 for rows 0 and 2, and Group ties at "a" for
     * rows 1 and 2.
     */
    private static DefaultTableModel model() {
        return new DefaultTableModel(new Object[][] {
                { "port10", Integer.valueOf(3), "b" },
                { "port9", Integer.valueOf(20), "a" },
                { "port2", Integer.valueOf(3), "a" } }, new Object[] { "Name", "Count", "Group" });
    }

    /**
     * The array length comes from the sorter's row count, so only rows that pass the filter are
     * read, and they are read in view order.
     */
    private static Object[] column(BTableSorter sorter, int column) {
        Object[] values = new Object[sorter.getRowCount()];
        for (int row = 0; row < values.length; row++) {
            values[row] = sorter.getValueAt(row, column);
        }
        return values;
    }

    @Test
    public void sortsTextNaturallyAndNumbersByValueBothWays() {
        BTableSorter sorter = new BTableSorter(model());
        sorter.setSortingStatus(0, BTableSorter.ASCENDING);
        // Digit runs compare by value (2 < 9 < 10), so "port10" comes last.
        assertArrayEquals(new Object[] { "port2", "port9", "port10" }, column(sorter, 0));
        // Clearing first makes column 1 the only sort key; otherwise it would become a second key
        // after column 0.
        sorter.clearSorting();
        sorter.setSortingStatus(1, BTableSorter.DESCENDING);
        // Integers compare by value, so 20 comes before 3; compared as text, "3" would sort above
        // "20".
        assertArrayEquals(new Object[] { 20, 3, 3 }, column(sorter, 1));
        // equal rows keep their model order
        assertArrayEquals(new Object[] { "port9", "port10", "port2" }, column(sorter, 0));
    }

    @Test
    public void laterColumnsBreakTiesAndMappingGoesBothWays() {
        BTableSorter sorter = new BTableSorter(model());
        // Column 2 was set first, so it stays the primary key and Count only breaks ties.
        sorter.setSortingStatus(2, BTableSorter.ASCENDING);
        sorter.setSortingStatus(1, BTableSorter.DESCENDING);
        // Group "a" holds port9 (20) and port2 (3), ordered by Count descending, and the "b" row
        // port10 follows.
        assertArrayEquals(new Object[] { "port9", "port2", "port10" }, column(sorter, 0));
        assertEquals(2, sorter.getSortingColumns().size());
        assertEquals(2, sorter.getSortingColumns().get(0).getColumn());
        // modelIndex and viewIndex undo each other for every row shown.
        for (int view = 0; view < 3; view++) {
            assertEquals(view, sorter.viewIndex(sorter.modelIndex(view)));
        }
        // a value set through the sorted view lands in the model row shown there
        sorter.setValueAt("x", 0, 2);
        // View row 0 shows port9, which is model row 1.
        assertEquals("x", sorter.getTableModel().getValueAt(1, 2));
    }

    @Test
    public void clearingOrDisablingLeavesModelOrder() {
        BTableSorter sorter = new BTableSorter(model());
        sorter.setSortingStatus(0, BTableSorter.ASCENDING);
        sorter.clearSorting();
        assertFalse(sorter.isSorting());
        // Once cleared, the rows return to model order.
        assertArrayEquals(new Object[] { "port10", "port9", "port2" }, column(sorter, 0));
        sorter.disableSorting();
        // After disableSorting, column 0 is blocked, so the next setSortingStatus on it leaves the
        // rows in model order.
        assertTrue(sorter.isBlockedColumn(0));
        sorter.setSortingStatus(0, BTableSorter.ASCENDING);
        assertArrayEquals(new Object[] { "port10", "port9", "port2" }, column(sorter, 0));
    }

    @Test
    public void filterHidesRowsItDoesNotInclude() {
        BTableSorter sorter = new BTableSorter(model());
        sorter.setSortingStatus(0, BTableSorter.ASCENDING);
        // Only rows whose Group matches "a" stay (port9 and port2), and they are then sorted by
        // name.
        sorter.setRowFilter(RowFilter.regexFilter("a", 2));
        assertArrayEquals(new Object[] { "port2", "port9" }, column(sorter, 0));
        // Model row 0 (port10, group "b") is filtered out, so it has no view row.
        assertEquals(-1, sorter.viewIndex(0));
        sorter.setRowFilter(null);
        assertEquals(3, sorter.getRowCount());
    }

    @Test
    public void followsChangesOfTheModel() {
        DefaultTableModel model = model();
        BTableSorter sorter = new BTableSorter(model);
        sorter.setSortingStatus(1, BTableSorter.ASCENDING);
        // The new row's count of 1 puts it first in ascending order without sorting again.
        model.addRow(new Object[] { "port1", Integer.valueOf(1), "c" });
        assertEquals("port1", sorter.getValueAt(0, 0));
        // Model row 3 is port1; a count of 99 moves it to the last view row.
        model.setValueAt(Integer.valueOf(99), 3, 1);
        assertEquals("port1", sorter.getValueAt(3, 0));
    }

    @Test
    public void connexTableShowsAndCopiesItsSortedRows() {
        ConnexTable table = new ConnexTable(new DefaultTableModel(new Object[][] { { "x2" }, { "x1" }, { "x3" } },
                new Object[] { "Name" }), true, false);
        ((TableSorter) table.getModel()).sort(0, true);
        // Sorting column 0 with true orders the rows x1, x2, x3, while the model holds x2, x1, x3.
        assertArrayEquals(new Object[] { "x1", "x2", "x3" },
                new Object[] { table.getValueAt(0, 0), table.getValueAt(1, 0), table.getValueAt(2, 0) });
        // Rows {0} and columns {0} are view indexes: view row 0 is x1, while model row 0 is x2.
        String copied = table.exportAsCSV(new int[] { 0 }, new int[] { 0 });
        // The copied text is the failure message.
        assertTrue(copied, copied.contains("x1") && !copied.contains("x2"));
    }
}
