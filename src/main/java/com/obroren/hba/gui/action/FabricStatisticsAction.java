/*
 * Opens a non-modal Fabric Statistics dialog for the selected navigator node when it is an FCoE or
 * FC node; any other selection is ignored. Both branches hand the typed node to the
 * StatisticsDialog factory, center the dialog, then show it and bring it to the front.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

public class FabricStatisticsAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public FabricStatisticsAction() {
		super("Fabric Statistics...");
	}

	public void actionPerformed(ActionEvent e) {
		INavigatorNode navigatorNode = GuiInfoCache.getInstance()
				.getNavigator().getSelectedNode();
		
		if (navigatorNode instanceof FcoeTreeNode) {
			StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((FcoeTreeNode)navigatorNode, "Fabric Statistics");
			GuiUtility.centerOnScreen(dialog);
			// The dialog is non-modal, so the main window stays usable while the statistics are
			// shown.
			dialog.setModal(false);
			dialog.setVisible(true);
			dialog.toFront();
		}
		else if (navigatorNode instanceof FcTreeNode) {
			StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((FcTreeNode)navigatorNode, "Fabric Statistics");
			GuiUtility.centerOnScreen(dialog);
			dialog.setModal(false);
			dialog.setVisible(true);
			dialog.toFront();
		}
	}
}
