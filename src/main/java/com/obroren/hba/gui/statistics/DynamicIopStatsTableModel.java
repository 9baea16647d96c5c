package com.obroren.hba.gui.statistics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model holding FcpImIopData rows, one row per data object, with a fixed set of five
 * columns.
 */
public class DynamicIopStatsTableModel extends AbstractTableModel {

    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");
    StatisticsDialog dialog = null;
    int rowCount = 1;

    public static final int COL_DATE = 0;
    public static final int COL_IO_LATENCY_MIN = 1;
    public static final int COL_IO_LATENCY_MAX = 2;
    public static final int COL_IO_LATENCY_AVG = 3;
    public static final int COL_IO_COMPLETION = 4;

    private static final String[] COLUMN_NAMES = {
            "Date",
            "SCSI Command Latency Min",
            "SCSI Command Latency Max",
            "SCSI Command Latency Average",
            "SCSI Command Completion"};

    ArrayList<FcpImIopData> dataList = new ArrayList<FcpImIopData>();

    private static final long serialVersionUID = 1L;

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public int getRowCount() {
        return dataList.size();
    }

    @Override
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = "";
        FcpImIopData dataObj = dataList.get(row);
        switch (column) {
        case COL_DATE:
            value = dataObj.getDateString();
            break;
        case COL_IO_LATENCY_MIN:
            value = dataObj.getIoLatencyMinStr();
            break;
        case COL_IO_LATENCY_MAX:
            value = dataObj.getIoLatencyMaxStr();
            break;
        case COL_IO_LATENCY_AVG:
            value = dataObj.getIoLatencyAvgStr();
            break;
        case COL_IO_COMPLETION:
            value = dataObj.getIoCompletionStr();
            break;
        }
        return value;
    }

    public void updateDataList(List<FcpImIopData> fcpImIopDatas) {
        DynamicIopStatsHelper iopStatsHelper = DynamicIopStatsHelper.instance();
        // While polling continues, the list is replaced by the given data as long as it holds
        // fewer than 2000 rows; at 2000 or more it takes only the newest 2000 of them.
        if (iopStatsHelper.isKeepPolling()) {
            // record the given size only , Delete the first one
            if (dataList.size() >= 2000) {
                dataList.clear();
                dataList.addAll(fcpImIopDatas.subList(Math.max(0, fcpImIopDatas.size() - 2000), fcpImIopDatas.size()));
            } else {
                dataList.clear();
                dataList.addAll(fcpImIopDatas);
                fireTableStructureChanged();
            }
        } else {
            // only latest one set of data is preserved.
            dataList.clear();
            dataList.addAll(fcpImIopDatas);
            // Keeps only the last (newest) element; an empty input list leaves the table empty
            // without error.
            dataList.subList(0, Math.max(0, dataList.size() - 1)).clear();
            fireTableStructureChanged();
        }
        fireTableDataChanged();
    }
}
