/*
 * Shows the Backup HCM Data dialog, owned by the main frame, at a fixed size of 500 by 171 pixels
 * and centered on screen.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.BackupHCMDataDialog;

import java.awt.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Takes care of launching the Backup HCM Data Dialog
 * 
 */
public class BackupHCMDataAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog(BackupHCMDataAction.class);

	public BackupHCMDataAction() {
		super("Backup HCM Data");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// A new dialog is built on each invocation; it does not depend on the navigator selection.
		BackupHCMDataDialog hcmDialog = new BackupHCMDataDialog(
				HBAApplication.getMainFrame(), "Backup HCM Data");
		hcmDialog.setSize(500, 171);
		GuiUtility.centerOnScreen(hcmDialog);
		hcmDialog.setVisible(true);
	}
}
