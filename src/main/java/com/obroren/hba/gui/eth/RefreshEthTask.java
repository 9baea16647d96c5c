/*
 * Refreshes one Eth port off the event thread and pushes the result into its tree node.
 * doInBackground can first wait ten seconds, finds the node from the cache when only a port object
 * was given, and asks the discovery facade for fresh data. The agent version decides the lookup
 * key. done() runs on the event thread, waits at most ten seconds for that result and updates the
 * node. When no data arrives, the old port object is marked "Failure" and sent to the node anyway,
 * so its icon shows the failure.
 */
package com.obroren.hba.gui.eth;

import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.EthVO;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RefreshEthTask extends SwingWorker<EthVO, EthVO>{

	private static final Log LOG = LogFactory.getLog(RefreshEthTask.class.getName());

	private EthVO eth;
	private EthTreeNode node;
	/**
	 * Used in log messages and, for older agents, as the lookup key; it holds the parent port's
	 * local MAC, or the port's own MAC when no node is given.
	 */
	String localMac;
	private boolean isDelayed = false;

	public RefreshEthTask(EthTreeNode node, boolean isDelayed) {
		this.node = node;
		eth = node.getEthPort();
		// The node must already sit under a PortTreeNode, or this cast throws.
		localMac = ((PortTreeNode)node.getParent()).getPort().getPortData().getLocalPortMAC();
		this.isDelayed = isDelayed;
	}
	
	public RefreshEthTask(EthTreeNode node) {
		this(node, false);
	}
	
	/**
	 * No node is given here; doInBackground looks it up from the cache by the port's data.
	 */
	public RefreshEthTask(EthVO eth, boolean isDelayed) {
		node = null;
		this.eth = eth;
		localMac = this.eth.getEthData().getMacAddress();
		this.isDelayed = isDelayed;
	}

	@Override
	protected EthVO doInBackground() throws Exception {
		GuiInfoCache cache = GuiInfoCache.getInstance();
		DiscoveryFacade facade = cache.getDiscoveryFacade();
		
		if(facade == null) {
			return null;
		}
		if(isDelayed) {
			// Adding a 10 seconds delay to refresh in case of CNA port refresh
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				ApplicationLog.log(LogSeverity.MINOR, "Interrupted from sleep while refreshing fcoe port: " + localMac);
			}
		}
		EthVO newEth = null;
		node = node == null ? cache.getEhPortNode(eth.getEthData()) : node;
		
		if(node.getParent() instanceof PortTreeNode) {
			String ethMac = eth.getEthData().getMacAddress();
			try { 
				// When the agent is compatible with "3.0+", the port is looked up by its own MAC;
				// otherwise by the parent port's local MAC.
				boolean multiPFSupported = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",HCMVersionInfoUtil.getCurrentAgentVersion());
				if(multiPFSupported)
				{
					newEth = facade.findCompleteEthByEthMac(ethMac);
				}
				else
				{
					localMac = ((PortTreeNode)node.getParent()).getPort().getPortData().getLocalPortMAC();
					newEth = facade.findCompleteEthByPort(localMac);
				}
			} catch ( Exception ex ) {
				String reason = ex.getMessage();
				reason = reason == null ? "Unknown" : ex.getMessage();
				ApplicationLog.log( LogSeverity.MAJOR, "Error refreshing Eth port: " + ethMac + "reason: " + reason );
				LOG.error( "Error in refreshing Eth Port " + ethMac, ex );
			} 
		} else {
			ApplicationLog.log( LogSeverity.MAJOR, "Error refreshing Eth port: " + 
                    localMac  + "reason: " + "Eth node parent is not a port node");
		}
		return newEth;
	}

	@Override
	public void done() {

		EthVO newEth = null;

			try { 
				newEth = get( 10L, TimeUnit.SECONDS );
			}
			catch ( InterruptedException ignore ) { 
				ApplicationLog.log(LogSeverity.MINOR, "Interrupted refreshing eth port: " + localMac);          
			}
			catch ( TimeoutException ig ) {
				ApplicationLog.log(LogSeverity.MINOR, "Timeout refreshing eth port: " + localMac);
			}
			catch (ExecutionException e) {
				String why = null;
				Throwable cause = e.getCause();
				if(cause != null) {
					why = cause.getMessage();      
				} else {
					why = e.getMessage();
				}
				ApplicationLog.log(LogSeverity.CRITICAL, "Error refreshing eth port: " + localMac + ". reason: " + why);
				// The text "ailed to connect to agent" matches messages starting with either
				// "Failed" or "failed".
				if ( e.getMessage().contains( "ailed to connect to agent" ) ) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), "Failed to connect to agent.", HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				}
			} finally {
				// This also runs after every caught exception, including a timeout. The null case
				// changes the status on the existing port object itself rather than on a copy.
				if(newEth == null) {
					ApplicationLog.log(LogSeverity.INFO, "Failed to retrieve information for eth port " + localMac);
					newEth = eth;
					newEth.getEthData().setStatus("Failure");
					node.update(newEth);
					return;
				}
				else if(!newEth.equals(eth)) {
					ApplicationLog.log(LogSeverity.INFO, "Refresh eth port done with new information");
					GuiInfoCache.getInstance().setEth(newEth);
					node.update(newEth);
				}
				else {
					ApplicationLog.log(LogSeverity.INFO, "Refresh eth port done with no new information");
				}
			}

	}

} //end class
