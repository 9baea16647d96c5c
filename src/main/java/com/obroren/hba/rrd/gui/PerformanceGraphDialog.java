/*
 * Manages a dialog that graphs either realtime or historical performance statistics and drives the
 * background tasks that feed it. The two factory methods keep one dialog per dialog key in a
 * static map. Each constructor sets graphType before init builds the PerformanceGraphPanel from
 * the matching info object. startGraphing schedules a collection task (realtime only) and a
 * graphing task through the shared Scheduler. Apply restarts or cancels those tasks, and Close or
 * the window's close box cancels them and disposes the dialog.
 */
package com.obroren.hba.rrd.gui;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.dialog.BOkCancelDialog;
import com.obroren.efcm.gui.ResizeGuard;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.BusyWindow;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.rrd.util.RrdConstants;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
public class PerformanceGraphDialog extends BOkCancelDialog {
    private static Log LOG = LogFactory.getLog(PerformanceGraphDialog.class.getName());

    /**
     * Filled by the factory methods, so a repeated request for the same key reuses the existing
     * dialog.
     */
    public static HashMap<String, PerformanceGraphDialog> statsDialogMap = new HashMap<String, PerformanceGraphDialog>();

    // 0 = historical, 1 = realtime
    private int graphType = RrdConstants.GRAPGH_TYPE_REALTIME;

    private PerformanceGraphPanel perfGraphPanel = null;

    /**
     * Refreshed from getSelectedPollInterval each time a task is started or Apply changes
     * settings.
     */
    private int pollFrequency;

    private Scheduler scheduler = Scheduler.getInstance();

    /**
     * Used as the interval for historical graphs whatever the panel shows, because only realtime
     * reads the panel's choice.
     */
    private static final int HISTORICAL_GRAPH_POLL_FREQUENCY = 30;

    private RealtimeStatisticsInfo rtStatsInfo;

    private HistoricalStatisticsInfo hsStatsInfo;

    /**
     * Null when no graphing task is scheduled; the cancel method resets it so a second cancel does
     * nothing.
     */
    private ScheduledFuture<?> perfGraphingTaskHandle = null;

    /**
     * Only ever set for realtime dialogs, since historical ones schedule no collection task.
     */
    private ScheduledFuture<?> realTimeStatsTaskHandle = null;

    /**
     * Private Realtime Performance Graph Dialog constructor - used by factory method
     * @param rtInfo
     */
    private PerformanceGraphDialog(RealtimeStatisticsInfo rtInfo) 
    {
        // graphType and the info object must be set before init, because initGui chooses the
        // panel's data source from them.
        super(HBAApplication.getMainFrame(), false, false);
        this.graphType = RrdConstants.GRAPGH_TYPE_REALTIME;
        this.rtStatsInfo = rtInfo;
        init();
        setTitle(rtInfo.getDialogTitle());
    }
    
    /**
     * Private Historical Performance Graph Dialog constructor - used by factory method
     * @param hsInfo
     */
    private PerformanceGraphDialog(HistoricalStatisticsInfo hsInfo) 
    {
        super(HBAApplication.getMainFrame(), false, false);
        this.graphType = RrdConstants.GRAPGH_TYPE_HISTORICAL;
        this.hsStatsInfo = hsInfo;
        init();     
        setTitle(hsInfo.getDialogTitle());
    }
    
    /** 
     * Factory static method for the historical graph dialog - returns the dialog already
     * registered for the key of the given info, or creates and registers a new one
     * @param hsInfo
     * @return A PerformanceGraphDialog for the given historical statistics
     */
    public static PerformanceGraphDialog createPerformanceGraphDialog(HistoricalStatisticsInfo hsInfo)
    {
        // one dialog per key
        String dialogKey = hsInfo.getHistoricalStatsDialogKey();
        // If the key is already mapped, the existing dialog is returned and the hsInfo passed in
        // is not applied to it.
        PerformanceGraphDialog dialog = statsDialogMap.get(dialogKey);
        if(dialog == null)
	    {
        	dialog = new PerformanceGraphDialog(hsInfo);
        	statsDialogMap.put(dialogKey,dialog);
	    }   
        return dialog;
    }
    
    /** 
     * Factory static method for the realtime graph dialog - returns the dialog already
     * registered for the key of the given info, or creates and registers a new one
     * @param rtInfo
     * @return A PerformanceGraphDialog for the given realtime statistics
     */
    public static PerformanceGraphDialog createPerformanceGraphDialog(RealtimeStatisticsInfo rtInfo)
    {
    	// one dialog per key
        String dialogKey = rtInfo.getRealtimeStatsDialogKey();
        // As with the historical factory, a hit returns the old dialog unchanged and rtInfo is
        // ignored.
        PerformanceGraphDialog dialog = statsDialogMap.get(dialogKey);
        if(dialog == null)
	    {
        	dialog = new PerformanceGraphDialog(rtInfo);
        	statsDialogMap.put(dialogKey,dialog);
	    }   
        return dialog;
    }

    /**
     * Exceptions are logged rather than thrown, so a failed build still yields a dialog object,
     * possibly with parts missing.
     */
    public void init() {
        try {
            initialize();
            initGui();
        } catch (Exception e) {
        	e.printStackTrace();
            ApplicationLog.log(LogSeverity.MAJOR, "Failed to instantiate statistics dialog: " + e);
        }
    }

    protected void initGui() throws Exception {
        getContentPane().setLayout(new BorderLayout());
        JPanel mainPanel = createMainPanel();
        if (graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL) {
            perfGraphPanel = new PerformanceGraphPanel(hsStatsInfo);
        } else {
            perfGraphPanel = new PerformanceGraphPanel(rtStatsInfo);
        }
        mainPanel.setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(perfGraphPanel);
        // The dialog itself handles Apply clicks in actionPerformed.
        perfGraphPanel.getApplyButton().addActionListener(this);

        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        
        okButton.setText(ResourceManager.getString("text.button.CloseButinStats"));
        // The OK button acts as Close. The "Cancel" command sends it through the branch that stops
        // tasks and disposes.
        okButton.setActionCommand("Cancel");
        
        okButton.setToolTipText(ResourceManager.getString("text.tooltip.CloseButtoninStats"));
        okButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_CLOSE_MNEMONIC));
        
        cancelButton.setText(ResourceManager.getString("text.button.HelpButinStats"));
        // The cancel button is reused as Help and routed to the "Help" branch.
        cancelButton.setActionCommand("Help");
        cancelButton.setToolTipText(ResourceManager.getString("text.tooltip.HelpButtoninStats"));
        cancelButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_HELP_MNEMONIC));

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window goes through the same path as Close, so the tasks are
                // cancelled and not left running.
                okButton.doClick();
            }
        });
        this.setMinimumSize(new Dimension(1030, 530));
        this.setSize(new Dimension(1030, 660));
        new ResizeGuard(new Dimension(1030, 660), null, this);
    }

    /**
     * Each start method cancels its previous task first, so calling this again replaces tasks
     * instead of adding more.
     */
    public void startGraphing() {
    	
        startStatsCollectionTask();
        startGraphingTask();
        
    }

    public void actionPerformed(ActionEvent e) {

        if ("Apply".equals(e.getActionCommand())) 
         {
         	BusyWindow busyWindow = new BusyWindow(HBAApplication.getMainFrame());
            busyWindow.setBusyMessage("Applying the changes");
            // The changes are applied when the busy window is shown, and the message stays up
            // while tasks are rescheduled.
            busyWindow.setExecuteOnShow(new Runnable() {
                public void run() {
                    
                	// Tasks are touched only when the panel reports a change to keep-polling, the
                	// interval or the statistic. Other changes just refresh the GUI.
                	if(perfGraphPanel.isKeepPollingOrIntervalOrStatsChanged()) {
        				
                	
                		pollFrequency = getSelectedPollInterval();
                		// With keep-polling on, both tasks restart at the new interval. With it
                		// off, both stop and the graph stays as last drawn.
                		if (perfGraphPanel.getKeepPollingCheckBox().isSelected()) {
                			startStatsCollectionTask();
                			startGraphingTask();  
                		}else {
                			cancelGraphingTask();
                			cancelStatsCollectionTask();
                		}
        			}
                	perfGraphPanel.updateGui();
            		perfGraphPanel.updateControlStates();
            		// Apply stays disabled until the panel enables it again after a further
            		// change.
            		perfGraphPanel.getApplyButton().setEnabled(false);
                }
            });
            busyWindow.show();
        } else if ("Cancel".equals(e.getActionCommand())) {
            // stop all Stats tasks
            cancelGraphingTask();
            cancelStatsCollectionTask();

            dispose();
        } else if("Help".equals(e.getActionCommand()))
        {
            this.launchPerformanceHelpDialog();
        }

    }
    
    private void launchPerformanceHelpDialog() {
        if (graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL) {
        }
    }

    /**
     * For example, a realtime dialog returns the panel's selected interval, while a historical one
     * always returns 30.
     */
    private int getSelectedPollInterval() {
        int pollInterval = HISTORICAL_GRAPH_POLL_FREQUENCY;
        if (graphType == RrdConstants.GRAPGH_TYPE_REALTIME) {
            pollInterval = perfGraphPanel.getSelectedRealtimePollInterval();
        }
        return pollInterval;
    }

    private void startGraphingTask() {
        pollFrequency = getSelectedPollInterval();
        LOG.debug("Starting the graphing task for " + perfGraphPanel.getSelectedStatsName());

        int graphPollFreq = pollFrequency;
        // Cancelling before scheduling ensures at most one graphing task per dialog.
        cancelGraphingTask();

        perfGraphingTaskHandle = scheduler.schedulePerfGraphingTask(graphPollFreq, perfGraphPanel);
    }

    private void startStatsCollectionTask() {
        // Runs for both types, which also clears any stale handle before the realtime check.
        cancelStatsCollectionTask();
        if (graphType == RrdConstants.GRAPGH_TYPE_REALTIME) {
            pollFrequency = getSelectedPollInterval();
            LOG.debug("Starting the realtime collection task for " + perfGraphPanel.getSelectedStatsName());

            realTimeStatsTaskHandle = scheduler.scheduleRealtimeStatsTask(pollFrequency, perfGraphPanel
                                               .getSelectedStatsName(), rtStatsInfo);

        }
    }

    private void cancelStatsCollectionTask() {
        try {
            if (realTimeStatsTaskHandle != null) {
                LOG.debug("Cancelling the realtime collection task...");
                // cancel(true) may interrupt a run in progress. The handle is then cleared and the
                // scheduler purged of cancelled work.
                realTimeStatsTaskHandle.cancel(true);
                realTimeStatsTaskHandle = null;
                scheduler.purge();
            }

        } catch (Exception e) {
            // Failures are only logged, so the Close path still reaches dispose.
            LOG.error("Exception thrown while cancelling " + "current Realtime statistics task in executor", e);
        }
    }

    private void cancelGraphingTask() {

        try {

            if (perfGraphingTaskHandle != null) {
                LOG.debug("Cancelling the Graphing Task");
                // Same pattern as the collection task: interrupt if running, clear the handle,
                // then purge.
                perfGraphingTaskHandle.cancel(true);
                perfGraphingTaskHandle = null;
                scheduler.purge();
            }

        } catch (Exception e) {
            LOG.error("Exception thrown while cancelling " + "current Realtime graphing task in executor", e);
        }
    }

}
