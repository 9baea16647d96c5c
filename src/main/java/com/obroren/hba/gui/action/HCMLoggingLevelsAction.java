/*
 * Opens the dialog that configures HCM logging levels, owned by the main frame and centered on
 * screen; a new dialog is built on every invocation.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.log.Log4jConfigDialog;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class HCMLoggingLevelsAction extends HBAMgmtAction {

	public HCMLoggingLevelsAction() {
		super("HCM Logging Levels...");
	}

	public void actionPerformed(ActionEvent actionEvent) {

		JDialog classLogDialog = new Log4jConfigDialog(
				HBAApplication.getMainFrame(), "Configure HCM Logging Levels"); 
		GuiUtility.centerOnScreen(classLogDialog);
		classLogDialog.setVisible(true);

		return;
	}
}
