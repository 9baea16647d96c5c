package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

/**
 * This class represents the FCPIMModuleStatisticsAction class. This class is designed to view
 * the FCP IM Module statistics information.
 */
public class FCPIMModuleStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    /**
     * This constructor creates an instance of the FCPIMModuleStatisticsAction object.
     */
    public FCPIMModuleStatisticsAction() {
        super("vHBA Statistics...");
    }

    /**
     * This method is start the FCP IM Module statistics service.
     *
     * @param event The ActionEvent to FCPIMModuleStatisticsAction object
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        // FCoE is checked before FC, so a node of both types gets the FCoE dialog. Any other
        // selection does nothing.
        if (navigatorNode instanceof FcoeTreeNode) {
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((FcoeTreeNode) navigatorNode,
                    "vHBA Statistics");
            // Unlike the IOP action, no hasError check is made, so the dialog is always shown.
            GuiUtility.centerOnScreen(dialog);
            dialog.setModal(false);
            dialog.setVisible(true);
            dialog.toFront();
        } else if (navigatorNode instanceof FcTreeNode) {
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((FcTreeNode) navigatorNode,
                    "vHBA Statistics");
            GuiUtility.centerOnScreen(dialog);
            dialog.setModal(false);
            dialog.setVisible(true);
            dialog.toFront();
        }
    }
}
