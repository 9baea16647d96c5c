/*
 * Refreshes one port's data off the Swing event thread and merges the result into the shared
 * GuiInfoCache and the port's tree node. doInBackground optionally waits ten seconds, picks the
 * port's local MAC (or its WWN if there is no MAC) as the lookup key, and asks the discovery
 * facade for the complete port. done then runs on the event thread, collects that result and
 * reconciles it with the cache. A missing result is treated as a port that no longer exists, and
 * only changed data is pushed to the cache and the node.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.valueobj.PortVO;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * The worker publishes no intermediate values; only the final PortVO returned by doInBackground is
 * used.
 */
public class RefreshPortTask extends SwingWorker<PortVO, PortVO> {
	private PortDO port;
	private PortTreeNode portNode;
	/**
	 * When true, the updated node is expanded; otherwise its previous expand state is restored.
	 */
	private boolean isExpandPortTreeNode = false;
	/**
	 * The key used for the facade query, the cache lookup and the log messages; it is assigned in
	 * doInBackground.
	 */
	private String wwnOrMac;
	/**
	 * When true, doInBackground sleeps ten seconds before querying.
	 */
	private boolean isDelayed;
	
	/**
	 * The node is taken from the caller, so done does not need to look it up in the cache.
	 */
	public RefreshPortTask(PortTreeNode portTreeNode){
		this.portNode = portTreeNode;
		this.port = portNode.getSelectedPortObject().getPortData();
	}

	/**
	 * With no node given, done finds the node through the cache by port.
	 */
	public RefreshPortTask(PortDO port, boolean isDelayed){
		this.portNode = null;
		this.port = port;
		this.isDelayed = isDelayed;
	}
	
	public RefreshPortTask(PortDO port, boolean isDelayed, boolean isExpandPortTreeNode){
		this.portNode = null;
		this.port = port;
		this.isDelayed = isDelayed;
		this.isExpandPortTreeNode = isExpandPortTreeNode;
	}
	
	public void done(){
		PortVO newPort = null;
		try{
			// done runs only after doInBackground has finished, so this normally returns at once;
			// the ten-second limit only bounds the wait.
			newPort = get(10, TimeUnit.SECONDS);
		}catch(InterruptedException ignore){
			ApplicationLog.log(LogSeverity.MINOR,"Interrupted when refreshing port: "+wwnOrMac);
		}catch(TimeoutException ig){
			ApplicationLog.log(LogSeverity.MINOR, "Timeout when refreshing port: "+wwnOrMac);
		}catch (ExecutionException e) { 
				String why = null;
				Throwable cause = e.getCause();
				// The ExecutionException wraps whatever doInBackground threw, so the cause's
				// message is the more specific one.
				if (cause != null) {
					why = cause.getMessage();
				} else {
					why = e.getMessage();
				}
				ApplicationLog.log(LogSeverity.MAJOR,"Error refreshing port: "+ wwnOrMac +" "+why);
				// The error dialog is shown only when the exception text contains this substring;
				// other failures are only logged.
				if(e.getMessage().contains("ailed to connect to agent")){
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
							"Failed to connect to agent.",
							HBAGuiUtil.getTitleMessage(),
							JOptionPane.ERROR_MESSAGE);
				}

		}finally{
    		GuiInfoCache cache = GuiInfoCache.getInstance();
    		// A null result also follows a missing facade or any exception caught above; all these
    		// cases are handled as a port that is gone.
    		if(newPort == null ){
    			ApplicationLog.log(LogSeverity.INFO, "Port "+wwnOrMac+" does not exist any more");
    			newPort = new PortVO(port);
    			// The old port data is copied, marked with operational state 4, and its list is
    			// emptied before it replaces the cached entry.
    			newPort.getPortData().setOptState(4);
    			newPort.clearList();
    			cache.setPort(newPort);
    			// Falls back to the cache lookup when the task was built without a node.
    			portNode = (portNode!=null)?portNode:cache.getPortNode(port);
    			if(portNode!=null){
    				// Carry over the FCoE and CEE data from the existing node
    				newPort.setFcoeVO(portNode.getPort().getFcoeVO());
    				newPort.setCeeVO(portNode.getPort().getCeeVO());
    				portNode.update(newPort);
        			if(isExpandPortTreeNode){
        				portNode.expandPortNode();
        			}else{
        				HBAGuiUtil.restoreTreeNodeState(portNode);
        			}
    			}
    		}else{
    			// The old entry is looked up by the same MAC-or-WWN key that the query used.
    			PortVO oldPort = cache.getPort(wwnOrMac);
    			if(oldPort == null){
    				ApplicationLog.log(LogSeverity.INFO, "Refresh port done but failed to find old port information from cache");
    			}else{
    				// The equals check decides whether anything changed; if it is equal, the cache
    				// and the node are left untouched.
    				if(!oldPort.equals(newPort)){
    					ApplicationLog.log(LogSeverity.INFO, "Refresh port done with new information");
    	    			cache.setPort(newPort);

    					portNode = (portNode!=null)?portNode:cache.getPortNode(port);
    					if(portNode!=null){
    						portNode.update(newPort);
    		    			if(isExpandPortTreeNode){
    		    				portNode.expandPortNode();
    		    			}else{
    		    				HBAGuiUtil.restoreTreeNodeState(portNode);
    		    			}
    					}
    				}else{
    					ApplicationLog.log(LogSeverity.INFO, "Refresh port done with no new information");
    				}
    			}
    		}
		}

	}

	protected PortVO doInBackground() throws Exception{
		PortVO newPort = null;
		GuiInfoCache cache = GuiInfoCache.getInstance();
		DiscoveryFacade facade = cache.getDiscoveryFacade();
		// With no facade, the result is null, and done marks the port as gone.
		if(facade == null)
			return null;
		if(isDelayed){
			try{
				// If the sleep is interrupted, the interruption is logged and the query still
				// runs.
				Thread.sleep(10000);
			}catch(InterruptedException ignore){
				ApplicationLog.log(LogSeverity.MINOR,"Interrupted from sleep while refreshing port: "+ wwnOrMac);
			}
		}
		// An empty or null MAC falls back to the WWN, so ports without a MAC are still found.
		wwnOrMac = port.getLocalPortMAC();
		if(wwnOrMac == null || wwnOrMac.length()<1)
			wwnOrMac = port.getWwn();
		newPort = facade.findCompletePort(wwnOrMac, true, false);
		
		return newPort;
	}

}
