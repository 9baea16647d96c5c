/*
 * Opens the discovery setup dialog owned by the main frame; it needs no tree selection and shows
 * the dialog without centering or any other setup.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.host.SetupDiscoveryDialog;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class SetupDiscoveryAction extends HBAMgmtAction {
    public SetupDiscoveryAction() {
        super("Setup...");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JDialog dialog = new SetupDiscoveryDialog(HBAApplication.getMainFrame());
        dialog.setVisible(true);
    }
}
