package com.obroren.hba.gui.diagnostics;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.valueobj.HbaVO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table model for the list of protocol test logs, with a configuration column.
 */
public class TestLogTableModelForProtocolTest extends TestLogTableModel {
    /**
     * Relies on the implicit super() call, which creates an empty testLogs list.
     */
    public TestLogTableModelForProtocolTest() {

    }

    public TestLogTableModelForProtocolTest(HbaVO hba) {
        super(hba);
    }

    public TestLogTableModelForProtocolTest(DiagnosticsLog[] testResult) {
        super(testResult);
    }

    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    } // getColumnName()

    /**
     * Get the number of columns.
     *
     * @return number of columns in the table.
     */
    public int getColumnCount() {
        return NUM_COLUMN;
    } // getColumnCount()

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
                // Finished loopback and link traffic tests show their parsed start date. All other
                // rows use the epoch-seconds timestamp.
                if (testLog.getStartDateStr() != null) {

                    // finished loopback and link traffic tests show their start date
                    if (testLog.getTestName().equalsIgnoreCase("electricalLoopBackTest")
                            || testLog.getTestName().equalsIgnoreCase("opticalLoopBackTest")
                            || testLog.getTestName().equalsIgnoreCase("linkTrafficTest")) {
                        if (testLog.getStatus().equalsIgnoreCase("Passed")
                                || testLog.getStatus().equalsIgnoreCase("FAILED")) {
                            Date date = null;
                            // Uses a 24-hour "HH" clock, so afternoon times keep their hour.
                            DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            try {

                                Date startDateStr = df.parse(testLog.getStartDateStr());
                                // Formats and reparses, which gives the same value at whole-second
                                // precision.
                                date = df.parse(df.format((startDateStr)));

                            } catch (ParseException e) {
                                engLog.error(
                                        "Application log class :" + "Unable to parse the Date Object" + e.getMessage());
                            }
                            // Stays null when the start date fails to parse, which leaves the cell
                            // empty.
                            value = date;

                        } else {
                            value = new Date(testLog.getTimestamp() * 1000L);
                        }
                    } else {
                        value = new Date(testLog.getTimestamp() * 1000L);
                    }
                } else {
                    value = new Date(testLog.getTimestamp() * 1000L);
                }

                break;
            case COL_TEST:
                value = testLog.getTestName();
                break;
            case COL_STATUS:
                value = testLog.getStatus();
                break;
            case COL_CONFIG:
                value = testLog.getTestConfig();
                break;
            case COL_RESULT:
                value = testLog.getMessage();
                break;
        }

        return value;

    } // getValueAt

    /**
     * These constants hide the parent's, and the parent's getColumnName and getColumnCount are
     * overridden to use them.
     */
    private static final int NUM_COLUMN = 5;

    private static final int COL_TIME = 0;

    private static final int COL_TEST = 1;

    private static final int COL_STATUS = 2;

    private static final int COL_CONFIG = 3;

    private static final int COL_RESULT = 4;

    private static final String[] COLUMN_NAMES = { "Time", "Test", "Status", "Configuration", "Result" };

    private static Log engLog = LogFactory.getLog(ApplicationLog.class);

}
