/*
 * Opens the names dialog on the Swing event thread when the menu item fires. A NamesDialog owned
 * by the main frame is built, handed to a NamesDialogController, and the controller initialises
 * the view before the dialog is shown.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.names.controller.NamesDialogController;
import com.obroren.hba.gui.names.view.NamesDialog;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**+
 * ConfigureAliasAction configures for aliases
 *
 */
public class ConfigureAliasAction extends HBAMgmtAction {
    private static final long serialVersionUID = 1L; 
    /**
     * Log for ConfigureAliasAction
     */
    private static final Log log = LogFactory.getLog(ConfigureAliasAction.class);
    /**
     * Constructor for ConfigureAliasAction
     */
    public ConfigureAliasAction() {
        super("Names...");
    }
    /**
     * + 
     * Method actionPerformed.
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) { 
      // The dialog is built inside a Runnable so that creating and showing it happens on the event
      // dispatch thread rather than in the caller's flow.
      Runnable runnable = new Runnable() { 
          // inner class
          /**
           * Method run.
           */
          public void run() {  
              NamesDialog dialog = new NamesDialog(HBAApplication.getMainFrame(), true);  
              NamesDialogController controller = new NamesDialogController(dialog);
              // Initialisation errors are only logged as fatal and are not rethrown, so the dialog
              // below is still made visible even if its view failed to initialise.
              try {
                controller.initializeView();
            } catch (Exception e1) {
                log.fatal("Error occurred while initializing the dialog", e1);
            }             
              dialog.setVisible(true);   
          }
      };
      // invokeLater queues the work and returns at once, so actionPerformed finishes before the
      // dialog appears.
      SwingUtilities.invokeLater(runnable);
    }
   
  
}
