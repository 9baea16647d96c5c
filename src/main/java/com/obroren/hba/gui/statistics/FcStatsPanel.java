/*
 * Shows FC statistics for one device node as a sorted table in a scroll pane. Building the panel
 * creates the model and table, restores saved column settings under the key "FCStatistics", and
 * starts an FcStatsTask that fills the model.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.util.TablePersistence;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * Panel that shows a table of FC statistics.
 */
public class FcStatsPanel extends BPanel {
    private DeviceTreeNode target = null;
    private FcStatsTableModel model = null;
    private BSortedTable table;
    private boolean runningStats;

    public FcStatsPanel(DeviceTreeNode target, boolean runningStats) {
        this.target = target;
        this.runningStats = runningStats;
        initGui();
    }

    public void initGui() {
        this.setLayout(new BorderLayout());

        model = new FcStatsTableModel(this.target, runningStats);
        table = new BSortedTable(model, 0, -1, true, true);
        table.setAutoResizeMode(BSortedTable.AUTO_RESIZE_ALL_COLUMNS);
        BColumnResizer.adjustColumnPreferredWidths(table);
        try {
            TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("FCStatistics");
            // doLoad returns the table that replaces the field; if loading throws, the unmodified
            // table is kept and a warning is logged.
            table = tablePersist.doLoad(table);
        } catch(Exception e){
            Logger.getLogger(FcStatsPanel.class).warn("Failed to reassign Application log table properties : ",e);
        }
        JScrollPane scrollPanel = new JScrollPane();
        scrollPanel.getViewport().add(table);

        add(scrollPanel, BorderLayout.CENTER);

        // The first fetch starts as soon as the panel is built.
        getStats();
    }

    public void getStats() {
        // A new task is created on each call because a SwingWorker runs only once; every task
        // writes into the same model.
        FcStatsTask task = new FcStatsTask(model);
        task.execute();
    }

    public FcStatsTableModel getModel() {
        return model;
    }

    public BSortedTable getStatsTable() {
        return table;
    }

    /**
     * Forwards the flag so the panel and its model stay in step; no new fetch is started here.
     */
    public void setRunningStats(boolean runningStats) {
        this.runningStats = runningStats;
        model.setRunningStats(runningStats);
    }
}
