/*
 * Builds a panel holding a sortable, read-only table of virtual fabric statistics for one
 * VfTreeNode, and starts the first poll as soon as the table exists. Construction creates a
 * VfStatsTableModel, wraps it in a BSortedTable, sizes the columns, applies any saved table
 * settings, and then starts a VfStatsTask. Callers can run getStats again to poll once more, and
 * setRunningStats switches the model between a rolling history and latest-only rows.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.util.TablePersistence;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

public class VfStatsPanel extends BPanel {
    private VfTreeNode vf;
    private VfStatsTableModel model;
    private BSortedTable table;
    private boolean runningStats;

    public VfStatsPanel(VfTreeNode vf, boolean runningStats) {
        this.vf = vf;
        this.runningStats = runningStats;
        initGui();
    }

    /**
     * Create UI components
     * 
     */
    public void initGui() {
        setLayout(new BorderLayout());
        model = new VfStatsTableModel(vf, runningStats);
        // The model must exist before this line and before getStats, which hands the same model to
        // each task.
        table = new BSortedTable(model, 0, -1, true, true);
        table.setAutoResizeMode(BSortedTable.AUTO_RESIZE_ALL_COLUMNS);
        BColumnResizer.adjustColumnPreferredWidths(table);

        try {
            TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("VFStatistics");
            // doLoad returns the table to use from now on; if loading throws, the warning is
            // logged and the table built above is kept.
            table = tablePersist.doLoad(table);

        } catch (Exception e) {
            Logger.getLogger(VfStatsPanel.class).warn("Failed to reassign Application log table properties : ", e);
        }

        JScrollPane scrollPanel = new JScrollPane();
        scrollPanel.getViewport().add(table);
        add(scrollPanel, BorderLayout.CENTER);

        // The first poll starts only after the table is in the scroll pane, so its results show up
        // when they arrive.
        getStats();
    }

    /**
     * Create SwingWorker to get statistics
     * 
     */
    public void getStats() {
        // Each call builds a new worker, because a SwingWorker runs once.
        VfStatsTask task = new VfStatsTask(model);
        task.execute();
    }

    /**
     * Returns table model
     * 
     * @return the table model
     */
    public VfStatsTableModel getModel() {
        return model;
    }

    /**
     * Returns stats table
     * 
     * @return stats table
     */
    public BSortedTable getStatsTable() {
        return table;
    }

    /**
     * Set running statistics
     * 
     * @param runningStats
     *            flag indicating running statistics
     */
    public void setRunningStats(boolean runningStats) {
        this.runningStats = runningStats;
        // Kept in step with the model, whose flag is the one addStats actually reads.
        model.setRunningStats(runningStats);
    }
}
