/*
 * Checks a sortable table built over a three-row DefaultTableModel. Header clicks are simulated by
 * dispatching mouse events inside a column's header rectangle, and a regex row filter is applied
 * and then removed. The column customizer dialog is driven on the event thread until it leads to
 * an option dialog. The last test then finds the thread showing that option dialog by scanning
 * every live thread's stack for JOptionPane.showOptionDialog, and disposes the dialogs so that
 * call can return.
 */
package com.obroren.common.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.obroren.common.ui.dialog.BColumnCustomizerDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * A program table: the header click sorts it, the table filter hides rows, the row the program
 * reads back is the model row shown, and its column customizer refuses to hide every column.
 */
public class BSortedTableTest {

    /**
     * Rows b/2, c/1 and a/3 put a different name first in each sort order. Sizing and laying out
     * both the table and its header gives the header cells real bounds, so a click point inside a
     * chosen column can be computed.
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
        // The click lands 5 pixels right of the column's left edge and 5 pixels down, inside that
        // column's header cell; one BUTTON1 MOUSE_CLICKED event is dispatched.
        int x = header.getHeaderRect(viewColumn).x + 5;
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, 5,
                1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void headerClickSortsAscendingThenDescendingThenNot() {
        BSortedTable table = table();
        // The sorter is the model the table reads from, so getValueAt returns rows in view
        // (sorted) order.
        assertSame(table.getTableSorter(), table.getModel());
        clickHeader(table, 0);
        assertEquals("a", table.getValueAt(0, 0));
        // Ascending order puts "a", which is model row 2, at view row 0, so modelIndex(0) maps
        // back to 2.
        assertEquals(2, table.getTableSorter().modelIndex(0));
        clickHeader(table, 0);
        assertEquals("c", table.getValueAt(0, 0));
        clickHeader(table, 0);
        // The third click leaves the column unsorted, so model row 0 ("b") is first again.
        assertEquals("b", table.getValueAt(0, 0));
    }

    @Test
    public void appliedFilterHidesRowsUntilRemoved() {
        BSortedTable table = table();
        // The pattern matches names containing a or b, so "b" and "a" pass and "c" is hidden: 2 of
        // 3 rows.
        table.setFilter(RowFilter.regexFilter("[ab]", 0));
        table.applyFilter(true);
        assertEquals(2, table.getRowCount());
        table.applyFilter(false);
        assertEquals(3, table.getRowCount());
    }

    @Test(timeout = 60000)
    public void customizingAwayEveryColumnShowsTheErrorFromTheEventThread() throws Exception {
        BSortedTable table = table();
        // One-element arrays let the lambda that runs on the event thread hand the thread and the
        // dialog back to the test thread.
        Thread[] edt = new Thread[1];
        BColumnCustomizerDialog[] dialog = new BColumnCustomizerDialog[1];
        // the user unticks every column and presses OK
        SwingUtilities.invokeAndWait(() -> {
            edt[0] = Thread.currentThread();
            dialog[0] = new BColumnCustomizerDialog(null, "Customize Columns", table);
            untick(dialog[0].getContentPane());
            // Every check box is now cleared, so pressing the default button is expected to lead
            // to an error message shown through JOptionPane.
            dialog[0].getRootPane().getDefaultButton().doClick();
        });
        Thread shower = null;
        // Polls every 100 ms until some thread's stack holds JOptionPane.showOptionDialog; the
        // test's 60-second timeout ends the wait if none ever does.
        while (shower == null) {
            Thread.sleep(100);
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : t.getValue()) {
                    if (frame.getClassName().equals(JOptionPane.class.getName())
                            && frame.getMethodName().equals("showOptionDialog")) {
                        shower = t.getKey();
                    }
                }
            }
        }
        // Disposing every JDialog other than the customizer closes the shown message, so the
        // thread blocked in showOptionDialog can go on. The customizer is disposed last, all on
        // the event thread.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w != dialog[0]) {
                    w.dispose();
                }
            }
            dialog[0].dispose();
        });
        // Passes only when the message was shown by the event-dispatch thread captured earlier.
        assertSame(edt[0], shower);
    }

    /**
     * Walks the component tree depth-first and clears every JCheckBox. Check boxes are not
     * descended into, because the first branch matches them.
     */
    private static void untick(Container in) {
        for (Component c : in.getComponents()) {
            if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(false);
            } else if (c instanceof Container) {
                untick((Container) c);
            }
        }
    }
}
