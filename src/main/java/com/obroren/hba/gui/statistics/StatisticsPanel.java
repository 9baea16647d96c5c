/*
 * Swing panel that shows a sortable table of physical port statistics for a single port, an HBA or
 * a whole host. Each constructor sets one of the three scopes and then builds the GUI, which
 * creates the matching StatisticsTableModel. It then restores saved column settings and starts a
 * first fetch. Later refreshes call getStats again, and setRunningStats passes the history mode on
 * to the model.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.log4j.Logger;

public class StatisticsPanel extends BPanel {

	private PortVO port;
	private HbaVO hba = null;
	private HostVO host = null;
	private StatisticsTableModel model = null;
	private BSortedTable table;
	private boolean runningStats;

	public StatisticsPanel(PortVO port, boolean runningStats) {
		this.port = port;
		this.runningStats = runningStats;
		initGui();
	}

	public StatisticsPanel(HbaVO hba, boolean runningStats) {
		this.hba = hba;
		this.runningStats = runningStats;
		initGui();
	}

	public StatisticsPanel(HostVO host, boolean runningStats) {
		this.host = host;
		this.runningStats = runningStats;
		initGui();
	}

	public void initGui() {
		setLayout(new BorderLayout());

		// Only one scope field is set by a constructor, but the check order gives host priority
		// over hba, and port is the fallback.
		if (host != null)
			model = new StatisticsTableModel(host, runningStats);
		else if (hba != null)
			model = new StatisticsTableModel(hba, runningStats);
		else
			model = new StatisticsTableModel(port, runningStats);

		table = new BSortedTable(model, 0, -1,
				true, true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		BColumnResizer.adjustColumnPreferredWidths(table);
		
		try {
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("PortStatistics");
			// doLoad returns the table that is used from here on. If loading fails, the table
			// built above is kept unchanged.
			table = tablePersist.doLoad(table);
		} catch (Exception e) {
			Logger.getLogger(StatisticsPanel.class).warn(
					"Failed to reassign Application log table properties : ", e);
		}

		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(table);
		add(scrollPanel, BorderLayout.CENTER);

		// Runs last, so the model and the table already exist when the first result arrives.
		getStats();
	}

	public StatisticsTableModel getModel() {
		return model;
	}

	public void getStats() {
		// A new task is made on each call because a SwingWorker can execute only once.
		StatisticsTask task = new StatisticsTask(model);
		task.execute();
	}

	public BSortedTable getStatsTable() {
		return table;
	}

	public void setRunningStats(boolean runningStats) {
		this.runningStats = runningStats;
		model.setRunningStats(runningStats);
	}
}
