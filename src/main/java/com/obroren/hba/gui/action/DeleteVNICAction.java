/*
 * Opens the vNIC deletion dialog for the port selected in the navigator, or with no port when the
 * selection is not a port node.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vnic.VNICDeletionDialog;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

public class DeleteVNICAction extends HBAMgmtAction {

	private static final long serialVersionUID = 2653287764037792239L;

	public DeleteVNICAction() {
		super("Delete...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		INavigatorNode navigatorNode = null;
		PortVO portVO = null;
		navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

		// Only a PortTreeNode selection gives a port; otherwise null is passed to the dialog.
		if (navigatorNode instanceof PortTreeNode) {
			portVO = ((PortTreeNode)navigatorNode).getSelectedPortObject();
		}
		// Unlike the creation dialog, this constructor takes the title before the owner frame. The
		// dialog is centred and initialised before it is shown.
		VNICDeletionDialog dialog = new VNICDeletionDialog("vNIC Deletion", HBAApplication.getMainFrame(), portVO);
		GuiUtility.centerOnScreen(dialog);
		dialog.initGui();
		dialog.setVisible(true);
	}
}
