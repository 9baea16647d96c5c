/*
 * Opens a modal detail dialog for a test log row when the user double-clicks the table. The
 * selected view row is mapped through the table's sorter to a model row, and the matching entry is
 * fetched from the table model. A dialog centered on screen then shows that entry.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.gui.HBAApplication;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles double click events on the test log table
 */
public class TestLogTableMouseHandler extends MouseAdapter {
    private BSortedTable logTable;

    private TestLogTableModel logTableModel;

    private static final Log log = LogFactory.getLog(TestLogTableMouseHandler.class.getName());

    public TestLogTableMouseHandler(BSortedTable logTable, TestLogTableModel logTableModel) {
        this.logTable = logTable;
        this.logTableModel = logTableModel;
    }

    public void mouseClicked(MouseEvent e) {

        // Only double clicks open the detail dialog
        if (e.getClickCount() < 2) {
            return;
        }
        try {
            // Logs the platform's multi-click interval for debugging only; a missing or
            // non-Integer property fails at the cast or unboxing and is caught here so the dialog
            // still opens.
            log.debug("Multi Click interval "
                    + ((Integer) Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval")).intValue());
        } catch (RuntimeException e1) {
            log.debug("Exception while finding MulltiClick Interval..", e1);
        }
        int row = logTable.getSelectedRow();
        if (row == -1)
            return;

        // The view row differs from the model row whenever the table is sorted, so modelIndex
        // converts it before the lookup.
        DiagnosticsLog testLog = logTableModel.getTestLogEntry(logTable.getTableSorter().modelIndex(row));
        TestLogDetailDialog testLogDtlDlg = new TestLogDetailDialog(HBAApplication.getMainFrame(),
                "Test Log Details", testLog);

        GuiUtility.centerOnScreen(testLogDtlDlg);

        testLogDtlDlg.setModal(true);

        testLogDtlDlg.setVisible(true);
        testLogDtlDlg.toFront();
    }

}
