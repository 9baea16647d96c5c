package com.obroren.common.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.MouseEvent;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * A program table: the header click sorts it, the table filter hides rows, and the row the
 * program reads back is the model row shown.
 */
public class BSortedTableTest {

    /**
     * Model rows b, c, a; the sizes and layout give the header columns bounds, so a click hits a
     * column.
     */
    private static BSortedTable table() {
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { "b", 2 }, { "c", 1 }, { "a", 3 } },
                new Object[] { "Name", "Value" });
        BSortedTable table = new BSortedTable(model);
        table.setSize(300, 100);
        table.doLayout();
        table.getTableHeader().setSize(300, 20);
        return table;
    }

    private static void clickHeader(BSortedTable table, int viewColumn) {
        JTableHeader header = table.getTableHeader();
        int x = header.getHeaderRect(viewColumn).x + 5;
        // A single left click 5 pixels into the column's header cell.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, 5,
                1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void headerClickSortsAscendingThenDescendingThenNot() {
        BSortedTable table = table();
        // The table's model is the sorter, so getValueAt reads the sorted rows.
        assertSame(table.getTableSorter(), table.getModel());
        clickHeader(table, 0);
        assertEquals("a", table.getValueAt(0, 0));
        // View row 0, "a", is model row 2.
        assertEquals(2, table.getTableSorter().modelIndex(0));
        clickHeader(table, 0);
        assertEquals("c", table.getValueAt(0, 0));
        // A third click returns to model order, with b first.
        clickHeader(table, 0);
        assertEquals("b", table.getValueAt(0, 0));
    }

    @Test
    public void appliedFilterHidesRowsUntilRemoved() {
        BSortedTable table = table();
        // Keeps names in column 0 containing a or b: rows b and a.
        table.setFilter(RowFilter.regexFilter("[ab]", 0));
        table.applyFilter(true);
        assertEquals(2, table.getRowCount());
        table.applyFilter(false);
        assertEquals(3, table.getRowCount());
    }
}
