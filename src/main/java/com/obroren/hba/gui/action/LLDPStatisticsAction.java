/*
 * Opens a non-modal statistics dialog titled "DCB Statistics" for the selected port node, centered
 * and brought to the front; any other selection is ignored.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

public class LLDPStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    public LLDPStatisticsAction() {
        super("DCB Statistics...");
    }

    public void actionPerformed(ActionEvent e){

        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        if (navigatorNode instanceof PortTreeNode) {
            PortVO portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();
            // Uses the same StatisticsDialog factory as the IOC statistics action, with a
            // different title string.
            StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(portvo, "DCB Statistics");
            GuiUtility.centerOnScreen(dialog);
            // Non-modal, so the main window stays usable while the dialog is open.
            dialog.setModal(false);
            dialog.setVisible(true);
            dialog.toFront();
        }

    }

}
