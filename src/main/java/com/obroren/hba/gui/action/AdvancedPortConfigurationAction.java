/*
 * Opens the Advanced Port Configuration dialog for the selected port; an FCoE node is resolved to
 * its parent port node. When the agent supports getAdvPortDataByPort, queue depth, coalesce, delay
 * and latency are fetched first. These are written into the port data, the cache and the port tree
 * node before the dialog is built. A failed fetch is only logged, and the dialog opens with the
 * data the port already had.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.AdvancedPortConfigDialog;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreeNode;

public class AdvancedPortConfigurationAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public AdvancedPortConfigurationAction() {
		super("Advanced...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		INavigatorNode navigatorNode = GuiInfoCache.getInstance()
				.getNavigator().getSelectedNode();
		
		PortVO portvo = null;

		if (navigatorNode instanceof PortTreeNode) {
			portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();
		} else if (navigatorNode instanceof FcoeTreeNode) {
			// The cast needs the FCoE node's parent to be a PortTreeNode, or it throws
			// ClassCastException.
			portvo = ((PortTreeNode) ((TreeNode) navigatorNode).getParent())
					.getSelectedPortObject();
		}		
		//if fcoe or eth port use MAC else use regular WWN
		String wwnOrMac = null;
		// A port with neither an FCoE nor an Ethernet part is addressed by WWN; otherwise by its
		// local port MAC.
		if (portvo.getFcoeVO() == null && portvo.getEthVO() == null) {
			wwnOrMac = portvo.getPortData().getWwn();
		} else {
			wwnOrMac = portvo.getPortData().getLocalPortMAC();
		}
		
		DiscoveryFacade dscvFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
		HCMVersionInfoUtil hcmVersionInfo = GuiInfoCache.getInstance().getHcmVersionInfo();
		PortDO advPort = null;
		// The version check keeps agents without this method from being asked; in that case the
		// dialog shows the existing port values.
		if(hcmVersionInfo.isMethodSupportedByAgent("discovery",
                "getAdvPortDataByPort", HCMVersionInfoUtil.getCurrentAgentVersion()))
		{
			try 
	    		{
	    			advPort = dscvFacade.getAdvPortDataByPort(wwnOrMac);
					portvo.getPortData().setQueueDepth(advPort.getQueueDepth());
					portvo.getPortData().setCoalesce(advPort.getCoalesce());
					portvo.getPortData().setDelay(advPort.getDelay());
					portvo.getPortData().setLatency(advPort.getLatency());
					// The cache and the port node get the same updated object; for an FCoE
					// selection it is the parent port node that is updated.
					GuiInfoCache.getInstance().setPort(portvo);
					((PortTreeNode) (navigatorNode instanceof FcoeTreeNode ? ((TreeNode) navigatorNode).getParent()
							: navigatorNode)).update(portvo);
	    		} 
			catch (PortNotFoundException ex) 
				{
	    			// A missing port is logged as MAJOR and any other failure as INFO; neither
	    			// stops the dialog from opening.
	    			ApplicationLog.log(LogSeverity.MAJOR, "Port "
	                        + wwnOrMac + " not found");
	    		} 
			catch (Exception ex) 
	    		{
	    			ApplicationLog.log(LogSeverity.INFO,
	                        "Unable to refresh port data for port configuration. The data may be stale.");
	    		}
		}
		
		AdvancedPortConfigDialog dialog = new AdvancedPortConfigDialog(HBAApplication.getMainFrame(), "Advanced Port Configuration", portvo);
		GuiUtility.centerOnScreen(dialog);
        dialog.setVisible(true);


	}



}
