/*
 * Shows a dialog for installing an adapter driver file, a boot image file, or both, then validates
 * the chosen paths and starts background update tasks. A host-level dialog, built from a HostVO,
 * allows both files. An adapter-level dialog, built from an HbaVO, disables the driver field and
 * requires a boot image. When a driver file is entered, the driver task starts first, and
 * notifyBootImageUpdate can then start the boot image task if a boot image is also entered and the
 * error text it receives is empty. The two in-progress flags, changed through synchronized
 * setters, enable or disable the controls and block closing while either update runs. Each task
 * gets this dialog and can use its public getters, setters and prompt methods.
 */
package com.obroren.hba.gui.driver;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.components.BTextArea;
import com.obroren.common.ui.dialog.BOkCancelDialog;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.exception.AdapterDriverManagementException;
import com.obroren.hba.exception.BootImageManagementException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.firmware.AdapterBootImageUpdateTask;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdapterSoftwareUpdateDialog extends BOkCancelDialog {

    private static Log LOG = LogFactory.getLog(AdapterSoftwareUpdateDialog.class.getName());
    private AdapterSoftwareUpdatePanel softwareUpdatePanel;
    /**
     * Reset to false at the start of every install run and set true just before a task is
     * executed; read by windowClosing and updateControls.
     */
    private boolean isDriverUpdateInProgress = false;
    private boolean isBootImageUpdateInProgress = false;
    private HostVO hostVO;
    private HbaVO hbaVO;
    /**
     * Stays null when the GIF cannot be loaded, so the progress label then shows no spinner.
     */
    private Icon waitingIcon = null;
    /**
     * True only when the dialog was built with a non-null HostVO. It enables the driver location
     * field and browse button, and it lifts the rule that a boot image must be chosen.
     */
    private boolean launchedAtHostLevel = false;

    /**
     * Adapter-level dialog: hostVO stays null, so getAdapterWwnList reads only this adapter and a
     * boot image file is mandatory.
     */
    public AdapterSoftwareUpdateDialog(JFrame owner, String title, HbaVO hbaVO) {
        this(owner, title, null, hbaVO);
    }

    /**
     * Host-level dialog covering every adapter in the host's HBA list.
     */
    public AdapterSoftwareUpdateDialog(JFrame owner, String title, HostVO hostVO) {
        this(owner, title, hostVO, null);
    }

    private AdapterSoftwareUpdateDialog(JFrame owner, String title, HostVO hostVO,
            HbaVO hbaVO) {
        super(owner, false, title, false);
        // Any setup failure is only logged, so the caller may get a partly built dialog. The
        // fields are assigned before initGui because initGui reads launchedAtHostLevel to enable
        // the driver controls.
        try {
            this.hostVO = hostVO;
            this.hbaVO = hbaVO;
            this.launchedAtHostLevel = hostVO != null;
            initialize();
            initGui();
            initIcon();
        } catch (Exception e) {
            LOG.error("Exception thrown while initializing the Adapter Software dialog", e);
        }
    }

    private void initGui() throws Exception {
        this.getContentPane().setLayout(new BorderLayout());
        JPanel mainPanel = createMainPanel();
        softwareUpdatePanel = new AdapterSoftwareUpdatePanel();
        mainPanel.setLayout(new BorderLayout());
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(softwareUpdatePanel);

        // Start runs validation and then whichever update tasks the entered paths call for.
        softwareUpdatePanel.getStartButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                performInstallation();
            }
        });

        // Re-packs the dialog whenever the panel's expandable section is shown or hidden.
        softwareUpdatePanel.addExpCollapseListener(new ExpCollapseResizer());

        this.getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

        // The inherited OK button is relabelled Close and given the action command "Cancel", so
        // actionPerformed disposes the dialog when it is pressed.
        String closeButtonTxt = ResourceManager.getString("text.button.CloseButinStats");
        okButton.setText(closeButtonTxt);
        okButton.setActionCommand("Cancel");
        String closetooltip = ResourceManager.getString("text.tooltip.CloseButtoninStats");
        okButton.setToolTipText(closetooltip);
        okButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_CLOSE_MNEMONIC));

        // The inherited Cancel button is relabelled Help and routed to the help viewer through the
        // "Help" command.
        String helpbt = ResourceManager.getString("text.button.HelpButinStats");
        cancelButton.setText(helpbt);
        cancelButton.setActionCommand("Help");
        String helptooltip = ResourceManager.getString("text.tooltip.HelpButtoninStats");
        cancelButton.setToolTipText(helptooltip);
        cancelButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_HELP_MNEMONIC));

        // Driver files can only be chosen from the host-level dialog; updateControls keeps the
        // browse button tied to the same flag.
        softwareUpdatePanel.getDrvLocationTF().setEnabled(launchedAtHostLevel);
        softwareUpdatePanel.getDrBrowseButton().setEnabled(launchedAtHostLevel);

        setMinimumSize(new Dimension(670, 255));
        setSize(new Dimension(670, 470));
        this.pack();

    }

    private void initIcon() {
        try {
            waitingIcon = ImageManager.getIcon("com/obroren/hba/resources/waiting.gif");
        } catch (Exception e) {
            LOG.error("Waiting icon(waiting.gif) is not found. " + e.getMessage(), e);
        }
    }

    /**
     * Closing the window is refused with an error message while either update is running; when
     * idle it clicks Close, which ends in dispose.
     */
    public void windowClosing(WindowEvent e) {
        if (!isDriverUpdateInProgress && !isBootImageUpdateInProgress) {
            okButton.doClick();
        } else {
            String message = ResourceManager.getString("text.message.suCloseDlgError");
            JOptionPane.showMessageDialog(this, message, "HCM Message", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Handles the renamed buttons by action command: "Cancel" closes the dialog and "Help" opens
     * help. Any other command is ignored.
     */
    public void actionPerformed(ActionEvent ae) {
        if ("Cancel".equals(ae.getActionCommand())) 
        {
            this.dispose();
        } else if ("Help".equals(ae.getActionCommand())) 
        {
            launchDriverUpdateHelpDialog();
        }
    }

    public BTextArea getInstallationProgressTextArea() {
        return softwareUpdatePanel.getInstallProgressTextArea();
    }

    public File getSelectedDriverFile() {
        return softwareUpdatePanel.getSelectedDriverFile();
    }

    public File getSelectedBootImageFile() {
        return softwareUpdatePanel.getSelectedBimFile();
    }

    public HostVO getHostVO() {
        return hostVO;
    }

    /**
     * Builds one identifier per adapter, using the WWN when it is non-null and non-empty and the
     * MAC otherwise. For example, a host with adapters whose WWNs are "10:00:..." and "" yields
     * that WWN followed by the second adapter's MAC. When hostVO is null, this relies on hbaVO
     * being non-null.
     */
    public List<String> getAdapterWwnList() {
        List<String> adapterWwnList = new ArrayList<String>();
        if (hostVO != null) {
            HbaVO[] hbaList = hostVO.getHbaList();
            for (int i = 0; i < hbaList.length; i++) {
                if (hbaList[i].getHbaData().getWwn() != null && !hbaList[i].getHbaData().getWwn().isEmpty()) {
                    adapterWwnList.add(hbaList[i].getHbaData().getWwn());
                } else {
                    adapterWwnList.add(hbaList[i].getHbaData().getHbaMAC());
                }
            }
        } else {
            if (hbaVO.getHbaData().getWwn() != null && !hbaVO.getHbaData().getWwn().isEmpty()) {
                adapterWwnList.add(hbaVO.getHbaData().getWwn());
            } else {
                adapterWwnList.add(hbaVO.getHbaData().getHbaMAC());
            }
        }

        return adapterWwnList;
    }

    /**
     * Takes the driver step's error text. If no boot image path is entered, nothing happens. If
     * the text is empty, the boot image update starts and keeps the existing progress log.
     * Otherwise, the error and a "cannot proceed" message are appended to the progress log and
     * logged, and the boot image update is skipped.
     */
    public void notifyBootImageUpdate(String drvUpdateErr) {
        if (isBooleanUpdateSelected()) {
            if (StringUtil.isStringEmpty(drvUpdateErr)) {
                startBootImageUpdate(true);
            } else {
                softwareUpdatePanel.getInstallProgressTextArea().append("\nReady\n");
                softwareUpdatePanel.getInstallProgressTextArea().append(drvUpdateErr);
                softwareUpdatePanel.getInstallProgressTextArea().append("\n");
                String errMsg = ResourceManager.getString("text.message.bimUpdateCannotProcced");
                softwareUpdatePanel.getInstallProgressTextArea().append(errMsg);
                ApplicationLog.log(LogSeverity.INFO, drvUpdateErr + ". " + errMsg);
            }
        }
    }

    /**
     * Both flags are cleared before starting so that a new run begins from an idle state. A driver
     * path takes precedence; a boot image entered along with it is handled later through
     * notifyBootImageUpdate, not here.
     */
    private void performInstallation() {
        if (validateInputs()) {
            isDriverUpdateInProgress = false;
            isBootImageUpdateInProgress = false;
            if (isDriverUpdateSelected()) {
                startDriverUpdate();
            } else if (isBooleanUpdateSelected()) {
                startBootImageUpdate(false);
            } else {
                LOG.error("Error: Either driver or boot image update option should be selected");
            }
        }
    }

    /**
     * Checks the driver file first and checks the boot image only if the driver passed. The
     * missing-selection rules run regardless of that result, so more than one dialog can appear.
     * For example, at adapter level with both fields blank, only the "no boot image" warning is
     * shown. At host level with both fields blank, the "no file selected" warning is shown.
     */
    private boolean validateInputs() {
        boolean isValid = true;
        // Blank or whitespace-only text counts as not entered.
        boolean drvLocEntered = softwareUpdatePanel.getDrvLocationTF().getText().trim().length() != 0;
        boolean bimLocEntered = softwareUpdatePanel.getBimLocationTF().getText().trim().length() != 0;

        if (drvLocEntered) {
            isValid = validateDriverFileInput();
        }
        if (isValid && bimLocEntered) {
            isValid = validateBimFileInput();
        }

        if (!launchedAtHostLevel && !bimLocEntered) {
            String noBimFileSelectErrMsg = ResourceManager.getString("text.message.suNoBimFileSelectError");
            JOptionPane.showMessageDialog(this, noBimFileSelectErrMsg,
                    "HCM Message",
                    JOptionPane.WARNING_MESSAGE);
            isValid = false;
        } else if (!drvLocEntered && !bimLocEntered) {
            String noFileSelectErrMsg = ResourceManager.getString("text.message.suNoFileSelectError");
            JOptionPane.showMessageDialog(this, noFileSelectErrMsg,
                    "HCM Message",
                    JOptionPane.WARNING_MESSAGE);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Builds the driver-specific messages, with the typed location inserted into the "not exists"
     * text, and delegates to the shared check.
     */
    private boolean validateDriverFileInput() {
        String dfLocation = softwareUpdatePanel.getDrvLocationTF().getText();
        File selectedFile = softwareUpdatePanel.getSelectedDriverFile();
        String emptyErrMsg = ResourceManager.getString("text.message.driverFileFieldEmpty");
        String noFileErrMsg = ResourceManager.getString("text.message.driverFileNotExists", dfLocation);
        return validateInputs(dfLocation, selectedFile, emptyErrMsg, noFileErrMsg);
    }

    /**
     * Same as the driver check, but uses the boot image field, the selected boot image file and
     * the boot image message keys.
     */
    private boolean validateBimFileInput() {
        String dfLocation = softwareUpdatePanel.getBimLocationTF().getText();
        File selectedFile = softwareUpdatePanel.getSelectedBimFile();
        String emptyErrMsg = ResourceManager.getString("text.message.bimFileFieldEmpty");
        String noFileErrMsg = ResourceManager.getString("text.message.bimFileNotExists", dfLocation);
        return validateInputs(dfLocation, selectedFile, emptyErrMsg, noFileErrMsg);
    }

    /**
     * The File picked through the panel is used only when the field text equals its bare name,
     * ignoring case; otherwise the typed text is turned into a new File. For example, choosing
     * /tmp/a.bin makes the field read "a.bin" and the picked file is used, while a typed
     * "/opt/b.bin" is checked as a path. Empty text or a directory gives the empty-field error,
     * and a path that does not exist gives the not-found error.
     */
    private boolean validateInputs(String locTFValue, File selectedFile, String emptyErrMsg,
            String noFileErrMsg) {
        boolean isValid = true;
        File drvOrBimFile = selectedFile;
        if (selectedFile == null || !locTFValue.equalsIgnoreCase(selectedFile.getName())) {
            drvOrBimFile = new File(locTFValue);
        }
        if (locTFValue.trim().length() == 0
                || drvOrBimFile.isDirectory()) {
            JOptionPane.showMessageDialog(this, emptyErrMsg,
                    "HCM Message",
                    JOptionPane.ERROR_MESSAGE);
            isValid = false;
        } else if (!drvOrBimFile.exists()) {
            JOptionPane.showMessageDialog(this, noFileErrMsg,
                    "HCM Message",
                    JOptionPane.ERROR_MESSAGE);
            isValid = false;
        }
        return isValid;
    }

    private void startDriverUpdate() {
        // Replaces any earlier log text, because a driver run always begins a fresh install
        // sequence.
        softwareUpdatePanel.getInstallProgressTextArea().setText("Ready \n");
        ApplicationLog.log(LogSeverity.INFO, "Starting the driver installation task.");
        softwareUpdatePanel.getInstProgressLabel().setText(ResourceManager.getString("text.message.driverUpdateProgressMsg"));
        softwareUpdatePanel.getInstProgressIconLabel().setIcon(waitingIcon);
        // The flag is set before execute so that Start, Browse and Close are disabled before the
        // task can do any work.
        setIsDriverUpdateStarted(true);
        AdapterDriverUpdateTask instTask = new AdapterDriverUpdateTask(this);
        instTask.execute();
    }

    /**
     * When followedByDrvUpdate is true, the output is appended so the driver step's log stays
     * visible. A standalone boot image run clears the log instead.
     */
    private void startBootImageUpdate(boolean followedByDrvUpdate) {

        if (followedByDrvUpdate) {
            softwareUpdatePanel.getInstallProgressTextArea().append("\nReady \n");
            ApplicationLog.log(LogSeverity.INFO, "Starting the boot image update task after driver update.");
        } else {
            // At adapter level, the user is warned when the cached host has more than one adapter;
            // the warning text indicates that the boot image affects all cards. It is only a
            // warning and does not stop the update.
            if (!launchedAtHostLevel) {
                HostVO host = GuiInfoCache.getInstance().getHost();
                if (host.getHbaList() != null && host.getHbaList().length > 1) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                            ResourceManager.getString("text.message.suBootImageOnAllCards"),
                            HBAGuiUtil.getTitleMessage(), JOptionPane.WARNING_MESSAGE);
                }
            }
            softwareUpdatePanel.getInstallProgressTextArea().setText("Ready \n");
            ApplicationLog.log(LogSeverity.INFO, "Starting the boot image update task.");
        }

        softwareUpdatePanel.getInstProgressLabel().setText(ResourceManager.getString("text.message.bimUpdateProgressMsg"));
        // The progress label and icon are set before the task starts; updateControls clears them
        // again once both flags are false.
        setIsBootImageUpdateStarted(true);
        softwareUpdatePanel.getInstProgressIconLabel().setIcon(waitingIcon);
        AdapterBootImageUpdateTask updateTask = new AdapterBootImageUpdateTask(this);
        updateTask.execute();
    }

    /**
     * True when the driver location field holds text, as judged by StringUtil.isStringEmpty.
     */
    private boolean isDriverUpdateSelected() {
        return !StringUtil.isStringEmpty(softwareUpdatePanel.getDrvLocationTF().getText());
    }

    /**
     * True when the boot image location field holds text; this decides whether a boot image update
     * runs.
     */
    private boolean isBooleanUpdateSelected() {
        return !StringUtil.isStringEmpty(softwareUpdatePanel.getBimLocationTF().getText());
    }

    /**
     * Public and synchronized so that update tasks can clear the flag when they finish; each
     * change refreshes the controls at once.
     */
    public synchronized void setIsDriverUpdateStarted(boolean isStarted) {
        isDriverUpdateInProgress = isStarted;
        updateControls();
    }

    public synchronized void setIsBootImageUpdateStarted(boolean isStarted) {
        isBootImageUpdateInProgress = isStarted;
        updateControls();
    }

    /**
     * Start, both browse buttons and Close are enabled only when neither update is running, and
     * the driver browse button also requires host level. The idle state also clears the progress
     * label and spinner. Help is never disabled.
     */
    private void updateControls() {
        boolean isDrvNotProgress = !isDriverUpdateInProgress;
        boolean isBimNotProgress = !isBootImageUpdateInProgress;
        boolean enable = isDrvNotProgress && isBimNotProgress;

        softwareUpdatePanel.getStartButton().setEnabled(enable);
        softwareUpdatePanel.getDrBrowseButton().setEnabled(enable && launchedAtHostLevel);
        softwareUpdatePanel.getBimBrowseButton().setEnabled(enable);
        okButton.setEnabled(enable);
        if (enable) {
            softwareUpdatePanel.getInstProgressLabel().setText("");
            softwareUpdatePanel.getInstProgressIconLabel().setIcon(null);
        }
    }

    /**
     * Display confirmation message to use the agent binary for Linux which does
     * not have matching arch
     */
    public boolean confirmToUseLinuxNoMatchingBinary() {
        // Only OK returns true; Cancel or closing the prompt returns false.
        boolean allowNoArch = false;
        String message = ResourceManager.getString("text.message.linuxNoArchConfirm");
        int option = JOptionPane.showConfirmDialog(this, message, HBAGuiUtil.getTitleMessage(),
                JOptionPane.OK_CANCEL_OPTION);
        if (option == JOptionPane.OK_OPTION) {
            allowNoArch = true;
        }
        return allowNoArch;
    }

    /**
     * Display confirmation message to extend new agent poll time
     */
    public boolean confirmToExtendNewAgentPollTime() {
        // Only Yes returns true; No or closing the prompt returns false.
        boolean extendPollTime = false;
        String message = ResourceManager.getString("text.message.newAgentPollExtendConfirm");
        int option = JOptionPane.showConfirmDialog(this, message, HBAGuiUtil.getTitleMessage(),
                JOptionPane.YES_NO_OPTION);
        if (option == JOptionPane.YES_OPTION) {
            extendPollTime = true;
        }
        return extendPollTime;
    }

    /**
     * Process the boot image validation error
     * 
     * @param bme
     *            BootImageManagementException object
     * @return boolean true if user confirms to proceed false otherwise
     */
    public boolean processValidationError(BootImageManagementException bme) {
        // The exception message is used as a resource key, with its parameters, to build the error
        // text. Two keys turn the error into a yes/no choice for the user, and all other keys show
        // an error and return false. For example, the key bootImageVersionNotSupportedOnDriver
        // shows a warning naming the current agent version, and choosing Yes returns true so the
        // update can continue.
        boolean noError = false;
        String message = null;
        String drVersion = HCMVersionInfoUtil.getCurrentAgentVersion();

        String errorMsgKey = bme.getMessage();
        if (null != errorMsgKey) {
            message = ResourceManager.getString(errorMsgKey, bme.getParameters());
            Throwable cause = bme.getCause();
            String errReason = cause == null ? null : cause.getMessage();

            // Keys are compared ignoring case, so a differently cased key still reaches the
            // confirmation branch.
            if ("text.message.fileMetaDataNotFound".equalsIgnoreCase(errorMsgKey)) {
                // File metadata does not exist, allow user to decide whether to
                // proceed or not
                message = ResourceManager.getString("text.message.fileMetaDataNotFoundWarning");
                int option = JOptionPane.showConfirmDialog(this, message, HBAGuiUtil.getTitleMessage(),
                        JOptionPane.OK_CANCEL_OPTION);
                if (option == JOptionPane.OK_OPTION) {
                    noError = true;
                }
            } else if ("text.message.bootImageVersionNotSupportedOnDriver".equalsIgnoreCase(errorMsgKey)) {
                // Bootimage version is not supported on the loaded driver
                message = ResourceManager.getString("text.message.bootImageVersionNotSupportedOnDriverWarning", drVersion);
                int option = JOptionPane.showConfirmDialog(this, message, HBAGuiUtil.getTitleMessage(),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (option == JOptionPane.YES_OPTION) {
                    noError = true;
                }
            } else if (errReason != null && errReason.trim().length() > 0) {
                JOptionPane.showMessageDialog(this, message + "\nReason - " + errReason,
                        "HCM Message",
                        JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, message, "HCM Message",
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // unknown error
            message = ResourceManager.getString("text.message.drFileValidateGenericError");
            JOptionPane.showMessageDialog(this, message, "HCM Message",
                    JOptionPane.ERROR_MESSAGE);
        }
        return noError;
    }

    /**
     * Process the driver file/metadata validation error
     * 
     * @param ame
     *            AdapterDriverManagementException object
     * @return boolean true if user confirms to proceed false otherwise
     */
    public boolean processValidationError(AdapterDriverManagementException ame) {
        // Driver counterpart of the boot image handler: only a missing-metadata key lets the user
        // continue, by confirming with OK. Every other key shows an error, with the cause's
        // message appended when it is non-blank, and returns false.
        boolean noError = false;
        String message = null;

        String errorMsgKey = ame.getMessage();
        if (null != errorMsgKey) {
            message = ResourceManager.getString(errorMsgKey, ame.getParameters());
            Throwable cause = ame.getCause();
            String errReason = cause == null ? null : cause.getMessage();

            if ("text.message.drFileMetaDataNotFound".equalsIgnoreCase(errorMsgKey)) {
                // File metadata does not exist, allow user to decide whether to
                // proceed or not
                message = ResourceManager.getString("text.message.drFileMetaDataNotFoundWarning", ame.getParameters());
                int option = JOptionPane.showConfirmDialog(this, message, HBAGuiUtil.getTitleMessage(),
                        JOptionPane.OK_CANCEL_OPTION);
                if (option == JOptionPane.OK_OPTION) {
                    noError = true;
                }
            } else if (errReason != null && errReason.trim().length() > 0) {
                JOptionPane.showMessageDialog(this, message + "\nReason - " + errReason,
                        "HCM Message",
                        JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, message, "HCM Message",
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // unknown error
            message = ResourceManager.getString("text.message.drFileValidateGenericError");
            JOptionPane.showMessageDialog(this, message, "HCM Message",
                    JOptionPane.ERROR_MESSAGE);
        }
        return noError;
    }

    /**
     * Shows a modal error centred on this dialog.
     */
    public void showErrorMessage(String errMessage) {
        JOptionPane.showMessageDialog(this, errMessage, "HCM Message",
                JOptionPane.ERROR_MESSAGE);
    }

    private void launchDriverUpdateHelpDialog() {
        // The help topic is chosen by this class's fully qualified name.
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
    }

    /**
     * Resizes the update dialog based on the advance options visibility
     * 
     */
    private class ExpCollapseResizer implements ActionListener {

        public void actionPerformed(ActionEvent ae) {
            // pack sizes the dialog to the preferred size of its current contents, so it grows or
            // shrinks when the advanced options are shown or hidden.
            AdapterSoftwareUpdateDialog.this.pack();
        }
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String args[]) {
        // Opens a host-level dialog with an empty HostVO on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new AdapterSoftwareUpdateDialog(new JFrame(), "title", new HostVO()).setVisible(true);
            }
        });
    }
}
