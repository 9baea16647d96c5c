/*
 * Opens a non-modal trunking statistics dialog for the HBA or host selected in the navigator. A
 * null value object, or any other kind of node, leaves the action doing nothing.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;

import java.awt.event.ActionEvent;

public class TrunkingStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    public TrunkingStatisticsAction() {
	super("Trunking Statistics...");
    }

    protected void init() {
	// Starts disabled, so controls bound to this action stay greyed out until it is enabled.
	this.setEnabled(false);
    }

    public void actionPerformed(ActionEvent event) {

	INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

	if (navigatorNode instanceof HbaTreeNode) {
	    
		    HbaVO hbavo = ((HbaTreeNode) navigatorNode).getSelectedHba();
	
		    if (hbavo != null) {
			    StatisticsDialog _dialog = StatisticsDialog
				    .CreateStatisticsDialog(hbavo, "Trunking Statistics");
	
			    GuiUtility.centerOnScreen(_dialog);
			    // Turning modality off before setVisible lets that call return immediately, so
			    // toFront runs while the dialog is open. Both branches repeat this sequence.
			    _dialog.setModal(false);
			    _dialog.setVisible(true);
			    _dialog.toFront();
		    	}

	}
	if (navigatorNode instanceof HostTreeNode) {
		HostVO hostvo = ((HostTreeNode) navigatorNode).getHost();
		if (hostvo != null) {
		    StatisticsDialog _dialog = StatisticsDialog
			    .CreateStatisticsDialog(hostvo, "Trunking Statistics");

		    GuiUtility.centerOnScreen(_dialog);
		    _dialog.setModal(false);
		    _dialog.setVisible(true);
		    _dialog.toFront();
		}

	    }
    }

}
