/*
 * Shows the statistics of one virtual port in a sortable table inside a scroll pane. The
 * constructor stores the node and the mode, then builds everything through initGui, which ends by
 * starting a background fetch. Each later getStats call starts another fetch, and its results go
 * into the same model. The running-stats flag lives in both the panel and the model, and
 * setRunningStats updates the two together.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.util.TablePersistence;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * Virtual Port Statistics Table Panel
 */
@SuppressWarnings("serial")
public class VirtualPortStatsPanel extends BPanel {

	// data elements
	private NpivTreeNode npiv;
	private VirtualPortStatsTableModel model;
	private BSortedTable table;
	private boolean runningStats;
		 
	// constructor
	public VirtualPortStatsPanel(NpivTreeNode npiv, boolean runningStats) {
		this.npiv = npiv;
		this.runningStats = runningStats;
		initGui();
	}

	 
	public void initGui() {

		// these are needed to get correct behavior from scroll pane
		setLayout(new BorderLayout());
		
		model = new VirtualPortStatsTableModel(npiv,runningStats);
		table = new BSortedTable(model, JTable.AUTO_RESIZE_OFF, -1, true, true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		BColumnResizer.adjustColumnPreferredWidths(table);

        // ******************************************************
        // support for the new column rearranging
    
		try {
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("VPStatistics");
			// doLoad returns the table to use, so the field is reassigned; if it throws, the table
			// built above is kept and only a warning is logged.
			this.table = tablePersist.doLoad(this.table);
		} catch (Exception exc) {
			Logger.getLogger(LogicalPortStatsPanel.class).warn("Failed to reassign Application log table properties : ", exc);
		}
        // ******************************************************
		
		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(table);

		add(scrollPanel, BorderLayout.CENTER);
		getStats();
	}

	
	 
	public void getStats() {
		// A new task is made on each call because a SwingWorker can run only once.
		VirtualPortStatsTask task = new VirtualPortStatsTask(model);
		task.execute();
	}
	
	public VirtualPortStatsTableModel getModel() {
		return model;
	}
	
	public BSortedTable getStatsTable() {
		return table;
	}

	public void setRunningStats(boolean runningStats){
		this.runningStats = runningStats;
		model.setRunningStats(runningStats);
		
	}
}
