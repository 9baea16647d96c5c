/*
 * Opens a non-modal Logical Port Statistics dialog when an NPIV node is selected; any other
 * selection does nothing.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

/**
 * Takes care of launching Base Port Statistics Dialog
 * 
 */
public class BasePortStatisticsAction extends HBAMgmtAction {
	private static final long serialVersionUID = 1L;

	public BasePortStatisticsAction() {
		super("Logical Port Statistics...");
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator()
				.getSelectedNode();
	    if(navigatorNode instanceof NpivTreeNode)
	    {	
	    	// The dialog is built from the NPIV tree node itself rather than from a port object.
	    	StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((NpivTreeNode) navigatorNode,
					"Logical Port Statistics");
			GuiUtility.centerOnScreen(dialog);
			// Non-modal, so setVisible returns at once and the user can keep working in the main
			// window while the statistics stay open.
			dialog.setModal(false);
			dialog.setVisible(true);
			dialog.toFront();
	    }

	}
}
