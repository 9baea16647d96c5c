/*
 * Opens the syslog server configuration dialog. Any exception while building or showing it is
 * printed to standard error, and no message reaches the user.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.log.SyslogConfigDialog;

import java.awt.event.ActionEvent;

public class SyslogAction extends HBAMgmtAction {
    public SyslogAction() {
        super("Syslog...");
    }

    public void actionPerformed(ActionEvent event) {

        try {
        	SyslogConfigDialog syslogServerIPDialog = new SyslogConfigDialog(HBAApplication.getMainFrame(),
                "Syslog Server Configuration");
        syslogServerIPDialog.initialize();
        
        syslogServerIPDialog.setResizable(false);
        
        // Both buttons are turned off after initialize() and before setVisible, so the dialog
        // opens with OK and Apply disabled.
        syslogServerIPDialog.getOKButton().setEnabled(false);
        syslogServerIPDialog.getApplyButton().setEnabled(false);
        
        syslogServerIPDialog.setVisible(true);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
