/*
 * Table model with exactly one row of IO statistics for a single IO size. The date column formats
 * the moment the model was created. The three latency columns read from one IO entry and the
 * completion column reads from one completion entry, and each of these shows empty while its entry
 * is null. The two-argument constructor supplies those entries. update then re-fetches both arrays
 * from a properties object and replaces each entry with the array element that has the same IO
 * size string.
 */
package com.obroren.hba.gui.device;

import com.obroren.hba.dataobj.FcpimIoCompletionData;
import com.obroren.hba.dataobj.FcpimIoDO;
import com.obroren.hba.dataobj.FcpimPropertiesDO;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.ObjectUtils;

/**
 *  Model for Fcpim property IO Iop value
 *
 */
public class FcpimIopTableModel extends AbstractTableModel{

    public static final int COL_DATE  = 0;
    public static final int COL_IO_LATENCY_MIN  = COL_DATE + 1;
    public static final int COL_IO_LATENCY_MAX  = COL_DATE + 2;
    public static final int COL_IO_LATENCY_AVG  = COL_DATE + 3;
    public static final int COL_IO_COMPLETION  = COL_DATE + 4;

    private static final int NUM_COLUMN = 5;

    private static final String[] COLUMN_NAMES = {
        "Date",
        "IO Latency Min",
        "IO Latency Max",
        "IO Latency Average",
        "IO Completion"
    };

    /**
     * These arrays are kept only so update can search them for the entries matching this row's IO
     * size.
     */
    private FcpimIoDO[] fcpimIoDOs;

    private FcpimIoCompletionData[] fcpimIoCompletionData;

    /**
     * The entry the row displays. It stays null unless the two-argument constructor sets it.
     */
    private FcpimIoDO fcpimIoDO;

    private FcpimIoCompletionData fcpimIoCompletion;

    SimpleDateFormat formatter  = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");
    /**
     * Captured once when the model is built and never advanced, so every repaint shows the same
     * time.
     */
    Calendar currentDate = Calendar.getInstance();

    /**
     * This constructor sets only the arrays; the single-entry fields stay null, so the latency and
     * completion columns show empty.
     */
    public FcpimIopTableModel(final FcpimPropertiesDO fcpimPropertiesDO) {
        this.fcpimIoDOs = fcpimPropertiesDO.getFcpimIoData();
        this.fcpimIoCompletionData = fcpimPropertiesDO.getFcpimIoCompletionData();
    }

    public FcpimIopTableModel(FcpimIoDO fcpimIoDO, FcpimIoCompletionData fcpimIoCompletion) {
        this.fcpimIoDO = fcpimIoDO;
        this.fcpimIoCompletion = fcpimIoCompletion;

    }

    public int getColumnCount() {
        return NUM_COLUMN;
    }

    public int getRowCount() {
        // Always one row, whatever the arrays hold. getValueAt ignores its row argument.
        return 1;
    }

    public String getColumnName(int column) {
        return COLUMN_NAMES[column];

    }

    public Object getValueAt(int row, int column) {
        Object value = "";

        switch (column) {
            case COL_DATE :
                // Any exception from formatting is swallowed, and the cell keeps the empty string.
                try {
                    value = formatter.format(currentDate.getTime());
                } catch (Exception e) {
                    
                }
                break;
            case COL_IO_LATENCY_MIN :
                value = fcpimIoDO == null ? "" : fcpimIoDO.getIoLatencyMinStr();
                break;
            case COL_IO_LATENCY_MAX :
                value = fcpimIoDO == null ? "" : fcpimIoDO.getIoLatencyMaxStr();
                break;
            case COL_IO_LATENCY_AVG :
                value = fcpimIoDO == null ? "" : fcpimIoDO.getIoLatencyAvgStr();
                break;
            case COL_IO_COMPLETION :
                value = fcpimIoCompletion == null ? "" : fcpimIoCompletion.getIoCompletionStr();
                break;
        }

        return value;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Updates the arrays and the single entry shown in the row, which takes the new entries of its
     * own IO size, and tells the views that the row has changed.
     */
    public void update(FcpimPropertiesDO fcpimPropertiesDO) {
        setFcpimIoDOs(fcpimPropertiesDO.getFcpimIoData());
        setFcpimPropertiesDO(fcpimPropertiesDO.getFcpimIoCompletionData());
        // If no current entry is set, the loop never runs and the entry stays null. If no element
        // matches, the old entry is kept. If several match, the last one wins. ObjectUtils.equals
        // also treats two null size strings as a match.
        for (int i = 0; fcpimIoDO != null && fcpimIoDOs != null && i < fcpimIoDOs.length; i++) {
            if (ObjectUtils.equals(fcpimIoDO.getIoSizeStr(), fcpimIoDOs[i].getIoSizeStr())) {
                fcpimIoDO = fcpimIoDOs[i];
            }
        }
        for (int i = 0; fcpimIoCompletion != null && fcpimIoCompletionData != null
                && i < fcpimIoCompletionData.length; i++) {
            if (ObjectUtils.equals(fcpimIoCompletion.getIoSizeStr(),
                    fcpimIoCompletionData[i].getIoSizeStr())) {
                fcpimIoCompletion = fcpimIoCompletionData[i];
            }
        }
        fireTableDataChanged();
    }

    private void setFcpimIoDOs(FcpimIoDO[] fcpimIoDOs) {
        this.fcpimIoDOs = fcpimIoDOs;
    }

    /**
     * Despite its name, this setter stores the completion array.
     */
    private void setFcpimPropertiesDO(FcpimIoCompletionData[] fcpimIoCompletionData) {
        this.fcpimIoCompletionData = fcpimIoCompletionData;
    }

}
