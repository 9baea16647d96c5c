package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.help.HCMHelp;

import java.awt.event.ActionEvent;

/**+
 * ContentsHelpAction shows the help contents
 *
 */
public class ContentsHelpAction extends HBAMgmtAction  {
    /**
     * Constructor for ContentsHelpAction
     */
    public ContentsHelpAction() {
        super("Contents"); 
    }

    /**
     * +
     * Method actionPerformed.
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) { 
    	// The help topic is chosen by this class's fully qualified name.
    	HCMHelp.getInstance().showHelp(this.getClass().getName(), HBAApplication.getMainFrame());
    }
     
    
}
