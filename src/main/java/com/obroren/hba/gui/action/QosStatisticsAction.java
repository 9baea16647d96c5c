/*
 * Opens a non-modal QoS statistics dialog for the port behind the current navigator selection. A
 * port node supplies its own selected port, and an FCoE node supplies its parent port's, so both
 * show the same port-level statistics.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreeNode;

public class QosStatisticsAction extends HBAMgmtAction  {

	private static final long serialVersionUID = 1L;

	public QosStatisticsAction() {
		super("QoS Statistics...");
	}

	public void actionPerformed(ActionEvent arg0) {
    	INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		PortVO portvo=null;
		if (navigatorNode instanceof PortTreeNode) {
			portvo = ((PortTreeNode)navigatorNode).getSelectedPortObject();
		}
		else if(navigatorNode instanceof FcoeTreeNode){
			// The FCoE node's parent is cast directly to PortTreeNode, so this branch relies on
			// FCoE nodes sitting under a port node.
			portvo = ((PortTreeNode)((TreeNode)navigatorNode).getParent()).getSelectedPortObject();
		}
			
		// For other node types, or when no port object is selected, portvo is still null and no
		// dialog is created.
		if (portvo == null) {
			return;
		}
		StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(portvo, "QoS Statistics");
		GuiUtility.centerOnScreen(dialog);
		dialog.setModal(false);
		dialog.setVisible(true);
		dialog.toFront();
	}
}
