/*
 * Backs a read-only Swing table of virtual fabric statistics, one row per VirtualFabricStatsDO
 * sample, for a single VfTreeNode. The model lists that node through getList so VfStatsTask knows
 * what to poll, then receives the results in addStats. addStats either appends to a history capped
 * at 2000 rows or replaces all rows, depending on the running-statistics flag. getValueAt maps
 * each column constant to one formatted field of a sample.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.VirtualFabricStatsDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.vf.VfTreeNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class VfStatsTableModel extends AbstractTableModel {
    /**
     * Column indexes used as the case labels in getValueAt; each value must equal the position of
     * its header in _COLUMN_NAMES.
     */
    public static final int COL_DATE = 0;
    public static final int COL_VF_ID = 1;
    public static final int COL_FLOGI_ATTEMPT = 2;
    public static final int COL_FLOGI_TIMEOUT = 3;
    public static final int COL_FLOGI_REJECT = 4;
    public static final int COL_AUTH_ATTEMPT = 5;
    public static final int COL_ATUH_TIMEOUT = 6;
    public static final int COL_AUTH_REJECT = 7;
    public static final int COL_AUTH_FAILURE = 8;
    public static final int COL_EVFP_FAILURE = 9;
    public static final int COL_EVFP_ATTEMPT = 10;
    public static final int COL_EVFP_SUCCESS = 11;
    public static final int COL_EVFP_ISOLATION = 12;
    public static final int COL_EVFP_IMBOUND = 13;
    public static final int COL_FABRIC_OFFLINE = 14;
    public static final int COL_FABRIC_ONLINE = 15;
    
    /**
     * Returned by getColumnCount instead of the array length, so it must stay equal to the 16
     * names and cover constants 0 to 15.
     */
    private static final int _NUM_COLUMN = 16;
    
    public static final String[] _COLUMN_NAMES = { "Date", "VF ID",
            "Flogi Attempts", "Flogi Timeouts", "Flogi Rejects", "Auth Attempts",
            "Auth Timeouts", "Auth Rejects", "Auth Failures", "Evfp Failures", "Evfp Attempts",
            "Evfp Success", "Evfp Isolations", "Evfp Inbounds", "Fabric Offlines",
            "Fabric Onlines" };

    /**
     * One-element list holding the constructor's VF, handed out live by getList.
     */
    private ArrayList<VfTreeNode> vfList;
    /**
     * Samples in arrival order, oldest first, so trimming from the front drops the oldest.
     */
    private ArrayList<VirtualFabricStatsDO> vfStats = null;
    private VfTreeNode vf;
    private boolean runningStats;

    /**
     * Same layout as the target table: month abbreviation, day, year, then 12-hour time with an
     * AM/PM marker.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");

    /**
     * Constructor
     */
    public VfStatsTableModel(VfTreeNode vf, boolean runningStats) {
        this.vf = vf;
        this.runningStats = runningStats;
        vfList= new ArrayList<VfTreeNode>();
        vfList.add(vf);
        vfStats = new ArrayList<VirtualFabricStatsDO>();
    }

    public String getColumnName(int column) {
        return _COLUMN_NAMES[column];
    }

    public int getRowCount() {
        return vfStats.size();
    }

    public int getColumnCount() {
        return _NUM_COLUMN;
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // row must be in 0 to getRowCount()-1, or ArrayList.get throws IndexOutOfBoundsException.
        VirtualFabricStatsDO stats = vfStats.get(row);
        // Stays the empty string for a column outside 0 to 15.
        Object value = "";

        switch (column) {
        case COL_DATE:
            try {
                // Any formatting exception is swallowed, so the cell stays empty rather than
                // breaking the table's painting.
                value = formatter.format(stats.getDate());
            }
            catch (Exception ex) {

            }
            break;
            
        case COL_VF_ID:
            // Taken from the model's VF node, not from the sample, so every row shows the same VF
            // ID, and it is shown unformatted.
            value = vf.getVf().getVfData().getVfID();
            break;
            
        case COL_FLOGI_ATTEMPT:
            // The counter columns each pass one getter through formatLongInt, in header order.
            value = HBAGuiUtil.formatLongInt(stats.getFlogiAttempts());
            break;

        case COL_FLOGI_TIMEOUT:
            value = HBAGuiUtil.formatLongInt(stats.getFlogiTimeouts());
            break;

        case COL_FLOGI_REJECT:
            value = HBAGuiUtil.formatLongInt(stats.getFlogiRejects());
            break;
            
        case COL_AUTH_ATTEMPT:
            value = HBAGuiUtil.formatLongInt(stats.getAuthAttempts());
            break;
            
        case COL_ATUH_TIMEOUT:
            value = HBAGuiUtil.formatLongInt(stats.getauthTimeous());
            break;
            
        case COL_AUTH_REJECT:
            value = HBAGuiUtil.formatLongInt(stats.getAuthRejects());
            break;
            
        case COL_AUTH_FAILURE:
            value = HBAGuiUtil.formatLongInt(stats.getAuthFailures());
            break;
            
        case COL_EVFP_FAILURE:
            value = HBAGuiUtil.formatLongInt(stats.getevfpFailures());
            break;
            
        case COL_EVFP_ATTEMPT:
            value = HBAGuiUtil.formatLongInt(stats.getEvfpAttempts());
            break;

        case COL_EVFP_SUCCESS:
            value = HBAGuiUtil.formatLongInt(stats.getEvfpSuccess());
            break;
            
        case COL_EVFP_ISOLATION:
            value = HBAGuiUtil.formatLongInt(stats.getEvfpIsolations());
            break;
            
        case COL_EVFP_IMBOUND:
            value = HBAGuiUtil.formatLongInt(stats.getEvfpInbounds());
            break;
            
        case COL_FABRIC_OFFLINE:
            value = HBAGuiUtil.formatLongInt(stats.getFabricOfflines());
            break;
            
        case COL_FABRIC_ONLINE:
            value = HBAGuiUtil.formatLongInt(stats.getFabricOnlines());
            break;
        }

        return value;
    }

    /**
     * Returns the VF used to generate the stats
     * 
     * @return the VF used to generate the stats
     */
    public VfTreeNode getVf() {
        return vf;
    }

    /**
     * Returns the list of VF that stats are being gathered for
     * 
     * @return the list of VFs that stats are being gathered for
     */
    public ArrayList<VfTreeNode> getList() {
        return vfList;
    }

    /**
     * Remove all rows
     * 
     */
    public void clearStats() {
        vfStats.clear();
        fireTableDataChanged();
    }

    /**
     * Add the specified stats objects to the list of stat objects
     * 
     * @param stats
     *            stats to add
     */
    public void addStats(ArrayList stats) {
        // Running statistics - do not allow more than 2000 statistics
        if (runningStats) {
            // For example, 1995 kept plus 10 new gives 2005, so 5 of the oldest rows must go.
            int total = vfStats.size() + stats.size();
            
            if (total > 2000) {
                // Removes the first total - 2000 rows, leaving room for the batch; this needs a
                // batch of at most 2000 entries, so that the cut stays within the current size.
                vfStats.subList(0, total - 2000).clear();
            }
        }
        // Not running statistics - remove any old statistics
        else {
            // One-shot mode keeps only the batch being added.
            vfStats.clear();
        }
        
        // The raw list is not type-checked here; getValueAt later casts each element to
        // VirtualFabricStatsDO.
        vfStats.addAll(stats);
        fireTableDataChanged();
    }

    /**
     * Set running statistics
     * 
     * @param runningStats
     *            flag indicating running statistics
     */
    public void setRunningStats(boolean runningStats) {
        // Takes effect at the next addStats call; rows already held are kept.
        this.runningStats = runningStats;
    }
}
