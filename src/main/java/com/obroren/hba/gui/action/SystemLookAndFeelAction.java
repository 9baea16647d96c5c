/*
 * Handles the choice of the system look and feel: it shows a resource message, then stores the
 * value 1 under the hcm-laf key of the application configuration.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemLookAndFeelAction  extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(SystemLookAndFeelAction.class);

    public SystemLookAndFeelAction() {
        super("System");
    }

    public void actionPerformed(ActionEvent event) {
        try {
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager
                    .getString("text.message.LAFChangeMessage"), "HCM Message",
                    JOptionPane.INFORMATION_MESSAGE);
            // The value is written only after the message box closes, because showMessageDialog
            // blocks. This method does not switch the running look and feel itself.
            HBAApplication.getHbaConfig().setProperty("hcm-laf", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
