/*
 * Shows the logical-port statistics of one NPIV node in a sortable table. The constructor builds
 * the model and table, restores the saved table layout stored under a fixed key, places the table
 * in a scroll pane, and starts a first background fetch. getStats can be called again to add
 * another batch, and setRunningStats forwards the mode to the model, which decides whether rows
 * pile up or are replaced.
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
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

public class LogicalPortStatsPanel extends BPanel {

	private NpivTreeNode npiv;

	private LogicalPortStatsTableModel model;
	private BSortedTable table;
	
	private boolean runningStats;

	public LogicalPortStatsPanel(NpivTreeNode npiv, boolean runningStats) {
		this.npiv = npiv;
		this.runningStats = runningStats;
		
		// initGui reads npiv and runningStats, so both fields must be set before it is called.
		initGui();
	}

	public void initGui() {
		setLayout(new BorderLayout());

		// Statistics table
		model = new LogicalPortStatsTableModel(npiv, runningStats);
		table = new BSortedTable(model, ListSelectionModel.SINGLE_SELECTION, -1, true, true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Widths are computed before the saved properties are loaded, so the loaded ones are
		// applied afterwards.
		BColumnResizer.adjustColumnPreferredWidths(table);

		// Restore saved table properties
		try {
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("NPIVStatistics");
			// doLoad's return value replaces the table; if loading throws, the table built above
			// is kept.
			table = tablePersist.doLoad(table);

		} catch (Exception e) {
			Logger.getLogger(LogicalPortStatsPanel.class).warn("Failed to reassign Application log table properties : ", e);
		}

		// Scroll pane for statistics table
		final JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(table);
		add(scrollPanel, BorderLayout.CENTER);
		
		// The first fetch is started only after the table is in place.
		getStats();		

	}

	public void getStats() {
		// A fresh task is needed for each call because a SwingWorker can execute only once.
		LogicalPortStatsTask task = new LogicalPortStatsTask(model);
		task.execute();
	}

	public LogicalPortStatsTableModel getModel() {
		return model;
	}

	public BSortedTable getStatsTable() {
		return table;
	}
	
	public void setRunningStats(boolean runningStats)
	{
		this.runningStats = runningStats;
		// The model applies the new mode from its next addStats.
		model.setRunningStats(runningStats);
	}

} // class
