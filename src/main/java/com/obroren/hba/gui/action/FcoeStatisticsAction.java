/*
 * Opens a non-modal FCoE Statistics dialog for the selected navigator node, but only when it is an
 * FCoE node; other selections do nothing.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

public class FcoeStatisticsAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public FcoeStatisticsAction() {
		super("FCoE Statistics...");
	}

	public void actionPerformed(ActionEvent e) {
		INavigatorNode navigatorNode = GuiInfoCache.getInstance()
				.getNavigator().getSelectedNode();
		if (navigatorNode instanceof FcoeTreeNode) {
			StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((FcoeTreeNode)navigatorNode, "FCoE Statistics");
			// The dialog is centered before it is shown and is brought to the front afterwards, so
			// it appears above the main window.
			GuiUtility.centerOnScreen(dialog);
			dialog.setModal(false);
			dialog.setVisible(true);
			dialog.toFront();
		} 
	}
}
