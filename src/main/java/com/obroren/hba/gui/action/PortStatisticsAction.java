/*
 * Opens the port statistics dialog for whatever the navigator has selected: a port, a host or an
 * HBA node. In each case the matching value object is taken from the node, and if it is non-null a
 * non-modal StatisticsDialog is built for it, centred and brought to the front. Any other
 * selection, or a null value object, opens nothing.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

public class PortStatisticsAction extends HBAMgmtAction  {

	private static final long serialVersionUID = 1L;

	public PortStatisticsAction() {
		super("Port Statistics...");
	}

	/**
	 * init leaves the action disabled until setEnabled(true) is called on it.
	 */
	protected void init() {
		setEnabled(false);
	}
	
	public void actionPerformed(ActionEvent arg0) {
    	INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		if (navigatorNode instanceof PortTreeNode) {
			PortTreeNode treeNode = (PortTreeNode)navigatorNode;
			PortVO portvo = treeNode.getSelectedPortObject(); 
			// No dialog is opened when the port node has no selected port object.
			if (portvo != null) {
				StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(portvo, "Port Statistics");
				GuiUtility.centerOnScreen(dialog);
				dialog.setModal(false);
				dialog.setVisible(true);
				dialog.toFront();
			}		
		}   	
    	// These are separate ifs rather than else-ifs. Each tests a different node class, and each
    	// branch builds the dialog only for a non-null value object.
    	if (navigatorNode instanceof HostTreeNode) {
			HostTreeNode treeNode = (HostTreeNode)navigatorNode;
			HostVO hostvo = treeNode.getHost(); 
			if (hostvo != null) {
				StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(hostvo,"Port Statistics");
				GuiUtility.centerOnScreen(dialog);
				dialog.setModal(false);
				dialog.setVisible(true);
				dialog.toFront();
			}				
    	}
    	if (navigatorNode instanceof HbaTreeNode) {
    		HbaTreeNode treeNode = (HbaTreeNode)navigatorNode;
	    	HbaVO hbavo = treeNode.getSelectedHba();
	    	if (hbavo != null) {
	    		StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(hbavo,"Port Statistics");
	    		GuiUtility.centerOnScreen(dialog);
	    		dialog.setModal(false);
	    		dialog.setVisible(true);
				dialog.toFront();
	    	}
    	}
	}
}
