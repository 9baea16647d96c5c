/*
 * Opens a fixed-size, centred dialog for restoring HCM data over the main frame. Any exception
 * while building or showing it is printed to standard error rather than reported to the user.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.RestoreHCMDataDialog;

import java.awt.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RestoreHCMDataAction extends HBAMgmtAction {
    
    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(RestoreHCMDataAction.class);
    
    public RestoreHCMDataAction() {
        super("HCM Data");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        
        try {
            RestoreHCMDataDialog hcmDialog = new RestoreHCMDataDialog(HBAApplication.getMainFrame(), "HCM Data");
            hcmDialog.setSize(500, 171);
            GuiUtility.centerOnScreen(hcmDialog);
            hcmDialog.setVisible(true);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
