/*
 * Opens the About dialog over the main frame at a fixed size of 700 by 300, centered on screen and
 * not resizable.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.help.HCMAboutOkCancelDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

public class HelpAboutAction extends HBAMgmtAction {

    public HelpAboutAction() {
        super("About");
    }

    public void actionPerformed(ActionEvent evt) {
        Dialog d = new HCMAboutOkCancelDialog(HBAApplication.getMainFrame(), true);

        // The size is set before centering so that the centering uses the final dimensions.
        d.setSize(700,300);
        GuiUtility.centerOnScreen(d);
        d.setResizable(false);
        d.setVisible(true);
    }
}
