/*
 * Opens a non-modal Authentication Statistics dialog for the selected port. For an FCoE node it
 * uses the port of the parent node one level up.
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

/**
 * Takes care of launching Authentication Statistics Dialog
 * 
 */
public class AuthenticationStatisticsAction extends HBAMgmtAction {
	private static final long serialVersionUID = 1L;

	public AuthenticationStatisticsAction() {
		super("Authentication Statistics...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator()
				.getSelectedNode();
		
		// The cast assumes the navigator node is also a TreeNode; from an FCoE node, one getParent
		// step reaches the port node.
		TreeNode navigatorTreeNode = (TreeNode) navigatorNode;
		if(navigatorTreeNode instanceof FcoeTreeNode)
			navigatorTreeNode = navigatorTreeNode.getParent();
		
	    if(navigatorTreeNode instanceof PortTreeNode)
	    {
	    	PortVO portvo = ((PortTreeNode) navigatorTreeNode).getSelectedPortObject();
			// Nothing opens if the port object is null or if the selection is neither a port nor
			// an FCoE node.
			if (portvo != null) {				
				StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(portvo,
						"Authentication Statistics");
				dialog.setModal(false);
				dialog.setVisible(true);
				dialog.toFront();
				// The dialog is centered only after it is shown, which works because a non-modal
				// setVisible returns at once.
				GuiUtility.centerOnScreen(dialog);
			}
	    }			
	}
}
