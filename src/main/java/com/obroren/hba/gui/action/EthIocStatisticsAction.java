package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

/**
 * This class represents the EthIocStatisticsAction class. This class is designed to view vNIC
 * statistics.
 */
public class EthIocStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    /**
     * This constructor creates an instance of the EthIocStatisticsAction object.
     */
    public EthIocStatisticsAction() {
        super("vNIC Statistics...");
    }

    /**
     * This method is start vNIC statistics service.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

        // Other node types are ignored. The dialog is non-modal, so the user can keep working in
        // the main window while it stays open.
        if (navigatorNode instanceof EthTreeNode) {
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((EthTreeNode) navigatorNode,
                    "vNIC Statistics");

            GuiUtility.centerOnScreen(dialog);
            dialog.setModal(false);
            dialog.setVisible(true);
            // This brings an already open window forward in front of the main frame.
            dialog.toFront();
        }
    }
}
