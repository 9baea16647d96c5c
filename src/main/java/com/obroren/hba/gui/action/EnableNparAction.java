/*
 * Toggles network partitioning (nPAR) on the adapter selected in the navigator. The target state
 * is the opposite of the adapter's current isNetworkPartition flag. After a confirmation prompt,
 * the change goes through a ConfigurationFacade, keyed by the adapter's MAC or, failing that, its
 * WWN. Failures are reported in error dialogs and the application log, and the facade is closed in
 * a finally block.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * This is nPAR actionPerformed class for HbaTreeNode.
 */
public class EnableNparAction extends HBAMgmtAction {

    /**
     * This is the default serial version ID to satisfy the requirement of a
     * serializable interface.
     */
    private static final long serialVersionUID = 1L;

    /** Selected adapter. */
    private HbaVO hba;

    /** NPAR_STATUS_TRUE */
    private static boolean NPAR_STATUS_TRUE = true;
    /** NPAR_STATUS_FALSE */
    private static boolean NPAR_STATUS_FALSE = false;

    /** Constructor. */
    public EnableNparAction() {
        super("Enable Network Partition");
    }

    /**
     * EnableNpar Action constructor
     * 
     * @param hba
     *            HBA object
     * @param treeNode
     *            HBA treenode
     */
    public EnableNparAction(HbaVO hba, HbaTreeNode treeNode) {
        // The stored adapter is replaced in actionPerformed by whatever adapter node is selected,
        // so the value passed here is not what the action operates on.
        super("Enable Network Partition");
        this.hba = hba;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        INavigatorNode navigatorNode = GuiInfoCache.getInstance()
                .getNavigator().getSelectedNode();

        // Only adapter nodes are handled; with any other selection the method returns without
        // effect.
        if (navigatorNode instanceof HbaTreeNode) {

            hba = ((HbaTreeNode) navigatorNode).getSelectedHba();

            // The menu item is looked up by its label; when no such item exists, no change is
            // requested.
            JMenuItem menuItem = HBAApplication.getMainFrame().getMenuItem(
                    "Enable nPAR");

            ConfigurationFacade configFacade = new ConfigurationFacade(
                    GuiInfoCache.getInstance().getHostReq());

            boolean status  =NPAR_STATUS_FALSE;
            // Toggle rule: if the adapter currently reports nPAR off, status becomes true and the
            // enable prompt is shown; if it reports on, status becomes false and the disable
            // prompt is shown.
            boolean menuItemStatus =  hba.getHbaData().isNetworkPartition();
            if (menuItem != null) {

                if(!menuItemStatus )
                    status = NPAR_STATUS_TRUE;

                else
                    status = NPAR_STATUS_FALSE;

                try {

                    // Adapters without a MAC address are identified by WWN instead.
                    String portMacOrWwn = hba.getHbaData().getHbaMAC();
                    if (portMacOrWwn == null) {
                        portMacOrWwn = hba.getHbaData().getWwn();
                    }

                    // Show message while enable nPAR
                    if (status) {
                        String msg = ResourceManager
                                .getString("text.message.nPAREnableSuccessful");
                        // The resource text is shown as an OK/Cancel prompt before the change is
                        // made, not after it.
                        int option = JOptionPane.showConfirmDialog(HBAApplication
                                .getMainFrame(), msg, HBAGuiUtil
                                .getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);

                        // Cancel or closing the prompt returns from inside the try, so the finally
                        // block still closes the facade.
                        if (option == JOptionPane.CANCEL_OPTION
                                || option == JOptionPane.CLOSED_OPTION)
                            return;
                        else {
                            /** Enabling/disabling nPAR*/
                            try {
                                // Errors from the facade are shown with their own message and
                                // logged; the tree and menu item are not updated here.
                                configFacade.setNetworkPartition(portMacOrWwn, status);

                            } catch (ConfigurationFailureException ex) {
                                JOptionPane.showMessageDialog(HBAApplication
                                        .getMainFrame(), ex.getMessage(),
                                        HBAGuiUtil.getTitleMessage(),
                                        JOptionPane.ERROR_MESSAGE);
                                ApplicationLog
                                        .log(LogSeverity.INFO,
                                                "Configure Failed Exception");

                            } catch (ConnectionFailureException ex) {
                                JOptionPane.showMessageDialog(HBAApplication
                                        .getMainFrame(), ex.getMessage(),
                                        HBAGuiUtil.getTitleMessage(),
                                        JOptionPane.ERROR_MESSAGE);

                            } catch (Exception ex) {
                                JOptionPane.showMessageDialog(HBAApplication
                                        .getMainFrame(), ex.getMessage(),
                                        HBAGuiUtil.getTitleMessage(),
                                        JOptionPane.ERROR_MESSAGE);
                                ApplicationLog.log(LogSeverity.INFO,
                                        "Exception occured" + ex.getMessage());
                            }

                        }
                    }
                    // Show message while disable nPAR
                    else {
                        String msg = ResourceManager
                                .getString("text.message.nPARDisableSuccessful");
                        int option = JOptionPane.showConfirmDialog(HBAApplication
                                .getMainFrame(), msg, HBAGuiUtil
                                .getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);

                        if (option == JOptionPane.CANCEL_OPTION
                                || option == JOptionPane.CLOSED_OPTION)
                            return;
                        else {
                            /** Enabling/disabling nPAR */
                            try {
                                // The disable request uses the same identifier and facade as the
                                // enable request, with status false.
                                configFacade.setNetworkPartition(portMacOrWwn, status);

                            } catch (ConfigurationFailureException ex) {
                                JOptionPane.showMessageDialog(HBAApplication
                                        .getMainFrame(), ex.getMessage(),
                                        HBAGuiUtil.getTitleMessage(),
                                        JOptionPane.ERROR_MESSAGE);
                                ApplicationLog
                                        .log(LogSeverity.INFO,
                                                "Configure Failed Exception");

                            } 
                            catch (Exception ex) {
                                JOptionPane.showMessageDialog(HBAApplication
                                        .getMainFrame(), ex.getMessage(),
                                        HBAGuiUtil.getTitleMessage(),
                                        JOptionPane.ERROR_MESSAGE);
                                ApplicationLog.log(LogSeverity.INFO,
                                        "Exception occured" + ex.getMessage());
                            }

                        }
                    }

                } catch (Exception exc) {

                    // Reached only by failures outside the inner try blocks, such as reading the
                    // adapter data; the menu item is then unchecked.
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                            exc.getMessage(), HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);

                    ApplicationLog.log(LogSeverity.INFO,
                            "Enabling adapter failed for adapter "
                                    + hba.getHbaData().getWwn());
                    menuItem.setSelected(false);

                } finally {
                    // Runs on every exit from the try, including the early returns on cancel.
                    if (configFacade != null) {
                        configFacade.close();
                    }
                }

            }

        }

    }

}
