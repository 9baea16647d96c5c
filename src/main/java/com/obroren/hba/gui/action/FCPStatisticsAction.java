package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

/**
 * This class represents the FCPStatisticsAction class. This class is designed to view
 * the FCP IM statistics information.
 */
public class FCPStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    /**
     * This constructor creates an instance of the FCPStatisticsAction object.
     */
    public FCPStatisticsAction() {
        super("FCP IM Statistics...");
    }

    /**
     * This method is start FCP IM statistics service.
     *
     * @param event The ActionEvent to FCPStatisticsAction object
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

        // Only device nodes open this dialog. The dialog stays non-modal, so several can be open
        // at once.
        if (navigatorNode instanceof DeviceTreeNode) {
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((DeviceTreeNode) navigatorNode,
                    "FCP IM Statistics");

            GuiUtility.centerOnScreen(dialog);
            dialog.setModal(false);
            dialog.setVisible(true);
            dialog.toFront();
        }
    }
}
