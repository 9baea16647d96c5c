/*
 * Holds rows of named statistics for a JTable, each row a list of DynamicStatsDO whose names give
 * the column headers and whose values give the cells. The first row ever added fixes the column
 * count and triggers the dialog's loadPersistedTable; later rows only refresh data. addStats keeps
 * a rolling window while statistics run or IOP polling continues. Otherwise it keeps one snapshot
 * per call, except when rows for several ports, teams or VLANs are shown.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.DynamicStatsDO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class DynamicStatsTableModel extends AbstractTableModel {

    /**
     * Copy of the first row added. It is never reset, so the column count stays that of the first
     * row even after clearStats.
     */
    private ArrayList<DynamicStatsDO> oneRow = null;
    private ArrayList<ArrayList<DynamicStatsDO>> statsList = new ArrayList<ArrayList<DynamicStatsDO>>();
    DynamicIopStatsHelper iopStatsHelper = DynamicIopStatsHelper.instance();
    private boolean runningStats;
    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");
    StatisticsDialog dialog = null;


    public DynamicStatsTableModel(boolean runningStats, StatisticsDialog dialog) {
        this.runningStats = runningStats;
        this.dialog = dialog;
    }

    @Override
    public String getColumnName(int column) {
        if (statsList.get(0) != null) {
            return statsList.get(0).get(column).getName();
        } else {
            return "";
        }
    }

    @Override
    public int getRowCount() {
        return statsList.size();
    }

    @Override
    public int getColumnCount() {
        if (oneRow == null) {
            return 0;
        } else {
            return oneRow.size();
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return statsList.get(row).get(column).getValue();
    }

    public void clearStats() {
        statsList.clear();
        fireTableDataChanged();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addStats(ArrayList newList) {
        if (runningStats || iopStatsHelper.isKeepPolling()) {
            // The oldest row is dropped before the new one is appended, so the list stays at 2000
            // rows at most: at 2000 it falls to 1999, then returns to 2000.
            if (statsList.size() >= 2000) {
                // Delete the first one, therefore only configured numbers of records are
                // preserved.
                statsList.subList(0 , 1).clear();
            }
        } else {
            // For a port, team or vlan, clear the old data only when data for the same
            // port, team or vlan is already present.
            if (newList.size() >= 2 && (((DynamicStatsDO) newList.get(1)).getName().equals("Port WWN/MAC")
                    || ((DynamicStatsDO) newList.get(1)).getName().equals("Vlan ID")
                    || ((DynamicStatsDO) newList.get(1)).getName().equals("Team ID"))) {
                // Rows for different ports, teams or VLANs pile up side by side. Only a repeat of
                // an identifier already listed, compared ignoring case, clears them all before the
                // new row is added.
                String wwn = ((DynamicStatsDO) newList.get(1)).getValue();
                boolean isExit = false;
                for (int i = 0; i < statsList.size(); i++) {
                    if (wwn.equalsIgnoreCase(statsList.get(i).get(1).getValue())) {
                        isExit = true;
                        break;
                    }
                }
                if (isExit) {
                    statsList.clear();
                }
            } else {
                statsList.clear();
            }
        }

        statsList.add(newList);

        if (oneRow == null) {
            oneRow = new ArrayList<DynamicStatsDO>();
            oneRow.addAll(newList);

            fireTableStructureChanged();
            dialog.loadPersistedTable();
        }
        else {
            fireTableDataChanged();
        }

    }

    public void setRunningStats(boolean runningStats) {
        this.runningStats = runningStats;
    }

}
