/*
 * Fetches statistics for every NPIV node in the model's list on a background thread, then loads
 * them into that model on the event thread. doInBackground asks the discovery facade for each
 * node's counters and tags them all with one timestamp. done waits for that result and passes it
 * to addStats.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.VirtualPortStatsDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Retrieves virtual port statistics to display
 */
public class VirtualPortStatsTask extends SwingWorker<List,List>{
	
	private VirtualPortStatsTableModel model;
	private ArrayList<NpivTreeNode> npivs = new ArrayList<NpivTreeNode>();
	private ArrayList<VirtualPortStatsDO> vpStats = new ArrayList<VirtualPortStatsDO>();
	
 
	public VirtualPortStatsTask(VirtualPortStatsTableModel model) {
		this.model = model;
		npivs = model.getList();
	}
	

	@Override
	protected ArrayList doInBackground() throws Exception {
		
		GuiInfoCache cache = GuiInfoCache.getInstance();
		DiscoveryFacade facade = cache.getDiscoveryFacade();	
		Date date = new Date();
		//set the timestamp for all for uniformity
		String portWwn = null;
		int vfID = 0;
		// A node sits either directly under a port node or under a VF node whose parent is the
		// port node. In both cases the facade call needs the physical port WWN along with the
		// virtual port WWN.
		for (NpivTreeNode npiv : npivs){
			if (npiv.getParent() instanceof PortTreeNode){
				portWwn = ((PortTreeNode)npiv.getParent()).getPort().getPortData().getWwn();
				vfID = 0;
			}else{
				VfTreeNode parent = (VfTreeNode)npiv.getParent();
				portWwn = ((PortTreeNode)parent.getParent()).getPort().getPortData().getWwn();
				vfID = parent.getVf().getVfData().getVfID();
			}
			
			VirtualPortStatsDO stats = null;
			stats = facade.getVportStatistics(portWwn,npiv.getNpiv().getNpivData().getPortWwn());
			stats.setDate(date);
			vpStats.add(stats);
			
		}
		
		return vpStats;
	}

	/**
	 * Executed on the event dispatch thread immediately after doInBackground
	 * completes.
	 */
	 
	public void done() {
		Logger.getLogger(this.getClass()).info("get virtual port statistics done");		

		// get is bounded at five seconds. On interruption nothing is loaded, and on failure or
		// timeout only a warning is logged, so the table stays as it was.
		try {
			// get the data
			vpStats = (ArrayList)(get(5, TimeUnit.SECONDS));		
			// put data into table
			model.addStats(vpStats);
		} 
		catch(InterruptedException ignore) {}  
		catch(ExecutionException exc) {
			String why = null;
			Throwable cause = exc.getCause();
			// Prefers the message of the exception thrown inside doInBackground and falls back to
			// the wrapper's own message.
			if (cause != null) {
				why = cause.getMessage();
			} else {
				why = exc.getMessage();
			}
			Logger.getLogger(this.getClass()).warn("Error getting statistics: " + why);
		}
		catch(TimeoutException timout) { 
			Logger.getLogger(this.getClass()).warn("Timeout when getting statistics");
		}
	}

}
