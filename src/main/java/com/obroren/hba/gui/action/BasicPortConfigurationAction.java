/*
 * Opens the Basic Port Configuration dialog for the selected port. When an FCoE node is selected,
 * the port of its parent port node is used instead.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.port.ConfigurePortParamsDialog;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreeNode;

public class BasicPortConfigurationAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public BasicPortConfigurationAction() {
		super("Basic...");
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
		
		// No port data is fetched from the agent first, so the dialog shows the values the port
		// object already holds.
		ConfigurePortParamsDialog dialog = new ConfigurePortParamsDialog(HBAApplication.getMainFrame(),
				"Basic Port Configuration", portvo);
		GuiUtility.centerOnScreen(dialog);
		dialog.setVisible(true);
				

	}

}
