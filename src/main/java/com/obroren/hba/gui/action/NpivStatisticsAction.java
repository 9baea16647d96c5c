/*
 * Opens a statistics dialog for the selected virtual port node, centered, non-modal and brought to
 * the front; any other selection does nothing.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

/**
 * 
 * Performance monitoring
 */
public class NpivStatisticsAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for NpivStatisticsAction.Registers the label for the menu option.
	 */
	public NpivStatisticsAction() {
		super("Virtual Port Statistics...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		NpivTreeNode selectedTreeNode = null;
		if (navigatorNode instanceof NpivTreeNode) {
			selectedTreeNode = ((NpivTreeNode) navigatorNode);
			StatisticsDialog statisticsDialog = StatisticsDialog.CreateStatisticsDialog(selectedTreeNode,
					"Virtual Port Statistics");
			GuiUtility.centerOnScreen(statisticsDialog);
			// Non-modal, so setVisible returns at once and the main window stays usable while
			// statistics are shown.
			statisticsDialog.setModal(false);
			statisticsDialog.setVisible(true);
			statisticsDialog.toFront();
		}

	}
}
