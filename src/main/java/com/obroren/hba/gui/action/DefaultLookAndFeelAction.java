/*
 * Selects the default look and feel by storing 0 under the "hcm-laf" key of the HBA configuration,
 * after telling the user about the change through a resource-bundle message.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**+
 * DefaultLookAndFeelAction configures the laf to default type in the HBA configuration
 *
 */
public class DefaultLookAndFeelAction extends HBAMgmtAction {

    /**
     * long serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Log for DefaultLookAndFeelAction
     */
    private static final Log log = LogFactory.getLog(DefaultLookAndFeelAction.class);
    
    /**
     * Constructor for DefaultLookAndFeelAction
     */
    public DefaultLookAndFeelAction() {
        super("Default");
    }

    /**
     * + 
     * Method actionPerformed.
     * @param ae ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent ae) { 
        // The information dialog is modal, so the property is written only after the user
        // dismisses it.
        try {
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), 
                ResourceManager.getString("text.message.LAFChangeMessage"), HBAGuiUtil.getTitleMessage(), 
                JOptionPane.INFORMATION_MESSAGE);
            // Only the stored setting changes here; nothing in this method reapplies the look and
            // feel to open windows.
            HBAApplication.getHbaConfig().setProperty("hcm-laf", 0);
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR, "Failed to set common look and feel: "+e); 
        }
    }
   
  
  
}
