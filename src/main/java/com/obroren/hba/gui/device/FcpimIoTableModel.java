/*
 * Presents IO statistics as a five-column, read-only Swing table. Row i pairs entry i of the IO
 * data array with entry i of the completion data array, and both arrays come from the same
 * properties object. Columns 0 to 3 read the size and latency strings from the IO entry, and
 * column 4 reads the completion string from the completion entry. update replaces both arrays
 * together and fires a full data-changed event, so any attached view reloads every row.
 */
package com.obroren.hba.gui.device;

import com.obroren.hba.dataobj.FcpimIoCompletionData;
import com.obroren.hba.dataobj.FcpimIoDO;
import com.obroren.hba.dataobj.FcpimPropertiesDO;

import javax.swing.table.AbstractTableModel;

public class FcpimIoTableModel extends AbstractTableModel{

    public static final int COL_IO_SIZE  = 0;
    public static final int COL_IO_LATENCY_MIN  = COL_IO_SIZE + 1;
    public static final int COL_IO_LATENCY_MAX  = COL_IO_SIZE + 2;
    public static final int COL_IO_LATENCY_AVG  = COL_IO_SIZE + 3;
    /**
     * These indices double as positions in COLUMN_NAMES and must stay in step with it and with
     * NUM_COLUMN.
     */
    public static final int COL_IO_COMPLETION  = COL_IO_SIZE + 4;

    private static final int NUM_COLUMN = 5;

    private static final String[] COLUMN_NAMES = {
        "IO Size",
        "IO Latency Min",
        "IO Latency Max",
        "IO Latency Average",
        "IO Completion"
    };

    /**
     * May be null, in which case the table has zero rows.
     */
    private FcpimIoDO[] fcpimIoDOs;

    private FcpimIoCompletionData[] fcpimIoCompletionData;

    public FcpimIoTableModel(final FcpimPropertiesDO fcpimPropertiesDO) {
        this.fcpimIoDOs = fcpimPropertiesDO.getFcpimIoData();
        this.fcpimIoCompletionData = fcpimPropertiesDO.getFcpimIoCompletionData();
    }

    public int getColumnCount() {
        return NUM_COLUMN;
    }

    /**
     * The row count follows only the IO array. getValueAt indexes the completion array with the
     * same row, so the completion array must have at least as many entries.
     */
    public int getRowCount() {
        int rowCount = 0;
        if (fcpimIoDOs != null) {
            rowCount = fcpimIoDOs.length;
        }
        return rowCount;
    }

    public String getColumnName(int column) {
        return COLUMN_NAMES[column];

    }

    public Object getValueAt(int row, int column) {
        // A column outside 0 to 4 matches no case and yields this empty string.
        Object value = "";
        FcpimIoDO fcpimIoDO = fcpimIoDOs[row];
        // The completion entry is read for every column, not only for the completion column.
        FcpimIoCompletionData fcpimIoCompletionDataRow = fcpimIoCompletionData[row];

        switch (column) {
            case COL_IO_SIZE :
                value = fcpimIoDO.getIoSizeStr();
                break;
            case COL_IO_LATENCY_MIN :
                value = fcpimIoDO.getIoLatencyMinStr();
                break;
            case COL_IO_LATENCY_MAX :
                value = fcpimIoDO.getIoLatencyMaxStr();
                break;
            case COL_IO_LATENCY_AVG :
                value = fcpimIoDO.getIoLatencyAvgStr();
                break;
            case COL_IO_COMPLETION :
                value = fcpimIoCompletionDataRow.getIoCompletionStr();
                break;
        }

        return value;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Swaps in new arrays and tells the views that every row has changed.
     */
    public void update(FcpimPropertiesDO fcpimPropertiesDO) {
        setFcpimIoDOs(fcpimPropertiesDO.getFcpimIoData());
        // Despite its name, this setter stores the completion array.
        setFcpimPropertiesDO(fcpimPropertiesDO.getFcpimIoCompletionData());
        fireTableDataChanged();
    }

    private void setFcpimIoDOs(FcpimIoDO[] fcpimIoDOs) {
        this.fcpimIoDOs = fcpimIoDOs;
    }

    private void setFcpimPropertiesDO(FcpimIoCompletionData[] fcpimIoCompletionData) {
        this.fcpimIoCompletionData = fcpimIoCompletionData;
    }

}
