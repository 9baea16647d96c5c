/*
 * Opens the Pcifn dialog for the selected adapter, building its GUI first and then centring and
 * showing it.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.vnic.PcifnDialog;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.event.ActionEvent;

/**
 * Action to launch the Pcifn dialog.
 * 
 */
public class EnablePcifnAction extends HBAMgmtAction {

    private static final long serialVersionUID = 2653287764037792239L;

    public EnablePcifnAction() {
        super("Enable Pcifn...");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance()
                .getNavigator().getSelectedNode();
        // Stays null unless an adapter node is selected, and the dialog is then built with a null
        // adapter.
        HbaVO hbaVO = null;
        if (navigatorNode instanceof HbaTreeNode) {
            hbaVO = ((HbaTreeNode) navigatorNode).getSelectedHba();
        }

        PcifnDialog dialog = new PcifnDialog("Enable Pcifn", HBAApplication
                .getMainFrame(), hbaVO);
        // A PortNotFoundException from building the GUI is only printed; the dialog is still
        // centred and shown afterwards.
        try {
            dialog.initGui();
        } catch (PortNotFoundException e1) {
            e1.printStackTrace();
        }
        GuiUtility.centerOnScreen(dialog);
        dialog.setVisible(true);
    }
}
