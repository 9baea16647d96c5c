/*
 * Opens an authentication dialog for whatever is selected in the navigator tree: a port (directly
 * or through an FCoE node under it), a host or an HBA. Each branch first checks that
 * authentication data exists. A single port is checked by its own authentication object, and hosts
 * and HBAs are checked by scanning their ports through the two isPortAuthAvailable overloads. When
 * none is found an error box is shown and no dialog opens; when the selected value object is null
 * nothing happens at all. Dialogs are owned by the application's main frame and centered on
 * screen.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.security.HbaSecurityAuthDialog;
import com.obroren.hba.gui.security.HostSecurityAuthDialog;
import com.obroren.hba.gui.security.PortSecurityAuthDialog;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class SecurityAuthenticationAction extends HBAMgmtAction {
    private static final long serialVersionUID = 1L;

    public SecurityAuthenticationAction() {
        super("Authentication...");
    }

    @Override
    protected void init() {
        // The action starts disabled, so buttons and menu items bound to it stay greyed out until
        // setEnabled(true) is called.
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is read from the shared GuiInfoCache at click time, so the dialog follows
        // the current tree selection, not the one present when the action was built.
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

        //Check for port data.
        if (navigatorNode instanceof FcoeTreeNode) {
            // An FCoE node is resolved to its parent port node, and that node's selected port is
            // used, so choosing the FCoE entry opens the same port dialog as choosing the port
            // itself.
            PortTreeNode parent = (PortTreeNode) ((FcoeTreeNode) navigatorNode).getParent();
            PortVO portvo = parent.getSelectedPortObject();
            if (portvo != null) {
                // A port whose getPortAuthentication() is null gets the NoAuthDetected error, and
                // the method returns before any dialog is built.
                if (portvo.getPortAuthentication() == null) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("security.message.NoAuthDetected"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                PortSecurityAuthDialog dialog = new PortSecurityAuthDialog(HBAApplication.getMainFrame(), ResourceManager
                        .getString("security.title.PortAuthDialogTitle"), portvo);
                GuiUtility.centerOnScreen(dialog);
                dialog.setVisible(true);
            }
        }

        if (navigatorNode instanceof PortTreeNode) {
            PortVO portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();
            if (portvo != null) {
                if (portvo.getPortAuthentication() == null) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("security.message.NoAuthDetected"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                PortSecurityAuthDialog dialog = new PortSecurityAuthDialog(HBAApplication.getMainFrame(), ResourceManager
                        .getString("security.title.PortAuthDialogTitle"), portvo);
                GuiUtility.centerOnScreen(dialog);
                dialog.setVisible(true);
            }
        }

        if (navigatorNode instanceof HostTreeNode) {
            HostVO hostvo = ((HostTreeNode) navigatorNode).getHost();
            if (hostvo != null) {
                //Check to see if authentication is on any of the ports.
                if (!isPortAuthAvailable(hostvo)) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("security.message.NoAuthDetected"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                JDialog dialog = new HostSecurityAuthDialog(HBAApplication.getMainFrame(), ResourceManager.getString("security.title.PortAuthDialogTitle"), hostvo);
                GuiUtility.centerOnScreen(dialog);
                // Only the host dialog gets a minimum size, 480 by 460 pixels, and it is applied
                // before the dialog is shown.
                dialog.setMinimumSize(new Dimension(480, 460));
                dialog.setVisible(true);
            }
        }

        if (navigatorNode instanceof HbaTreeNode) {
            HbaVO hbavo = ((HbaTreeNode) navigatorNode).getSelectedHba();
            if (hbavo != null) {
                //Check to see if authentication is on any of the ports.
                if (!isPortAuthAvailable(hbavo)) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("security.message.NoAuthDetected"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                JDialog dialog = new HbaSecurityAuthDialog(HBAApplication.getMainFrame(), ResourceManager.getString("security.title.PortAuthDialogTitle"), hbavo);
                GuiUtility.centerOnScreen(dialog);
                dialog.setVisible(true);
            }
        }
    }

    /**
     * Returns true as soon as one port of the HBA has a non-null authentication object; an empty
     * port array yields false.
     */
    private boolean isPortAuthAvailable(HbaVO hbavo) {
        boolean flag = false;
        PortVO[] ports = hbavo.getPortList();
        for (PortVO port : ports) {
            if (port.getPortAuthentication() != null) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Delegates to the HBA overload for each adapter and stops at the first hit. Example: with two
     * HBAs, the first with no authenticated ports and the second with one, the checks give false
     * then true, so the loop breaks and returns true. A host with no HBAs returns false.
     */
    private boolean isPortAuthAvailable(HostVO hostvo) {
        boolean flag = false;
        HbaVO[] hbas = hostvo.getHbaList();
        for (HbaVO hba : hbas) {
            if (isPortAuthAvailable(hba)) {
                flag = true;
                break;
            }
        }

        return flag;
    }
}
