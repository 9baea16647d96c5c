/*
 * Backs a read-only Swing table of remote port statistics for one target device, with one row per
 * TargetStatsDO sample. The model is built around a single DeviceTreeNode, which it also places in
 * a one-element list; TargetStatsTask reads that list to know which targets to poll. When the task
 * finishes on the Swing event thread, it hands its results to addStats. addStats either appends to
 * a history capped at 2000 rows or replaces every row, depending on the running-statistics flag.
 * getValueAt renders each cell on demand from the stored objects, formatting counters through
 * HBAGuiUtil.formatLongInt.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.TargetStatsDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.DeviceTreeNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class TargetStatsTableModel extends AbstractTableModel {
    /**
     * Column headers, where the array index is the column number that getValueAt switches on (60
     * names, indexes 0 to 59). getColumnCount and getColumnName read this array directly, so a
     * name added here without a matching case in getValueAt shows as a column of empty strings.
     */
    public static final String[] _COLUMN_NAMES = { "Date", "WWN",
            "Offlines", "Onlines", "RSCNs", "PLOGI Sent", "PLOGI Accepts",
            "PLOGI Timeouts", "PLOGI Failed", "PLOGI Rejects", "PLOGI Rcvd",
            "PRLI Rcvd", "ADISC Sent", "ADISC Accepts", "ADISC Failed",
            "ADISC Rejects", "ADISC Rcvd", "ADISC Rejected", "LOGO Sent",
            "LOGO Accepts", "LOGO Failed", "LOGO Rejected", "LOGO Received",
            "HAL uninit Create Events", "HAL uninit Exception Events",
            "HAL Created Online Events", "HAL Created Delete Events",
            "HAL Created IOC down", "HAL Created Exception Events",
            "HAL fw Create f/w Responses", "HAL fw Create Delete Events",
            "HAL fw Create Offline Events", "HAL fw Create IOC Down",
            "HAL fw Create Exception Events", "HAL Online Offline Events",
            "HAL Online Delete Events", "HAL Online IOC down Events",
            "HAL Online Exception Events", "HAL fw Delete f/w Responses",
            "HAL fw Delete Delete Events", "HAL fw Delete IOC down Events",
            "HAL fw Delete Exception Events", "HAL Offline Delete Events",
            "HAL Offline Online Events", "HAL Offline IOC down Events",
            "HAL Offline Exception Events", "HAL Delete f/w Responses",
            "HAL Delete IOC down Events", "HAL Delete Exception Events",
            "HAL Delete Pend f/w  Responses", "HAL Delete Pend IOC downs",
            "HAL Delete Pend Exceptions", "HAL Off-Pending f/w  Responses",
            "HAL Off-Pending Deletes", "HAL Off-Pending IOC downs",
            "HAL Off-Pending Exceptions", "HAL IOC Down Offline Events",
            "HAL IOC Down Delete Events", "HAL IOC down Online Events",
            "HAL IOC Down Exceptions Events" };

    /**
     * One-element list holding the constructor's target; getList hands this same list to
     * TargetStatsTask, which polls every node in it.
     */
    private ArrayList<DeviceTreeNode> targetList;
    /**
     * Samples in arrival order, oldest first, so the cap in addStats can drop rows from the front.
     */
    private ArrayList<TargetStatsDO> targetStats = null;
    /**
     * The target whose remote port WWN fills column 1 of every row.
     */
    private DeviceTreeNode target;
    /**
     * Chooses how addStats treats old rows: true keeps a rolling history, false keeps only the
     * newest batch.
     */
    private boolean runningStats;

    /**
     * Renders the sample date as abbreviated month, two-digit day and four-digit year, then a
     * 12-hour time with an AM/PM marker, with two spaces between each group.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");

    /**
     * Constructor
     */
    public TargetStatsTableModel(DeviceTreeNode target, boolean runningStats) {

        targetList = new ArrayList<DeviceTreeNode>();
        this.runningStats = runningStats;
        // The target is both stored for the WWN column and listed for polling, so the rows and the
        // WWN column always refer to the same device.
        targetList.add(target);
        targetStats = new ArrayList<TargetStatsDO>();
        this.target = target;
    }

    public String getColumnName(int column) {
        return _COLUMN_NAMES[column];
    }

    public int getRowCount() {
        // Zero until the first addStats call, so a new table shows headers only.
        return targetStats.size();
    }

    public int getColumnCount() {
        return _COLUMN_NAMES.length;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is display-only, whatever row or column is asked for.
        return false;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // row must lie in 0 to getRowCount()-1, or ArrayList.get throws IndexOutOfBoundsException.
        TargetStatsDO stats = targetStats.get(row);
        // Stays the empty string for any column not matched below.
        Object value = "";

        switch (column) {
        case 0:
            // If formatting throws for any reason, the exception is swallowed and the cell keeps
            // the empty string, so one bad date does not stop the table from painting.
            try {
                value = formatter.format(stats.getDate());
            } catch (Exception ex) {
            }
            break;
        case 1:
            // Read from the model's target, not from the sample, so every row shows the same WWN.
            value = target.getDevice().getDeviceData().getRemotePortWwn();
            break;
        case 2:
            // Columns 2 to 59 each take one counter getter, in the same order as _COLUMN_NAMES,
            // and pass it through formatLongInt for display.
            value = HBAGuiUtil.formatLongInt(stats.getOfflines());
            break;
        case 3:
            value = HBAGuiUtil.formatLongInt(stats.getOnlines());
            break;
        case 4:
            value = HBAGuiUtil.formatLongInt(stats.getRscns());
            break;
        case 5:
            value = HBAGuiUtil.formatLongInt(stats.getPlogis());
            break;
        case 6:
            value = HBAGuiUtil.formatLongInt(stats.getPlogi_accs());
            break;
        case 7:
            value = HBAGuiUtil.formatLongInt(stats.getPlogiTimeouts());
            break;
        case 8:
            value = HBAGuiUtil.formatLongInt(stats.getPlogi_failed());
            break;
        case 9:
            value = HBAGuiUtil.formatLongInt(stats.getPlogiRejects());
            break;
        case 10:
            value = HBAGuiUtil.formatLongInt(stats.getPlogi_rcvd());
            break;
        case 11:
            value = HBAGuiUtil.formatLongInt(stats.getPrli_rcvd());
            break;
        case 12:
            value = HBAGuiUtil.formatLongInt(stats.getAdisc_sent());
            break;
        case 13:
            value = HBAGuiUtil.formatLongInt(stats.getAdisc_accs());
            break;
        case 14:
            value = HBAGuiUtil.formatLongInt(stats.getAdisc_failed());
            break;
        case 15:
            value = HBAGuiUtil.formatLongInt(stats.getAdisc_rejects());
            break;
        case 16:
            value = HBAGuiUtil.formatLongInt(stats.getAdisc_rcvd());
            break;
        case 17:
            value = HBAGuiUtil.formatLongInt(stats.getAdisc_rejected());
            break;
        case 18:
            value = HBAGuiUtil.formatLongInt(stats.getLogos());
            break;
        case 19:
            value = HBAGuiUtil.formatLongInt(stats.getLogo_accs());
            break;
        case 20:
            value = HBAGuiUtil.formatLongInt(stats.getLogo_failed());
            break;
        case 21:
            value = HBAGuiUtil.formatLongInt(stats.getLogo_rejected());
            break;
        case 22:
            value = HBAGuiUtil.formatLongInt(stats.getLogo_rcvd());
            break;
        case 23:
            value = HBAGuiUtil.formatLongInt(stats.getUninitCreateEvents());
            break;
        case 24:
            value = HBAGuiUtil.formatLongInt(stats.getUninitExceptionEvents());
            break;
        case 25:
            value = HBAGuiUtil.formatLongInt(stats.getCreatedOnlineEvents());
            break;
        case 26:
            value = HBAGuiUtil.formatLongInt(stats.getCreatedDeleteEvents());
            break;
        case 27:
            value = HBAGuiUtil.formatLongInt(stats.getCreatedIocdown());
            break;
        case 28:
            value = HBAGuiUtil.formatLongInt(stats.getCreatedexceptionEvents());
            break;
        case 29:
            value = HBAGuiUtil.formatLongInt(stats.getFwCreateFwResponses());
            break;
        case 30:
            value = HBAGuiUtil.formatLongInt(stats.getFwCreateDeleteEvents());
            break;
        case 31:
            value = HBAGuiUtil.formatLongInt(stats.getFwCreateOfflineEvents());
            break;
        case 32:
            value = HBAGuiUtil.formatLongInt(stats.getFwCreateIocDown());
            break;
        case 33:
            value = HBAGuiUtil.formatLongInt(stats.getFwCreateExceptionEvents());
            break;
        case 34:
            value = HBAGuiUtil.formatLongInt(stats.getOnlineOfflineEvents());
            break;
        case 35:
            value = HBAGuiUtil.formatLongInt(stats.getOnlineDeleteEvents());
            break;
        case 36:
            value = HBAGuiUtil.formatLongInt(stats.getOnlineIocdownEvents());
            break;
        case 37:
            value = HBAGuiUtil.formatLongInt(stats.getOnlineExceptionEvents());
            break;
        case 38:
            value = HBAGuiUtil.formatLongInt(stats.getFwDeleteFwResponses());
            break;
        case 39:
            value = HBAGuiUtil.formatLongInt(stats.getFwDeleteDeleteEvents());
            break;
        case 40:
            value = HBAGuiUtil.formatLongInt(stats.getFwDeleteIocdownEvents());
            break;
        case 41:
            value = HBAGuiUtil.formatLongInt(stats.getFwDeleteExceptionEvents());
            break;
        case 42:
            value = HBAGuiUtil.formatLongInt(stats.getOfflineDeleteEvents());
            break;
        case 43:
            value = HBAGuiUtil.formatLongInt(stats.getOfflineOnlineEvents());
            break;
        case 44:
            value = HBAGuiUtil.formatLongInt(stats.getOfflineIocdownEvents());
            break;
        case 45:
            value = HBAGuiUtil.formatLongInt(stats.getOfflineExceptionEvents());
            break;
        case 46:
            value = HBAGuiUtil.formatLongInt(stats.getDeleteFwResponses());
            break;
        case 47:
            value = HBAGuiUtil.formatLongInt(stats.getDeleteIocdownEvents());
            break;
        case 48:
            value = HBAGuiUtil.formatLongInt(stats.getDeleteExceptionEvents());
            break;
        case 49:
            value = HBAGuiUtil.formatLongInt(stats.getDeletePendFwResponses());
            break;
        case 50:
            value = HBAGuiUtil.formatLongInt(stats.getDeletePendIocdowns());
            break;
        case 51:
            value = HBAGuiUtil.formatLongInt(stats.getDeletePendExceptions());
            break;
        case 52:
            value = HBAGuiUtil.formatLongInt(stats.getOffPendingFwResponses());
            break;
        case 53:
            value = HBAGuiUtil.formatLongInt(stats.getOffPendingDeletes());
            break;
        case 54:
            value = HBAGuiUtil.formatLongInt(stats.getOffPendingIocdowns());
            break;
        case 55:
            value = HBAGuiUtil.formatLongInt(stats.getOffPendingExceptions());
            break;
        case 56:
            value = HBAGuiUtil.formatLongInt(stats.getIocdownOfflineEvents());
            break;
        case 57:
            value = HBAGuiUtil.formatLongInt(stats.getIocdownDeleteEvents());
            break;
        case 58:
            value = HBAGuiUtil.formatLongInt(stats.getIocdownOnlineEvents());
            break;
        case 59:
            value = HBAGuiUtil.formatLongInt(stats.getIocdownExceptionsEvents());
            break;
        }

        return value;
    }

    public DeviceTreeNode getTarget() {
        // Gives callers the same node the model was built with.
        return target;
    }

    /**
     * Remove all rows
     * 
     */
    public void clearStats() {
        // Firing the data-changed event makes any attached table drop its rows and repaint empty.
        targetStats.clear();
        fireTableDataChanged();
    }

    /**
     * Add the specified target stats objects to the list of target stat
     * objects. TargetStatsDO objects are then added to list.
     * 
     * @param stats
     *            target stats to add
     */
    public void addStats(ArrayList stats) {
        // Running statistics - do not allow more than 2000 statistics
        if (runningStats) {
            // Counts the rows there would be after the append. For example, 1990 kept plus 20 new
            // gives 2010.
            int total = targetStats.size() + stats.size();

            if (total > 2000) {
                // Deletes the oldest total - 2000 rows through the list view; in the example, the
                // first 10 go, and adding 20 brings the size back to 2000. The cut needs total -
                // 2000 to be no larger than the current size, which holds while a batch has at
                // most 2000 entries.
                targetStats.subList(0, total - 2000).clear();
            }
        }
        // Not running statistics - remove any old statistics
        else {
            // In one-shot mode, only the batch being added remains afterwards.
            targetStats.clear();
        }

        // stats is a raw list, so nothing checks its element type here; getValueAt casts each
        // element to TargetStatsDO and fails on any other type.
        targetStats.addAll(stats);
        // A full data-changed event is used because rows may have been removed from the front as
        // well as appended.
        fireTableDataChanged();
    }

    /**
     * Returns the list of targets that stats are being gathered for
     * 
     * @return the list of targets that stats are being gathered for
     */
    public ArrayList<DeviceTreeNode> getList() {
        // Returns the live field, so changes a caller makes to the list change which targets a
        // later task polls.
        return targetList;
    }

    public void setRunningStats(boolean runningStats) {
        // Affects only later addStats calls; rows already held are left as they are.
        this.runningStats = runningStats;
    }
}
