/*
 * Menu action that builds the HCM user password dialog over the main frame, initializes it and
 * then shows it.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.security.ChangePasswordDialog;

import java.awt.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * This class takes action in response to the change password menu item from the security menu
 * 
 */
public class ChangePasswordAction extends HBAMgmtAction
{
    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(ChangePasswordAction.class);

    public ChangePasswordAction()
    {
        // The label is fixed text rather than a resource-bundle string; the dialog title below is
        // the same text without the "...".
        super("Change Password for HCM User...");
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed()
     */
    public void actionPerformed(ActionEvent event)
    {
        ChangePasswordDialog chgPasswordDialog = new ChangePasswordDialog(HBAApplication
                                                                                  .getMainFrame(),
                "Change Password for HCM User");
        try
        {
            chgPasswordDialog.initialize();
        }
        catch(Exception e1)
        {
            // Initialization errors are logged at debug level only, and the dialog is shown
            // anyway.
            log.debug("Error occurred while initializing the dialog", e1);
        }

        chgPasswordDialog.setVisible(true);
    }
}
