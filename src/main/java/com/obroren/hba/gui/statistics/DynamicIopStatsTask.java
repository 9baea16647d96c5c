/*
 * Fetches one snapshot of FCP-IM IOP statistics off the event thread and hands it to a table model
 * as one row. doInBackground picks a data source from whichever node, port or LUN field a
 * constructor set, asks DynamicIopStatsHelper for the current statistics, and puts a Date entry in
 * front of the returned stats. done then runs on the event dispatch thread and passes the row to
 * the model if there is one. It shows any failure in one shared error dialog, then asks the helper
 * to rebuild and push its own data list. The copy constructor lets a poller start a fresh worker
 * with the same source.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.DynamicAdvancedIoStatsDO;
import com.obroren.hba.dataobj.DynamicFcpImIopStatsDO;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.lun.LunListTableModel;
import com.obroren.hba.gui.lun.LunTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.PortVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class DynamicIopStatsTask extends SwingWorker<List, List> {

    DynamicStatsTableModel model;
    private PortTreeNode port = null;
    private PortVO portvo = null;
    private DeviceTreeNode target = null;
    private NpivTreeNode npiv = null;
    private LunTreeNode lun = null;
    private LunListTableModel lunTableModel = null;
    private String title;
    private DynamicAdvancedIoStatsDO dynamicAdvancedImIopStatsDO;
    private DynamicFcpImIopStatsDO dynamicFcpImIopStatsDO;
    /**
     * Filled by doInBackground from the retrieved statistics object. It stays null when no branch
     * matches or when a pre-3.2 agent is queried for a target, and then the task returns an empty
     * row.
     */
    DynamicStatsDO[] stats;
    private LunListTableModel model1;private AdvancedIoProfileDO oldLun;
    /**
     * Shared by every task so that at most one error dialog is open at a time; displayError sets
     * it before the blocking dialog and clears it after.
     */
    public static boolean errorDisplayed = false;
    public static JDialog dialog = null;
    /**
     * Worked out once per task, at construction, from the agent version in the cached host data;
     * it decides which retrieval call a target uses.
     */
    private boolean isRelease32orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.0.0+",
            GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());

    /**
     * Copies the source fields, title and models of an earlier task so a fresh worker can repeat
     * its query; the fetched statistics objects and stats are not copied, so each copy starts with
     * stats null.
     */
    public DynamicIopStatsTask(DynamicIopStatsTask task) {
        this.lunTableModel = task.lunTableModel;
        this.title = task.title;
        this.target = task.target;
        this.lun = task.lun;
        this.npiv = task.npiv;
        this.model = task.model;
        this.portvo = task.portvo;
        this.oldLun = task.oldLun;
        this.port = task.port;
    }

    public DynamicIopStatsTask(String title, DynamicStatsTableModel model, DeviceTreeNode target) {
        this.title = title;
        this.model = model;
        this.target = target;
    }

    public DynamicIopStatsTask(String title, DeviceTreeNode target) {
        this.title = title;
        this.target = target;
        // No model is given, so the model stays null and done() passes no row to it.
        this.model = model;
    }

    public DynamicIopStatsTask(String title, DynamicStatsTableModel model, NpivTreeNode npiv) {
        this.title = title;
        this.model = model;
        this.npiv = npiv;
    }

    public DynamicIopStatsTask(String title,
            DynamicStatsTableModel model,
            LunListTableModel lunTableModel,
            PortVO port,
            AdvancedIoProfileDO oldLun) {
        this.title = title;
        this.oldLun = oldLun;
        this.portvo = port;
        this.model = model;
        this.lunTableModel = lunTableModel;
    }

    public DynamicIopStatsTask(String title, DynamicStatsTableModel model, LunTreeNode lun) {
        this.title = title;
        this.model = model;
        this.lun = lun;
    }

    public DynamicIopStatsTask(String title, DynamicStatsTableModel model, PortTreeNode port) {
        this.title = title;
        this.model = model;
        this.port = port;
    }

    @Override
    protected ArrayList<DynamicStatsDO> doInBackground() throws Exception {

        Date date = new Date();
        ArrayList<DynamicStatsDO> oneRow = new ArrayList<DynamicStatsDO>();
        // Every branch needs the title to match ignoring case and takes the first source that is
        // set, checked as target, LUN, NPIV, old LUN, then port; a title that matches nothing
        // leaves stats null.
        if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && target != null) {
            if (isRelease32orUp) {
                dynamicAdvancedImIopStatsDO = DynamicIopStatsHelper.instance().retrieveCurrentIopStatsDataUsingAdvancedIOStats(target,
                        title);
                stats = dynamicAdvancedImIopStatsDO.getScsiStatsData();
            } else {
                dynamicFcpImIopStatsDO = DynamicIopStatsHelper.instance().retrieveCurrentIopStatsData(target, title);
            }
        } else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && lun != null) {
            dynamicAdvancedImIopStatsDO = DynamicIopStatsHelper.instance().retrieveCurrentIopStatsData(lun, title);
            stats = dynamicAdvancedImIopStatsDO.getScsiStatsData();

        } else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && npiv != null) {
            dynamicAdvancedImIopStatsDO = DynamicIopStatsHelper.instance().retrieveCurrentIopStatsData(npiv, title);
            stats = dynamicAdvancedImIopStatsDO.getScsiStatsData();

        } else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && target != null) {
            dynamicAdvancedImIopStatsDO = (DynamicAdvancedIoStatsDO) DynamicIopStatsHelper.instance().retrieveCurrentIopStatsData(
                    target,
                    title);
            stats = dynamicAdvancedImIopStatsDO.getScsiStatsData();
        } else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && oldLun != null) {
            dynamicAdvancedImIopStatsDO = DynamicIopStatsHelper.instance().retrieveCurrentIopStatsData(lunTableModel,
                    model,
                    this.portvo,
                    oldLun,
                    title);
            stats = dynamicAdvancedImIopStatsDO.getScsiStatsData();
        } else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && port != null) {
            dynamicAdvancedImIopStatsDO = (DynamicAdvancedIoStatsDO) DynamicIopStatsHelper.instance().retrieveCurrentIopStatsData(port,
                    title);
            stats = dynamicAdvancedImIopStatsDO.getScsiStatsData();
        }
        // Example: three stats give a row of four entries, the Date entry first and then the stats
        // in their returned order.
        if (stats != null) {
            oneRow = new ArrayList<DynamicStatsDO>();
            oneRow.add(new DynamicStatsDO("Date", date.toString()));
            oneRow.addAll(Arrays.asList(stats));
        }
        return oneRow;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void done() {
        try {
            // get rethrows any exception from doInBackground as an ExecutionException, handled
            // below, whose cause carries the message shown to the user.
            ArrayList<DynamicStatsDO> oneRow = (ArrayList<DynamicStatsDO>) get(5, TimeUnit.SECONDS);

            if (oneRow != null && model != null) {
                // Even an empty row is passed to the model, because only null is filtered out
                // here; a task built without a model passes none.
                model.addStats(oneRow);
            }

        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            String why = null;
            Throwable cause = e.getCause();
            if (cause != null) {
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }
            displayError("Error getting statistics.\nReason:\n" + why);
            Logger.getLogger(getClass()).warn("Error getting statistics: " + why);
            e.printStackTrace();
        } catch (TimeoutException e) {
            displayError("Timeout when getting statistics");
            Logger.getLogger(getClass()).warn("Timeout when getting statistics");
        }

        // Everything from here runs after success, failure or timeout alike, so the helper
        // rebuilds its data list and pushes it to its model even when no row was added.
        Logger.getLogger(getClass()).trace("get Dynamic statistics done");

        // Update table once data is available
        DynamicIopStatsHelper.instance().prepareDataList();
        DynamicIopStatsHelper.instance().addDataToModel();
    }

    /**
     * Queues the dialog on the event dispatch thread; a cancelled task only logs an info entry and
     * shows nothing.
     */
    public void displayError(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    ApplicationLog.log(LogSeverity.INFO, "Retrieve statistics task is cancelled");
                    return;
                }

                if (!errorDisplayed) {
                    errorDisplayed = true;
                    JOptionPane optionPane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
                    dialog = optionPane.createDialog(HBAApplication.getMainFrame(), HBAGuiUtil.getTitleMessage());
                    dialog.setContentPane(optionPane);
                    // A dialog from JOptionPane.createDialog is modal, so this call blocks until
                    // the user closes it and only then is the flag cleared; messages that arrive
                    // meanwhile skip the dialog but are still logged below.
                    dialog.setVisible(true);
                    errorDisplayed = false;
                }

                ApplicationLog.log(LogSeverity.CRITICAL, message);

            }
        });
    }

}
