package com.obroren.hba.gui.diagnostics;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.valueobj.HbaVO;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * Table model for the list of test logs.
 */
public class TestLogTableModel extends AbstractTableModel {
    /**
     * Model for the test log table, kept to at most MAX_ROWS entries with the oldest dropped
     * first.
     */
    public TestLogTableModel() {
        testLogs = new ArrayList<DiagnosticsLog>();
    }

    public TestLogTableModel(HbaVO hba) {
        this.hba = hba;
        testLogs = new ArrayList<DiagnosticsLog>();
    }

    /**
     * This constructor fills testLogs from the given results, kept to at most MAX_ROWS entries.
     */
    public TestLogTableModel(DiagnosticsLog[] testResult) {
        this.testResult = testResult;
        testLogs = new ArrayList<DiagnosticsLog>();
        if (testResult != null) {
            updateLogs(testResult);
        }
    }

    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    } // getColumnName()

    /**
     * Get the number of rows. For this model, it is the size of this.testLogs.
     *
     * @return number of rows in the table.
     */
    public synchronized int getRowCount() {
        try {
			return testLogs.size();
		} catch (NullPointerException e) {
			Logger.getLogger(this.getClass()).warn("There is no any ports )", e);
			return 0;
		}
    } // getRowCount()

    /**
     * Get the number of columns.
     *
     * @return number of columns in the table.
     */
    public int getColumnCount() {
        return NUM_COLUMN;
    } // getColumnCount()

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Get the value at the given row/column position.
     *
     * @param row the row number of the value. Rows start at 0 (the top row).
     * @param column the column number of the value. Columns start at 0 (the left
     * column).
     * @return requested value as an Object, or null for an unknown column.
     */
    public synchronized Object getValueAt(int row, int column) {
        Object value = null;

        if (row >= testLogs.size()) {
            return value;
        }

        DiagnosticsLog testLog = testLogs.get(row);

        switch (column) {
            case COL_TIME:
                    value = new Date(testLog.getTimestamp() * 1000L);
                break;
            case COL_TEST:
                value = testLog.getTestName();
                break;
            case COL_STATUS:
                value = testLog.getStatus();
                break;
            case COL_RESULT:
                value = testLog.getMessage();
                break;
        }

        return value;

    } // getValueAt

    /**
     * Appends all entries, then trims from the front. For example 480 existing plus 30 new gives
     * 510, so the oldest 10 are removed.
     */
    public synchronized void updateLogs(DiagnosticsLog[] newLogs) {
        for (DiagnosticsLog log : newLogs) {
            testLogs.add(log);
        }

        int total = testLogs.size();
        if (total > MAX_ROWS) {
            testLogs.subList(0, total - MAX_ROWS).clear();
        }

        // Change events are posted to the event dispatch thread, since updates may come from other
        // threads.
        Runnable runnable = new Runnable() {
            public void run() {
                fireTableDataChanged();
            }
        };

        SwingUtilities.invokeLater(runnable);

    }

    /**
     * Drops the oldest entry before adding so the list never exceeds MAX_ROWS, assuming it was not
     * already above it.
     */
    public synchronized void updateLogs(final DiagnosticsLog newLog) {
        if (testLogs.size() == MAX_ROWS) {
            testLogs.remove(0);
        }

        testLogs.add(newLog);


        Runnable runnable = new Runnable() {
            public void run() {
                fireTableDataChanged();
            }
        };

        SwingUtilities.invokeLater(runnable);
    }

    /**
     * Replaces the list rather than clearing it, and drops the stored result array.
     */
    public synchronized void clearLogs() {
        testLogs = new ArrayList<DiagnosticsLog>();
        testResult = null;

        Runnable runnable = new Runnable() {
            public void run() {
                fireTableDataChanged();
            }
        };

        SwingUtilities.invokeLater(runnable);
    }

    public synchronized boolean hasNothing() {
        if (testLogs.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized DiagnosticsLog getTestLogEntry(int row) {
        return testLogs.get(row);
    }

    protected HbaVO hba;
    protected DiagnosticsLog[] testResult;
    protected ArrayList<DiagnosticsLog> testLogs;

    private static final int NUM_COLUMN = 4;

    private static final int COL_TIME = 0;

    private static final int COL_TEST = 1;

    private static final int COL_STATUS = 2;

    private static final int COL_RESULT = 3;

    private static final String[] COLUMN_NAMES = { "Time", "Test", "Status", "Result" };

    /**
     * Upper limit on entries kept in the table.
     */
    public static final int
        MAX_ROWS = 500;

}
