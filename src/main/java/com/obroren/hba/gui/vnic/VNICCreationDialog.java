package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.facade.VNICConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * This dialog is used for creating VNIC with specified min and max bandwidth.
 * This dialog has various buttons such as <code>Ok</code>,
 * <code>Cancel</code>, <code>Apply</code>, <code>Help</code>.
 * <p>
 * Once vNIC is created, a host reboot is needed for changes to be effective.
 */
public class VNICCreationDialog extends BOkCancelApplyHelpDialog {

    /**
     * The serial no for the class.
     */
    private static final long serialVersionUID = -5736683918583275660L;

    /**
     * Panel which holds the vNIC min and max bandwidth details with specific
     * port MAC.
     */
    private VNICCreationPanel vNICCreatePanel;

    /**
     * A port which is selected for vNIC creation. 
     */
    private PortVO port;

    /**
     * Display error message<code>True</code>.
     */
    boolean isErrorMsgDisplay = false;

    /**
     * Non Default constructor.
     * <p>
     * This constructor requires a parent frame & dialog title & a PortVO.
     * 
     * @param frame
     *            The frame to be used for modality with the dialog.
     * @param title
     *            The dialog title.
     * @param port
     *            A port which is selected for vNIC creation.
     */
    public VNICCreationDialog(final Frame frame, final String title,
            final PortVO port) {
        // Modal parent dialog. The modality type set here is replaced by DOCUMENT_MODAL in
        // initGui.
        super(frame, true, title, false);
        try {
            // The port must be assigned before initialize(), because the panel built in initGui
            // reads it.
            this.port = port;
            initialize();
        } catch (Exception e) {
            // Initialization failures are only printed, so the constructor still returns a dialog
            // that may be partly built.
            e.printStackTrace();
        }
    }

    /**
     * Initializes the GUI layout along with panel with max and min vNIC details.
     */
    public void initGui() {
        getContentPane().setLayout(new BorderLayout());
        vNICCreatePanel = new VNICCreationPanel(port);
        getContentPane().add(vNICCreatePanel, BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        // DOCUMENT_MODAL blocks only windows in the same document, not every window in the
        // application.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        pack();
    }

    /**
     * This method performs the actions for the vNIC creation based on
     * the min and bandwidth specify.
     * 
     * @throws If an exception occurred during the handling of vNIC creation
     * .
     */
    @Override
    protected void okButtonHandler() throws Exception {
        String warningMsg = " ";
 
        warningMsg = "Invalid Bandwidth value.MinBandwidth is greater than Max Bandwidth";

        // Only a minimum strictly above the maximum is rejected. Equal values such as 500 and 500
        // are accepted.
        if (vNICCreatePanel.getMinBandWidth() > vNICCreatePanel
                .getMaxBandWidth()) {
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                    warningMsg, HBAGuiUtil.getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);
            // Returning here keeps the dialog open so the user can correct the values.
            return;
        }
        final VNICConfigurationFacade facade = new VNICConfigurationFacade(
                GuiInfoCache.getInstance().getHostReq());

                try {
                    // getPortMAC is static and reads the port most recently passed to any
                    // VNICCreationPanel.
                    facade.createVnic(VNICCreationPanel.getPortMAC(),
                            vNICCreatePanel.getMinBandWidth(),
                            vNICCreatePanel.getMaxBandWidth());
                    warningMsg = "vNIC is created successfully. A host reboot is needed for changes to be effective";
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                    warningMsg, HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.INFORMATION_MESSAGE);
                } catch (ConfigurationFailureException e) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                            e.getMessage(), HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                    // Only ConfigurationFailureException is caught here. Any other exception
                    // propagates, the finally block still closes the facade, and dispose() is
                    // skipped.
                    ApplicationLog.log(LogSeverity.MINOR,
                            "vNIC Creation Error: " + e.getMessage());
                } finally {
                    // The facade is closed whether creation succeeded or failed.
                    facade.close();
                }
                // OK closes the dialog after a success and after a reported configuration failure
                // alike.
                dispose();
    }

    /**
     * Calls when the <code>cancel</code> button is clicked.
     * 
     * @throws Exception
     *             If an exception occurred during the handling of close event.
     */
    @Override
    protected void cancelButtonHandler() throws Exception {
        dispose();
    }

    /**
     * This method performs the actions for the vNIC creation based on
     * the min and bandwidth specify.
     * 
     * @throws If an exception occurred during the handling of vNIC creation
     * .
     */
    @Override
    protected void applyButtonHandler() throws Exception {
        String warningMsg = " ";
 
        warningMsg = "Invalid Bandwidth value.MinBandwidth is greater than Max Bandwidth";

        if (vNICCreatePanel.getMinBandWidth() > vNICCreatePanel
                .getMaxBandWidth()) {
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                    warningMsg, HBAGuiUtil.getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        final VNICConfigurationFacade facade = new VNICConfigurationFacade(
                GuiInfoCache.getInstance().getHostReq());

            try {
                // Apply leaves the dialog open, so every further click calls createVnic again with
                // the current values.
                facade.createVnic(VNICCreationPanel.getPortMAC(),
                        vNICCreatePanel.getMinBandWidth(),
                        vNICCreatePanel.getMaxBandWidth());
                warningMsg = "vNIC is created successfully. A host reboot is needed for changes to be effective";
                JOptionPane
                        .showMessageDialog(HBAApplication.getMainFrame(),
                                warningMsg, HBAGuiUtil.getTitleMessage(),
                                JOptionPane.INFORMATION_MESSAGE);
            } catch (ConfigurationFailureException e) {
                // Here the failure is shown with the information icon, while OK shows the error
                // icon.
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                        e.getMessage(), HBAGuiUtil.getTitleMessage(),
                        JOptionPane.INFORMATION_MESSAGE);
                ApplicationLog.log(LogSeverity.MINOR,
                        "Exception occured" + e.getMessage());
            } finally {
                facade.close();
            }
    }

    /**
     * Initiates the help handler to display the help topic related to this
     * screen.
     */
    @Override
    protected void helpButtonHandler() {
        HCMHelp.getInstance().showHelp(getClass().getName(), this);
    }

}
