/*
 * Opens the VLAN configuration dialog for the Ethernet port selected in the navigator. The dialog
 * also receives the port object selected on that node's parent port node. If the selected node is
 * an Ethernet node with no port data, an information message is shown instead of the dialog. Any
 * other kind of selected node leaves the action with nothing to do.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vlan.VlanConfigurationDialog;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.EthVO;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Action class to handle VLAN configuration dialog launch
 */
public class VlanConfigurationAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    public VlanConfigurationAction() {
        super("VLAN Configuration...");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        INavigatorNode navigatorNode =  GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        // Selections that are not Ethernet nodes fall through, so the action does nothing for
        // them.
        if(navigatorNode instanceof EthTreeNode) {

            EthVO ethvo = ((EthTreeNode) navigatorNode).getEthPort();
            PortTreeNode parent = (PortTreeNode) ((EthTreeNode) navigatorNode).getParent();
            // With no Ethernet port data there is nothing to configure, so the user is told and no
            // dialog is built.
            if(ethvo == null) {
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                        ResourceManager.getString("text.message.VlanDialogNotLaunch"),
                        HBAGuiUtil.getTitleMessage(),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            VlanConfigurationDialog dialog =  new VlanConfigurationDialog(HBAApplication.getMainFrame(),
                    "VLAN Configuration", ethvo, parent.getSelectedPortObject());
            // The dialog is centered before it is shown so it first appears in the middle of the
            // screen.
            GuiUtility.centerOnScreen(dialog);
            dialog.setVisible(true);
        }
    }

}
