package com.obroren.hba.gui.log;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the syslog servers (host names or IP addresses). The list is static: the syslog
 * dialog fills and edits it and the syslog update task sends it to the agent.
 */
public class IPAddressTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /** The agent keeps up to three syslog servers, one slot each. */
    private static final int IP_ROW_COUNT = 3;

    private static final String _COLUMN_NAMES[] = {"Hostname / IP Address"};

    /**
     * Static, so every instance of the model shows the same list. Changes made by others become
     * visible after ipsChanged.
     */
    private static List<String> ipList = new ArrayList<String>();

    /**
     * The syslog servers shown in the table.
     */
    public static List<String> getIPList() {
        return ipList;
    }

    /**
     * The number of syslog server slots the agent is sent.
     */
    public static int getIPRowCount() {
        return IP_ROW_COUNT;
    }

    /**
     * Redraws the table after the list changed.
     */
    public void ipsChanged() {
        // The list is changed outside the model, so this must be called after each change or the
        // table keeps showing stale rows.
        fireTableDataChanged();
    }

    public String getColumnName(int column) {
        return _COLUMN_NAMES[column];
    }

    public int getRowCount() {
        return ipList.size();
    }

    public int getColumnCount() {
        return _COLUMN_NAMES.length;
    }

    public Object getValueAt(int row, int column) {
        // There is only one column, so the column index is not used.
        return ipList.get(row);
    }
}
