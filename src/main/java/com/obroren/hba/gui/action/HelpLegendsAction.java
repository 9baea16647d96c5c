/*
 * Opens help content keyed by this action's fully qualified class name, using the main frame as
 * the parent.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.help.HCMHelp;

import java.awt.event.ActionEvent;

public class HelpLegendsAction extends HBAMgmtAction {

    public HelpLegendsAction() {
        super("Legends");
    }

    public void actionPerformed(ActionEvent e) {        
        HCMHelp help = HCMHelp.getInstance();
        // getClass() returns the runtime class, so a subclass would request help under its own
        // name.
        help.showHelp(getClass().getName(), HBAApplication.getMainFrame());
    }
}
