/*
 * Opens a modal adapter software update dialog for the selected navigator node. The dialog is
 * built from the selected adapter for an adapter node, or from the host for a host node. The two
 * type checks are independent, so an adapter or host selection also logs the other branch's
 * warning.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.driver.AdapterSoftwareUpdateDialog;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class AdapterSoftwareAction extends HBAMgmtAction {
	
	/**
	 * Hold the last adapter or host a dialog was opened for; they are only overwritten by a
	 * matching selection.
	 */
	private HbaVO hba = null;
	private HostVO host = null;

	public AdapterSoftwareAction() {
		super("Adapter Software...");
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		// Any exception while building or showing either dialog is only logged as a warning; no
		// message reaches the user.
		try{
			if (navigatorNode instanceof HbaTreeNode) {
				hba = ((HbaTreeNode) navigatorNode).getSelectedHba();
	
	            AdapterSoftwareUpdateDialog dialog = new AdapterSoftwareUpdateDialog(HBAApplication.getMainFrame(), "Adapter Software", hba);
	            GuiUtility.centerOnScreen(dialog);
	            // A modal dialog makes setVisible block until the dialog is closed, so toFront
	            // runs after that.
	            dialog.setModal(true);
	            dialog.setVisible(true);
	            dialog.toFront();
			}
			else {
				Logger.getLogger (getClass()).warn("Hba VO is null. Cannot launch Driver Update Dialog. ");
			}
			if (navigatorNode instanceof HostTreeNode) {
				host = ((HostTreeNode) navigatorNode).getHost();
	
	            AdapterSoftwareUpdateDialog dialog = new AdapterSoftwareUpdateDialog(HBAApplication.getMainFrame(), "Adapter Software", host);
	            GuiUtility.centerOnScreen(dialog);
	            dialog.setModal(true);
	            dialog.setVisible(true);
	            dialog.toFront();
			}
			else {
				Logger.getLogger (getClass()).warn("Host VO is null. Cannot launch Driver Update Dialog. ");
			}
        } catch (Exception e){
        	Logger.getLogger(getClass()).warn("Failed to instantiate the AdapterDriverUpdateDialog dialog. ", e);
        }

	}

}
