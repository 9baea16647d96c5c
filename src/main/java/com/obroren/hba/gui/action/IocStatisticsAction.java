/*
 * Opens a non-modal "IOC Statistics" dialog for a selected port, FCoE or FC node, centering it and
 * bringing it to the front; any other selection does nothing.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

public class IocStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    public IocStatisticsAction() {
        super("IOC Statistics...");
    }

    public void actionPerformed(ActionEvent event){

        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        // A port node passes its port value object to the factory, while FCoE and FC nodes pass
        // the tree node itself, so each case calls a different CreateStatisticsDialog overload.
        if (navigatorNode instanceof PortTreeNode) {
            PortVO portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(portvo, "IOC Statistics");
            GuiUtility.centerOnScreen(dialog);
            // Non-modal, so the main window stays usable while the statistics dialog is open.
            dialog.setModal(false);
            dialog.setVisible(true);
            // toFront raises the dialog over other windows after it has been shown.
            dialog.toFront();
        }
        else if(navigatorNode instanceof FcoeTreeNode) {
        	StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(((FcoeTreeNode) navigatorNode), "IOC Statistics");
            GuiUtility.centerOnScreen(dialog);
            dialog.setModal(false);
            dialog.setVisible(true);
            dialog.toFront();
        	
        }
        else if(navigatorNode instanceof FcTreeNode) {
        	StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(((FcTreeNode) navigatorNode), "IOC Statistics");
            GuiUtility.centerOnScreen(dialog);
            dialog.setModal(false);
            dialog.setVisible(true);
            dialog.toFront();
        	
        }

    }
}
