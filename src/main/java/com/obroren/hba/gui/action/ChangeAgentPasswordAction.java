/*
 * Menu action that builds the agent-password dialog over the main frame, titled from the resource
 * bundle, initializes it and then shows it.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.security.ChangeAgentPasswordDialog;
import com.obroren.hba.util.ResourceManager;

import java.awt.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChangeAgentPasswordAction extends HBAMgmtAction {
    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(ChangeAgentPasswordAction.class);
    
    public ChangeAgentPasswordAction() {
        
        // The menu label is the same resource text as the dialog title with "..." appended.
        super(ResourceManager.getString("text.message.ChangeAgentPassword") + "...");
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed()
     */
    public void actionPerformed(ActionEvent event) {

        String dialogTitle = ResourceManager
                .getString("text.message.ChangeAgentPassword");
        ChangeAgentPasswordDialog chgPasswordDialog = new ChangeAgentPasswordDialog(
                HBAApplication.getMainFrame(), dialogTitle);
        try {
            // A failed initialize is only logged at debug level; the dialog is still made visible
            // afterwards.
            chgPasswordDialog.initialize();
        } catch (Exception exp){
            log.debug("Error occurred while initializing the dialog", exp);
        }

        chgPasswordDialog.setVisible(true);

    }
}
