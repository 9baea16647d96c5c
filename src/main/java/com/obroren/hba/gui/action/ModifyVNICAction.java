/*
 * Opens the vNIC modify dialog for the port selected in the navigator, centering it and building
 * its contents before showing it.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vnic.VNICModifyDialog;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

public class ModifyVNICAction extends HBAMgmtAction {

	private static final long serialVersionUID = 2653287764037792239L;

	/**
	 * Constructor for ModifyVNICAction.Registers the label for the menu option.
	 */
	public ModifyVNICAction() {
		super("Modify...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		// Stays null when the selection is not a port node; the dialog is still created and shown,
		// with a null port.
		PortVO portVO = null;
		if (navigatorNode instanceof PortTreeNode) {
			portVO = ((PortTreeNode) navigatorNode).getSelectedPortObject();

		}

		VNICModifyDialog vNICModifyDialog = new VNICModifyDialog("vNIC Modify", HBAApplication.getMainFrame(),
				portVO);
		GuiUtility.centerOnScreen(vNICModifyDialog);
		// Builds the dialog contents before it is made visible.
		vNICModifyDialog.initGui();
		vNICModifyDialog.setVisible(true);
	}
}
