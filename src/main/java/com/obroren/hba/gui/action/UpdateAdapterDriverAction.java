/*
 * Opens a modal driver update dialog for the host selected in the navigator. Any other selection
 * returns without a message. A host node without a host object logs a warning. Any exception while
 * building or showing the dialog is logged as a warning rather than reported to the user.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.driver.AdapterSoftwareUpdateDialog;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.valueobj.HostVO;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class UpdateAdapterDriverAction extends HBAMgmtAction {

    public UpdateAdapterDriverAction() {
	super("Update Driver...");
    }

    public void actionPerformed(ActionEvent event) {

	AdapterSoftwareUpdateDialog _dialog = null;
	try {
	    INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

	    if (navigatorNode instanceof HostTreeNode) {
		HostVO hostvo = ((HostTreeNode) navigatorNode).getHost();
		if (hostvo != null) {
		    _dialog = new AdapterSoftwareUpdateDialog(HBAApplication.getMainFrame(),
			    "Update Driver", hostvo);
		} else {

		    Logger.getLogger(getClass()).warn("Host VO is null. Cannot launch Driver Update Dialog. ");
		    return;
		}
	    }
	    // Stays null when the selection is not a host node, which is how non-host selections end
	    // here.
	    if (_dialog == null) {
		// No host selected.
		return;
	    }
	    GuiUtility.centerOnScreen(_dialog); 
            _dialog.setModal(true);
	    _dialog.setVisible(true);
            _dialog.toFront();
	    
	} catch (Exception e) {

	    Logger.getLogger(getClass()).warn("Failed to instantiate the AdapterDriverUpdateDialog dialog. ", e);
	}

    }

}
