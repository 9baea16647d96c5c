/*
 * Passes the selected tree node itself, not a value object, to the statistics dialog factory. It
 * then centers the dialog, shows it non-modally and raises it; other node types do nothing.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.gui.vf.VfTreeNode;

import java.awt.event.ActionEvent;

/**
 * Opens the statistics dialog of the selected virtual fabric node.
 */
public class VFStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    public VFStatisticsAction() {
	super("Virtual Fabric Statistics");
    }

    public void actionPerformed(ActionEvent event) {

	INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

	if (navigatorNode instanceof VfTreeNode) {
	    StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((VfTreeNode) navigatorNode,
		    "Virtual Fabric Statistics");
	    GuiUtility.centerOnScreen(dialog);
	    // setModal(false) must come before setVisible: with a modal dialog, setVisible would block
	    // and toFront would only run after the dialog closed.
	    dialog.setModal(false);
	    dialog.setVisible(true);
	    dialog.toFront();
	}
    }

}
