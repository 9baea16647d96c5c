/*
 * Opens a non-modal "FCP-IM IOP Statistics" dialog for a selected port, NPIV, device or LUN tree
 * node, built by StatisticsDialog.CreateStatisticsDialog. A dialog that reports an error from its
 * creation is disposed instead of shown.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.lun.LunTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

/**
 * This class represents the FCPIMIOPStatisticsAction class. This class is designed to view
 * FCP IM IOP statistics information.
 */
public class FCPIMIOPStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    /**
     * This constructor creates an instance of the FCPIMIOPStatisticsAction object.
     */
    public FCPIMIOPStatisticsAction() {
        super("FCP-IM IOP Statistics...");
    }

    /**
     * This method is start FCP IM IOP statistics service.
     *
     * @param event The ActionEvent to FCPIMIOPStatisticsAction object
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

        // Port nodes are tested in a separate if. The NPIV, device and LUN tests that follow form
        // one else-if chain.
        if (navigatorNode instanceof PortTreeNode) {
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((PortTreeNode) navigatorNode,
                    "FCP-IM IOP Statistics");

            // hasError is checked before the dialog is displayed, and disposing releases the
            // unused window.
            if (dialog.hasError()) {
                dialog.dispose();
            } else {
                GuiUtility.centerOnScreen(dialog);
                // Non-modal, so the dialog does not block the main window. toFront raises it after
                // it becomes visible.
                dialog.setModal(false);
                dialog.setVisible(true);
                dialog.toFront();
            }
        }

        // Each branch below repeats the same error-check-then-show steps, differing only in the
        // node type passed to CreateStatisticsDialog.
        if (navigatorNode instanceof NpivTreeNode) {
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((NpivTreeNode) navigatorNode,
                    "FCP-IM IOP Statistics");

            if (dialog.hasError()) {
                dialog.dispose();
            } else {
                GuiUtility.centerOnScreen(dialog);
                dialog.setModal(false);
                dialog.setVisible(true);
                dialog.toFront();
            }
        } else if (navigatorNode instanceof DeviceTreeNode) {
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((DeviceTreeNode) navigatorNode,
                    "FCP-IM IOP Statistics");

            if (dialog.hasError()) {
                dialog.dispose();
            } else {
                GuiUtility.centerOnScreen(dialog);
                dialog.setModal(false);
                dialog.setVisible(true);
                dialog.toFront();
            }
        } else if (navigatorNode instanceof LunTreeNode) {
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog((LunTreeNode) navigatorNode,
                    "FCP-IM IOP Statistics");

            if (dialog.hasError()) {
                dialog.dispose();
            } else {
                GuiUtility.centerOnScreen(dialog);
                dialog.setModal(false);
                dialog.setVisible(true);
                dialog.toFront();
            }
        }
    }
}
