/*
 * Opens the Eth configuration dialog for the EthVO of the selected Eth tree node, centred on
 * screen. If the node has no EthVO, an information message is shown instead.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.eth.EthConfigureDialog;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.EthVO;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * This class represents the EthConfigurationAction object. This class is designed to open
 * the Eth configuration dialog.
 */
public class EthConfigurationAction extends HBAMgmtAction {

    /**
     * This constructor creates an instance of the EthConfigurationAction object.
     */
    public EthConfigurationAction() {
        super("Eth Configuration...");
    }

    /**
     * This method is start Eth configuration service.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

        // Any selection other than an EthTreeNode makes the action a no-op.
        if (navigatorNode instanceof EthTreeNode) {
            EthVO ethvo = ((EthTreeNode) navigatorNode).getEthPort();
            PortTreeNode parent = (PortTreeNode) ((EthTreeNode) navigatorNode)
                    .getParent();

            // A node with no Eth port data cannot be configured, so the user is told and the
            // method returns before any dialog is built.
            if (null == ethvo) {
                JOptionPane.showMessageDialog(
                        HBAApplication.getMainFrame(),
                        ResourceManager.getString("text.message.EthConfDialogNotLaunch"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // The dialog is parented to the main frame and is given the EthVO taken from the
            // selected node.
            EthConfigureDialog dialog = new EthConfigureDialog(HBAApplication.getMainFrame(),
                    "Eth Configuration", ethvo);

            GuiUtility.centerOnScreen(dialog);
            dialog.setVisible(true);
        }
    }

}
