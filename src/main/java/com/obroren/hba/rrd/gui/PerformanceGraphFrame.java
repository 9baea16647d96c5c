/*
 * Shows a performance graph window for either realtime or historical statistics, and keeps at most
 * one window per dialog key in a static map. The factory methods return the existing frame for a
 * key or build a new one. Construction sets the graph type and info first, then builds the panel,
 * restores the saved combo selection and routes Apply, Close and Help to actionPerformed.
 * startGraphing and Apply schedule tasks on the shared Scheduler. Close cancels those tasks,
 * disposes the frame, saves the combo index to the configuration and drops the frame from the map.
 */
package com.obroren.hba.rrd.gui;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.define.DesignGuidelines;
import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.layout.EqualsLayout;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.ResizeGuard;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.BFrame;
import com.obroren.hba.gui.common.BusyWindow;
import com.obroren.hba.gui.help.HCMHelp;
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

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.WindowConstants;

import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PerformanceGraphFrame extends BFrame { 
    private static Log LOG = LogFactory.getLog(PerformanceGraphFrame.class.getName());
    
    /**
     * Static registry of open frames keyed by the dialog key from the info object. Both factories
     * add entries and cleanUp removes them, so an entry lives from first creation until Close.
     */
    public static HashMap<String, PerformanceGraphFrame> perfGraphFrameObjMap = new HashMap<String, PerformanceGraphFrame>();
    
    // 0 = historical graph, 1 = realtime graph
    private int graphType = RrdConstants.GRAPGH_TYPE_REALTIME;
    /**
     * Built in initGui from whichever info object matches graphType; every scheduling, restore and
     * persist step reads it, so it must exist before any of them run.
     */
    private PerformanceGraphPanel perfGraphPanel = null;
    private BPanel buttonPanel;
    private BButton closeButton, helpButton;
    /**
     * Refreshed from getSelectedPollInterval just before each task is scheduled, so it always
     * reflects the selection at the last start or Apply.
     */
    private int pollFrequency;
    private Scheduler scheduler = Scheduler.getInstance();
    /**
     * Interval passed to the scheduler for historical graphs, whatever the panel's combo shows.
     */
    private static final int HISTORICAL_GRAPH_POLL_FREQUENCY = 30;
    
    private RealtimeStatisticsInfo rtStatsInfo;
    private HistoricalStatisticsInfo hsStatsInfo;
    
    /**
     * Each handle stays null while no task of that kind is scheduled; the cancel methods null it
     * again so repeated cancels do nothing.
     */
    private ScheduledFuture<?> perfGraphingTaskHandle = null;
    private ScheduledFuture<?> realTimeStatsTaskHandle = null;
    
    /**
     * graphType keeps its realtime default and rtStatsInfo stays null, so initGui builds the panel
     * with a null realtime info.
     */
    public PerformanceGraphFrame() {
        super(true);
        initGui();
    }
    
    /**
     * graphType and the info are assigned before initGui because initGui reads both to choose the
     * panel constructor and the config key.
     */
    private PerformanceGraphFrame(RealtimeStatisticsInfo rtInfo) {
        super(true);
        this.graphType = RrdConstants.GRAPGH_TYPE_REALTIME;
        this.rtStatsInfo = rtInfo;
        
        initGui();
        setTitle(rtInfo.getDialogTitle());
    }
    
    private PerformanceGraphFrame(HistoricalStatisticsInfo hsInfo) {
        super(true);
        this.graphType = RrdConstants.GRAPGH_TYPE_HISTORICAL;
        this.hsStatsInfo = hsInfo;
        
        initGui();
        setTitle(hsInfo.getDialogTitle());
    }
    
    /**
     * Reuses the frame already mapped to this key. For example, a second call with the same key
     * returns the first frame unchanged, and the new info object is ignored.
     */
    public static PerformanceGraphFrame createPerformanceGraphFrame(HistoricalStatisticsInfo hsInfo) {
        String dialogKey = hsInfo.getHistoricalStatsDialogKey();
        PerformanceGraphFrame pgFrame =  perfGraphFrameObjMap.get(dialogKey);
        if(pgFrame == null) {
            pgFrame = new PerformanceGraphFrame(hsInfo);
            perfGraphFrameObjMap.put(dialogKey, pgFrame);
        }
        return pgFrame;
    }
    
    public static PerformanceGraphFrame createPerformanceGraphFrame(RealtimeStatisticsInfo rtInfo) {
        String dialogKey = rtInfo.getRealtimeStatsDialogKey();
        PerformanceGraphFrame pgFrame = perfGraphFrameObjMap.get(dialogKey);
        if(pgFrame == null) {
            pgFrame = new PerformanceGraphFrame(rtInfo);
            perfGraphFrameObjMap.put(dialogKey, pgFrame);
        }
        return pgFrame;
    }

    /**
     * creates GUI components of this frame
     */
    protected void initGui() {
        // Order matters here: the panel must exist before restorePollingSelectionIndex reads its
        // combo, and closeButton is created in createButtonPanel before the window listener can
        // click it.
        getContentPane().setLayout(new BorderLayout());
        BPanel mainPanel = new BPanel();
        mainPanel.setBorder(DesignGuidelines.PANEL_BORDER);

        if(graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL)
            perfGraphPanel = new PerformanceGraphPanel(hsStatsInfo);
        else
            perfGraphPanel = new PerformanceGraphPanel(rtStatsInfo);
        
        restorePollingSelectionIndex();
        
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(perfGraphPanel);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // The panel's Apply button reports to this frame, so its events reach actionPerformed
        // alongside Close and Help.
        perfGraphPanel.getApplyButton().addActionListener(this);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        // Clicking Close from windowClosing sends the title-bar close through the same cancel,
        // persist and cleanup path as the button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeButton.doClick();
            }
        });

        setTitleIcon();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        setMinimumSize(new Dimension(830, 530));
        setSize(new Dimension(1030, 760));
        new ResizeGuard(new Dimension(830, 660), null, this);
    }
    
    

    private void setTitleIcon() {
        try{
            // Any failure to get or cast the cached icon is only logged, and the frame opens
            // without the icon being set.
            setIconImage(((ImageIcon)GuiInfoCache.getHcmIcon()).getImage());
        }catch(Exception e){
            LOG.error("Unable to load and set HCM title icon to Performance dialog frame " + e.getMessage());
        }
    }

    /**
     * Creates the button panel with Close,Help buttons
     */
    private BPanel createButtonPanel() {
        buttonPanel = new BPanel(new EqualsLayout(5));
        buttonPanel.setBorder(DesignGuidelines.PANEL_BORDER);

        // Add the Close button
        String buttonText = ResourceManager.getString("text.button.CloseButinStats");
        closeButton = new BButton();
        closeButton.addActionListener(this);
        closeButton.setText(buttonText);
        // "Cancel" is the command actionPerformed matches for closing, not the button label.
        closeButton.setActionCommand("Cancel");
        closeButton.setToolTipText(ResourceManager.getString("text.tooltip.CloseButtoninStats"));        
        closeButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_CLOSE_MNEMONIC));
        buttonPanel.add(closeButton);
        closeButton.setDefaultCapable(true);
        // Making Close the default button lets Enter close the frame.
        getRootPane().setDefaultButton(closeButton);
        
        // Add the Help button
        buttonText = ResourceManager.getString("text.button.HelpButinStats");
        helpButton = new BButton();
        helpButton.setText(buttonText);
        helpButton.setActionCommand("Help");
        helpButton.setToolTipText(ResourceManager.getString("text.tooltip.HelpButtoninStats"));        
        helpButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_HELP_MNEMONIC));
        helpButton.addActionListener(this);
        buttonPanel.add(helpButton);        
        
        return buttonPanel;
    }
    
    /**
     * Initiate all the tasks for this GUI
     */
    public void startGraphing() {
        // The stats task starts before the graphing task. Each start method first cancels its own
        // previous task, so calling this again replaces tasks rather than adding more.
        startStatsCollectionTask();
        startGraphingTask();
    }
    
    public void actionPerformed(ActionEvent e) {
        // The Apply work runs through the BusyWindow's show callback, with the busy message
        // displayed.
        if ("Apply".equals(e.getActionCommand())) {
            BusyWindow busyWindow = new BusyWindow(this);
            busyWindow.setBusyMessage("Applying the changes");
            busyWindow.setExecuteOnShow(new Runnable() {
                public void run() {
                    // Tasks are rescheduled only when the panel reports a change. A checked
                    // keep-polling box restarts both tasks with the current interval, and an
                    // unchecked box cancels both. The GUI is refreshed in either case.
                    if(perfGraphPanel.isKeepPollingOrIntervalOrStatsChanged()){
                        pollFrequency = getSelectedPollInterval();
                        if(perfGraphPanel.getKeepPollingCheckBox().isSelected()) {
                            startStatsCollectionTask();
                            startGraphingTask();                            
                        } else {
                            cancelGraphingTask();
                            cancelStatsCollectionTask();
                        }
                    }
                    perfGraphPanel.updateGui();
                    perfGraphPanel.updateControlStates();
                    perfGraphPanel.getApplyButton().setEnabled(false);
                }
            });           
            busyWindow.show();
        } else if ("Cancel".equals(e.getActionCommand())) {
            // Close first stops both tasks, then disposes and saves the combo index. Last, cleanUp
            // removes the map entry, so the next factory call for this key builds a fresh frame.
            cancelGraphingTask();
            cancelStatsCollectionTask();
            dispose();
            persistPollingSelectionIndex();            
            cleanUp();
        } else if("Help".equals(e.getActionCommand())){
            launchPerformanceHelpDialog();
        }
    }

    private void launchPerformanceHelpDialog() {
        // The help topic id is the class name plus a "_Historical" or "_Real" suffix.
        if(graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL)
            HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Historical", this);
        else
            HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Real", this);
    }
    
    private int getSelectedPollInterval() {
        // Historical graphs always get 30; realtime graphs take the panel's selected interval.
        int pollInterval = HISTORICAL_GRAPH_POLL_FREQUENCY;
        if(graphType == RrdConstants.GRAPGH_TYPE_REALTIME)
            pollInterval = perfGraphPanel.getSelectedRealtimePollInterval();
        return pollInterval;
    }

    private void startGraphingTask() {
        // The old graphing task is cancelled before scheduling, so at most one graphing handle is
        // held, and the panel is handed to the scheduled task.
        pollFrequency = getSelectedPollInterval();
        LOG.debug("Starting the graphing task for "+perfGraphPanel.getSelectedStatsName());
        int graphPollFreq = pollFrequency;
        cancelGraphingTask();
        perfGraphingTaskHandle = scheduler.schedulePerfGraphingTask(graphPollFreq, perfGraphPanel);
    }
    
    private void startStatsCollectionTask() {
        cancelStatsCollectionTask();
        // For historical graphs the method only cancels, so no collection task is scheduled.
        if(graphType == RrdConstants.GRAPGH_TYPE_REALTIME) {
            pollFrequency = getSelectedPollInterval();
            LOG.debug("Starting the realtime collection task for "+perfGraphPanel.getSelectedStatsName());
            realTimeStatsTaskHandle = scheduler.scheduleRealtimeStatsTask(pollFrequency, perfGraphPanel.getSelectedStatsName(), rtStatsInfo);
        }
    }

    
    private void cancelStatsCollectionTask() {
        // Cancellation errors are logged to both the debug log and the application log and then
        // swallowed, so closing or applying continues.
        try {
            if (realTimeStatsTaskHandle != null) {
                LOG.debug("Cancelling the realtime collection task...");
                // cancel(true) allows a running task to be interrupted, and nulling the handle
                // marks that no collection task remains.
                realTimeStatsTaskHandle.cancel(true);
                realTimeStatsTaskHandle = null;
                scheduler.purge();
            }
        } catch (Exception e) {
            LOG.error("Exception thrown while cancelling current Realtime statistics task in executor", e);
            ApplicationLog.log(LogSeverity.MINOR, "Error occured while cancelling current Realtime statistics task in executor: "+e.getMessage());
        }
    }

    private void cancelGraphingTask() {
        try {
            if (perfGraphingTaskHandle != null) {
                LOG.debug("Cancelling the Graphing Task");
                perfGraphingTaskHandle.cancel(true);
                perfGraphingTaskHandle = null;
                scheduler.purge();
            }
        } catch (Exception e) {
            LOG.error("Exception thrown while cancelling current Realtime graphing task in executor", e);
            ApplicationLog.log(LogSeverity.MINOR, "Error occured while cancelling current Realtime graphing task in executor: "+e.getMessage());
        }
    }
    
    private void restorePollingSelectionIndex() {
        // Realtime and historical frames store their combo index under separate keys, so each type
        // remembers its own choice.
        String selIndexKeyName = "realtime.polling.selection.index";
        if(graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL)
            selIndexKeyName = "historical.dataFor.selection.index";
        try {
            JComboBox pollCombo = perfGraphPanel.getPollingIntervalCombox();
            int maxIndex = pollCombo.getItemCount();
            Configuration hbaConfig = HBAApplication.getHbaConfig();
            int selIndex = hbaConfig.getInt(selIndexKeyName);
            // A saved index is applied only if it is in 1..itemCount-1; 0 or an out-of-range value
            // leaves the combo's current selection. For example, a saved 5 with 4 items is
            // ignored. A missing key makes Commons Configuration's getInt throw, which is caught
            // and logged below.
            if(selIndex > 0 && selIndex < maxIndex)
                pollCombo.setSelectedIndex(selIndex);
            LOG.debug("Polling Interval combo box selection Index "+selIndex);
        } catch (Exception e) {
            //Handle Exception Gracefully
            LOG.debug("Unable to restore the Polling selection index from properties file", e);
        }
    }

    private void persistPollingSelectionIndex() {
        String selIndexKeyName = "realtime.polling.selection.index";
        if(graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL)
            selIndexKeyName = "historical.dataFor.selection.index";
        try {
            JComboBox pollCombo = perfGraphPanel.getPollingIntervalCombox();
            int selIndex = pollCombo.getSelectedIndex();
            Configuration hbaConfig = HBAApplication.getHbaConfig();
            // The whole configuration is written to its file. If the configuration is not
            // file-based, the cast fails and the error is only logged.
            hbaConfig.setProperty(selIndexKeyName, selIndex);
            ((AbstractFileConfiguration) hbaConfig).save();
        } catch (Exception e) {
            //Handle Exception Gracefully
            LOG.debug("Unable to persist the Polling selection index in the properties file", e);
        }
    }
    private void cleanUp() {
        // Both keys are removed when both info objects are present.
        if(hsStatsInfo != null) {
            perfGraphFrameObjMap.remove(hsStatsInfo.getHistoricalStatsDialogKey());
        }
        if(rtStatsInfo != null) {
            perfGraphFrameObjMap.remove(rtStatsInfo.getRealtimeStatsDialogKey());
        }
    }


    public static void main(String[] args) {
    }
}
