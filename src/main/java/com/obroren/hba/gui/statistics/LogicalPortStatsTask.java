/*
 * Fetches statistics for a list of NPIV logical ports off the event thread and passes them to the
 * table model. The constructor takes its NPIV tree nodes from the model. doInBackground resolves
 * each node's physical port WWN from its parent and queries the discovery facade. Every result
 * gets one shared timestamp. done then runs on the event thread and hands the collected list to
 * model.addStats, or logs why it could not.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.LogicalPortStatsDO;
import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class LogicalPortStatsTask extends SwingWorker<List, List> {
	private LogicalPortStatsTableModel model;
	private ArrayList<NpivTreeNode> npivs = new ArrayList<NpivTreeNode>();
	/**
	 * Filled by doInBackground and then replaced in done by the value that get returns, which is
	 * the same list.
	 */
	private ArrayList<LogicalPortStatsDO> lpStats = new ArrayList<LogicalPortStatsDO>();


	public LogicalPortStatsTask(LogicalPortStatsTableModel model) {
		super();
		this.model = model;
		this.npivs=model.getList();
	}



	@Override
	protected ArrayList doInBackground() throws Exception {

		GuiInfoCache cache = GuiInfoCache.getInstance();
		DiscoveryFacade facade = cache.getDiscoveryFacade();

		// Taken once before the loop, so every row from one pass shows the same time, even if the
		// facade calls take a while.
		Date date = new Date();
		
		Wwn portWwn = null;
		for (NpivTreeNode npiv : npivs) {
			// An NPIV node sits under a port, or under a VF under a port, which takes the VF call.
			LogicalPortStatsDO stats = null;
			if (npiv.getParent() instanceof PortTreeNode) {
				portWwn =  new Wwn(((PortTreeNode)npiv.getParent()).getPort().getPortData().getWwn());
				stats = facade.getLogicalPortStatistics(portWwn, new Wwn(npiv.getNpiv().getNpivData().getPortWwn()));
			} else {
				// Any parent that is not a PortTreeNode is cast to VfTreeNode. A
				// ClassCastException here ends the pass, and done logs it as an
				// ExecutionException.
				VfTreeNode parent = (VfTreeNode) npiv.getParent();
				portWwn = new Wwn(((PortTreeNode) parent.getParent()).getPort().getPortData().getWwn());
				stats = facade.getLogicalPortStatisticsByVF(portWwn, parent.getVf().getVfData().getVfID(),
						new Wwn(npiv.getNpiv().getNpivData().getPortWwn()), npiv.getNpiv().getNpivData().isIsBasePort());
			}

			// A null result from the facade is skipped so the remaining NPIVs are still reported.
			if (stats == null) {
				continue;
			}
			stats.setDate(date);
			lpStats.add(stats);
		}
		return lpStats;
	}

	@Override
	public void done() {
		Logger.getLogger(getClass()).info("get logical port statistics done");
		try {
			// done runs after doInBackground has finished, so get normally returns at once; the 5
			// second limit only bounds the wait.
			lpStats = (ArrayList<LogicalPortStatsDO>) get(5, TimeUnit.SECONDS);
			model.addStats(lpStats);
		} catch (InterruptedException ignore) {
		} catch (java.util.concurrent.ExecutionException e) {
			// The cause's message is preferred, since it holds the exception thrown inside
			// doInBackground; the wrapper's message is used only when there is no cause.
			String why = null;
			Throwable cause = e.getCause();
			if (cause != null) {
				why = cause.getMessage();
			} else {
				why = e.getMessage();
			}

			Logger.getLogger(getClass()).warn("Error getting statistics: " + why);
		} catch (java.util.concurrent.TimeoutException e) {
			Logger.getLogger(getClass()).warn("Timeout when getting statistics");
		}
	}


}
