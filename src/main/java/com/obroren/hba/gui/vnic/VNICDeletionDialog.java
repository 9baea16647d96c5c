/*
 * Builds a modal dialog that lists the vNICs configured on one selected port and deletes the ones
 * the user picks. initGui finds the port's adapter through the shared GuiInfoCache, fetches every
 * configured PCI function for that adapter, keeps those on the selected port and hands them to
 * VNICDeletionPanel. The OK and Apply handlers read the panel's delete-all flag and selection, ask
 * the user to confirm, call VNICConfigurationFacade.deleteVnics with the port MAC and then refresh
 * the panel's table. OK disposes the dialog after an attempt, while Apply keeps it open; each
 * handler closes its own facade in a finally block.
 */
package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PCIFunctionDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.VNICConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * This dialog is used for deleting specified vNIC from list of vNIC's.This
 * dialog has various buttons such as <code>Ok</code>, <code>Apply</code>,
 * <code>Cancel</code>,<code>Help</code>.
 */
public class VNICDeletionDialog extends BOkCancelApplyHelpDialog {

    /** The serial no for the class. */
    private static final long serialVersionUID = 6839305819095605064L;

    /** A port which is selected for viewing the vNIC details for. */
    private PortVO port;

    /**
     * Panel which holds the vNIC details with specific PCIFunction.
     */
    VNICDeletionPanel vNICDeletionPanel;

    /**
     * Non Default constructor.
     * <p>
     * This constructor requires a parent frame & dialog title & a PortVO.
     *
     * @param title
     *            The dialog title.
     * @param frame
     *            The frame to be used for modality with the dialog.
     * @param port
     *            A port which is selected for vNIC deletion.
     */
    public VNICDeletionDialog(final String title,
                              final Frame frame, final PortVO port) {
        super(frame, true, title, false);
        // Assigned before initialize runs, so any GUI building that step triggers already sees the
        // selected port.
        this.port = port;
        try {
            initialize();
        } catch (Exception e) {
            // An exception while building the dialog is printed and swallowed, so the constructor
            // still returns a dialog that may be only partly built.
            e.printStackTrace();
        }
    }

    /** Initializes the GUI layout. */
    public void initGui() {

        final GuiInfoCache cache = GuiInfoCache.getInstance();
        // The discovery facade comes from the shared cache and is not closed here, unlike the
        // configuration facades that the handlers create and close on each call.
        final DiscoveryFacade facade = cache.getDiscoveryFacade();

        /*Get all pci function Detail from host*/
        String portWwnOrMac = port.getPortData().getWwn();
        // A port with no WWN is looked up by its local MAC instead; here only null triggers the
        // fallback.
        if(portWwnOrMac == null) {
           portWwnOrMac = port.getPortData().getLocalPortMAC();
        }
        final HbaDO hbaDo = GuiInfoCache.getInstance()
                .getHbaDoForPort(portWwnOrMac);

        // The adapter is identified by its WWN when it has a non-empty one and by its MAC
        // otherwise, so an empty WWN counts as absent here, unlike in the port lookup above.
        String hbaWwnOrMac = hbaDo.getWwn();

        if (hbaWwnOrMac == null || hbaWwnOrMac.isEmpty()) { // NIC
            hbaWwnOrMac = hbaDo.getHbaMAC();
        }

        // Returns every configured PCI function on the adapter, across all of its ports; filtering
        // down to the selected port happens below.
        final PCIFunctionDO pcifun = facade.getAllPCIFunctions(hbaWwnOrMac);
        ConfiguredPciFunctionsDO[] configuredpcifnList = pcifun
                .getConfiguredPciFunctions();

        // The array is copied into a list in the same order so that it can be walked with an
        // iterator.
        ArrayList<ConfiguredPciFunctionsDO> configuredAllpcifns
                = new ArrayList<ConfiguredPciFunctionsDO>();
        for (int i = 0; i < configuredpcifnList.length; i++) {
                  configuredAllpcifns.add(configuredpcifnList[i]);
              }

        Iterator iterator=configuredAllpcifns.iterator();
        ArrayList<ConfiguredPciFunctionsDO> configuredPortList
                = new ArrayList<ConfiguredPciFunctionsDO>();

        if(configuredPortList!=null){
        // Keeps only the functions whose port number equals the selected port's; for example,
        // functions on ports 0, 1 and 0 with port 0 selected leave two entries. The array is
        // rebuilt from the kept list after each element, so after the loop it holds just the
        // matches. If the adapter has no configured functions, the loop body never runs and the
        // original empty array is passed on.
        while(iterator.hasNext()){
         ConfiguredPciFunctionsDO configuredData
              =(ConfiguredPciFunctionsDO) iterator.next();

         if(port.getPortData().getPortNumber() == (configuredData.getPortNumber())){
             configuredPortList.add(configuredData);
         }
         configuredpcifnList  = configuredPortList.toArray(
                new ConfiguredPciFunctionsDO[configuredPortList.size()]);
        }
        /*pci function based on selected port is passed to panel*/
        vNICDeletionPanel = new VNICDeletionPanel(configuredpcifnList);
        }
        // The panel goes in the center and the inherited button row below it; document modality
        // blocks input only to windows in the same document while the dialog is open.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(vNICDeletionPanel, BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        pack();

    }

    /**
     * This method performs the actions for the vNIC deletion.
     *
     * @throws Exception
     *             If an exception occurred during the handling of vNIC deletion
     *             .
     */
    @Override
    protected void okButtonHandler() throws Exception {
        // With custom labels, showOptionDialog returns the index of the button pressed: 0 for OK,
        // 1 for Cancel, or -1 when the window is closed. Comparing with NO_OPTION (1) and
        // CLOSED_OPTION (-1) therefore tests for Cancel and for close.
        final Object[] options = {"OK", "Cancel"};

        // The port's local MAC identifies the port to the host in deleteVnics, together with the
        // selected function identifiers.
        final String portMac = port.getPortData().getLocalPortMAC();

        final HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
        // A new facade is made on each click; the outer finally closes it on every exit, including
        // the early returns.
        final VNICConfigurationFacade facade
                = new VNICConfigurationFacade(hostReq);

            try {

                // The delete-all flag chooses between two flows that differ in whether the reboot
                // notice comes before or after the deletion.
                boolean isDeletingAll = vNICDeletionPanel.isDeletingAll();

                if (isDeletingAll) {
                    String[] vNICWwnArray=vNICDeletionPanel.getSelectedPcifn();
                    // With nothing selected, the dialog closes without prompting and without
                    // contacting the host.
                    if(vNICWwnArray.length==0){
                        dispose();
                        return;
                    }
                    String warningMsg = " ";
                    warningMsg = ResourceManager.
                            getString("text.message.vNICDeletionAll");
        
                    int option = JOptionPane.showOptionDialog(vNICDeletionPanel,
                            warningMsg, HBAGuiUtil.getTitleMessage(),
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.WARNING_MESSAGE, null, options,
                            options[1]);
                    // Cancel or closing the warning returns without disposing, which leaves the
                    // dialog open with its selection intact.
                    if (option == JOptionPane.NO_OPTION 
                            || option == JOptionPane.CLOSED_OPTION) {
                        return;
                    }

                    try {
                        // In this flow the deletion runs first and the reboot dialog only informs.
                        // Its answer is stored but does not change what follows, and the table is
                        // refreshed either way.
                        facade.deleteVnics(portMac, vNICDeletionPanel.getSelectedPcifn());
                        String msg = ResourceManager.
                                    getString("text.message.vNICDeletionReboot");
                            option = JOptionPane.showConfirmDialog(
                                    HBAApplication.getMainFrame(), msg,
                                    HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.OK_CANCEL_OPTION);
                            vNICDeletionPanel.updateVnicTable();

                     } catch (ConnectionFailureException ex) {
                        // Connection failures are shown to the user but are not written to the
                        // application log, unlike the two cases below.
                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(), ex.getMessage(),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                    } catch (ConfigurationFailureException e) {
                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(), e.getMessage(),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        ApplicationLog.log(LogSeverity.MINOR,
                                "Exception occured" + e.getMessage());
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(), ex.getMessage(),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        // Any other exception is shown and logged at INFO severity rather than
                        // MINOR.
                        ApplicationLog.log(LogSeverity.INFO,
                                "Exception occured" + ex.getMessage());
                    }
                    // Reached after a successful delete or any caught failure, so once a deletion
                    // has been attempted in this flow the dialog closes.
                    dispose();

                } else {

                    String[] vNICWwnArray=vNICDeletionPanel.getSelectedPcifn();

                    // An empty selection closes the dialog, as in the delete-all flow.
                    if(vNICWwnArray.length==0){
                        dispose();
                        return;
                    }
                    try{
                    String warningMsg = " ";
                    warningMsg = ResourceManager
                            .getString("text.message.vNICDeletion");
                    int option = JOptionPane.showOptionDialog(vNICDeletionPanel,
                            warningMsg, HBAGuiUtil.getTitleMessage(),
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.WARNING_MESSAGE, null, options,
                            options[1]);
                    if (option == JOptionPane.NO_OPTION) {
                        return;
                    }
                        // Here the reboot notice comes before the deletion and serves as a second
                        // confirmation.
                        String msg = ResourceManager
                                    .getString("text.message.vNICDeletionReboot");
                            option = JOptionPane.showConfirmDialog(
                                    HBAApplication.getMainFrame(), msg,
                                    HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.OK_CANCEL_OPTION);
                            // OK (0) goes on to delete and refresh; Cancel (2) or closing (-1)
                            // reaches the return below and keeps the dialog open with nothing
                            // deleted.
                            if (option != JOptionPane.CANCEL_OPTION
                                    && option != JOptionPane.CLOSED_OPTION) {
                            facade.deleteVnics(portMac, vNICDeletionPanel.getSelectedPcifn());
                            vNICDeletionPanel.updateVnicTable();
                        } else {
                            // Reboot not confirmed: keep the dialog open
                            return;
                        }
                         } catch (ConnectionFailureException ex) {
                            JOptionPane.showMessageDialog(
                                    HBAApplication.getMainFrame(),
                                    ex.getMessage(),
                                    HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.ERROR_MESSAGE);
                        } catch (ConfigurationFailureException e) {
                            JOptionPane.showMessageDialog(
                                    HBAApplication.getMainFrame(),
                                    e.getMessage(),
                                    HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.ERROR_MESSAGE);
                            ApplicationLog.log(LogSeverity.MINOR,
                                    "Exception occured" + e.getMessage());
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(
                                    HBAApplication.getMainFrame(),
                                    ex.getMessage(),
                                    HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.ERROR_MESSAGE);
                            ApplicationLog.log(LogSeverity.MINOR,
                                    "Exception occured" + ex.getMessage());
                        }
                    // Closes the dialog after a deletion or after a reported failure; the early
                    // returns above skip this line.
                    dispose();
                }
            } finally {
                facade.close();
            }

    }

    /** Calls when the <code>cancel</code> button is clicked.
     * Closes the dialog and clean up the resources.
     * @throws Exception If an exception occurred during the
     * handling of close event */
    @Override
    protected void cancelButtonHandler() throws Exception {

        // Closes without contacting the host, because no configuration facade is open in this
        // handler.
        dispose();

    }

    /**
     * This method performs the actions for the vNIC deletion.
     *
     * @throws Exception
     *             If an exception occurred during the handling of vNIC deletion
     *             .
     */
    @Override
    protected void applyButtonHandler() throws Exception {
        final Object[] options = {"OK", "Cancel"};

        final String portMac = port.getPortData().getLocalPortMAC();

        final HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
        final VNICConfigurationFacade facade
                = new VNICConfigurationFacade(hostReq);

            try {
            // Follows the same two flows as okButtonHandler, but nothing in this handler disposes
            // the dialog, so after a deletion the refreshed table stays on screen for further
            // changes.
            boolean isDeletingAll = vNICDeletionPanel.isDeletingAll();

            if (isDeletingAll) {

                String warningMsg = " ";
                warningMsg = ResourceManager
                        .getString("text.message.vNICDeletionAll");
    
                // Same index mapping as in okButtonHandler: Cancel (1) or closing the window (-1)
                // stops here before anything is deleted.
                int option = JOptionPane.showOptionDialog(vNICDeletionPanel,
                        warningMsg, HBAGuiUtil.getTitleMessage(),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE, null, options,
                        options[1]);
                if (option == JOptionPane.NO_OPTION 
                        || option == JOptionPane.CLOSED_OPTION) {
                    return;
                }

                try {
                    // The deletion runs before the reboot notice, whose answer is not used; the
                    // table is then refreshed to drop the removed entries.
                    facade.deleteVnics(portMac, vNICDeletionPanel.getSelectedPcifn());
                    String msg = ResourceManager
                                .getString("text.message.vNICDeletionReboot");
                        option = JOptionPane.showConfirmDialog(
                                HBAApplication.getMainFrame(), msg,
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.OK_CANCEL_OPTION);
                        vNICDeletionPanel.updateVnicTable();

                 } catch (ConnectionFailureException ex) {
                    JOptionPane.showMessageDialog(
                            HBAApplication.getMainFrame(), ex.getMessage(),
                            HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                } catch (ConfigurationFailureException e) {
                    JOptionPane.showMessageDialog(
                            HBAApplication.getMainFrame(), e.getMessage(),
                            HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                    ApplicationLog.log(LogSeverity.MINOR,
                            "Exception occured" + e.getMessage());
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(
                            HBAApplication.getMainFrame(), ex.getMessage(),
                            HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                    ApplicationLog.log(LogSeverity.INFO,
                            "Exception occured" + ex.getMessage());
                }

            } else {

                String[] vNICWwnArray=vNICDeletionPanel.getSelectedPcifn();

                // Unlike OK, an empty selection here reports an error and leaves the dialog open.
                if(vNICWwnArray.length==0){
                    JOptionPane.showMessageDialog(
                            vNICDeletionPanel,
                            ResourceManager.
                                    getString("text.message.vNICNoneSelected"),
                            HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                String warningMsg = " ";
                warningMsg = ResourceManager
                        .getString("text.message.vNICDeletion");
                int option = JOptionPane.showOptionDialog(vNICDeletionPanel,
                        warningMsg, HBAGuiUtil.getTitleMessage(),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE, null, options, options[1]);
                if (option == JOptionPane.NO_OPTION 
                        || option == JOptionPane.CLOSED_OPTION) {
                    return;
                }

                try {
                    // In the per-selection flow, Apply deletes right after the warning and only
                    // then shows the reboot notice, the same order as the delete-all flow rather
                    // than the order OK uses.
                    facade.deleteVnics(portMac, vNICDeletionPanel.getSelectedPcifn());
                    String msg = ResourceManager
                                .getString("text.message.vNICDeletionReboot");
                        option = JOptionPane.showConfirmDialog(
                                HBAApplication.getMainFrame(), msg,
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.OK_CANCEL_OPTION);
                        vNICDeletionPanel.updateVnicTable();

                 } catch (ConnectionFailureException ex) {
                    JOptionPane.showMessageDialog(
                            HBAApplication.getMainFrame(), ex.getMessage(),
                            HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                } catch (ConfigurationFailureException e) {
                    JOptionPane.showMessageDialog(
                            HBAApplication.getMainFrame(), e.getMessage(),
                            HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                    ApplicationLog.log(LogSeverity.MINOR,
                            "Exception occured" + e.getMessage());
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(
                            HBAApplication.getMainFrame(), ex.getMessage(),
                            HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                    ApplicationLog.log(LogSeverity.INFO,
                            "Exception occured" + ex.getMessage());
                }
            }
            } finally {
                // Closes the facade for every path, including the early returns.
                facade.close();
            }
    }

    /**
     * Initiates the help handler to display the help topic related to this
     * screen.
     */
    @Override
    protected void helpButtonHandler() {
        // The help key is the runtime class name, so a subclass would look up its own help topic.
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
    }

}
