/*
 * Swing panel that shows a sortable table of statistics for one target device node. initGui builds
 * a TargetStatsTableModel for the node and wraps it in a sorted table. It restores saved column
 * settings under the TargetStatistics key and then starts a first fetch. Each call to getStats
 * runs a new TargetStatsTask against the same model. setRunningStats passes the history mode on to
 * the model.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.util.TablePersistence;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.log4j.Logger;

public class TargetStatsPanel extends BPanel {

	private DeviceTreeNode target;
	private TargetStatsTableModel model;
	private BSortedTable table;
	private boolean runningStats;

	public TargetStatsPanel(DeviceTreeNode target, boolean runningStats) {
		this.target = target;
		this.runningStats = runningStats;
		initGui();
	}

	public void initGui() {
		setLayout(new BorderLayout());

		model = new TargetStatsTableModel(target, runningStats);
		table = new BSortedTable(model, 0, -1,
				true, true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		BColumnResizer.adjustColumnPreferredWidths(table);

		try {
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("TargetStatistics");
			// doLoad's return value replaces the table. On failure, the table built above stays in
			// use.
			table = tablePersist.doLoad(table);
		} catch (Exception e) {
			Logger.getLogger(TargetStatsPanel.class).warn(
					"Failed to reassign Application log table properties : ", e);
		}

		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(table);
		add(scrollPanel, BorderLayout.CENTER);

		// Runs after the model and table exist, so the first result has somewhere to go.
		getStats();
	}

	public void getStats() {
		// A SwingWorker runs only once, so each refresh needs a new task.
		TargetStatsTask task = new TargetStatsTask(model);
		task.execute();
	}

	public TargetStatsTableModel getModel() {
		return model;
	}

	public BSortedTable getStatsTable() {
		return table;
	}

	public void setRunningStats(boolean runningStats) {
		this.runningStats = runningStats;
		model.setRunningStats(runningStats);
	}

}
