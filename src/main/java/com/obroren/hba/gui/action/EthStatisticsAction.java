/*
 * Opens a non-modal Eth statistics dialog for the selected Eth tree node. Other selections are
 * ignored.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

public class EthStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    public EthStatisticsAction() {
        super("Eth Statistics...");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

        if (navigatorNode instanceof EthTreeNode) {
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((EthTreeNode) navigatorNode,
                    "Eth Statistics");

            GuiUtility.centerOnScreen(dialog);
            // Set before showing so the main window stays usable while statistics are displayed.
            // toFront then raises the dialog above other windows.
            dialog.setModal(false);
            dialog.setVisible(true);
            dialog.toFront();
        }
    }

}
