/*
 * Opens the vNIC creation dialog for the port selected in the navigator, or with no port when the
 * selection is not a port node.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vnic.VNICCreationDialog;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

public class CreateVNICAction extends HBAMgmtAction {

	private static final long serialVersionUID = -7648992680298174022L;

	public CreateVNICAction() {
		super("Create...");
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		INavigatorNode navigatorNode = null;
		PortVO portVO = null;
		navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

		// Only a PortTreeNode selection supplies a port; for any other node, portVO stays null and
		// the dialog is built with null.
		if (navigatorNode instanceof PortTreeNode) {
			portVO = ((PortTreeNode)navigatorNode).getSelectedPortObject();
		}
		VNICCreationDialog dialog = new VNICCreationDialog(HBAApplication.getMainFrame(), "vNIC Creation", portVO);
		// The dialog is centred and its GUI initialised before setVisible, so it appears fully
		// built and in place.
		GuiUtility.centerOnScreen(dialog);
		dialog.initGui();
		dialog.setVisible(true);
	}
}
