/*
 * Shows a non-modal dialog where the user picks an adapter driver file and starts its
 * installation, then shows progress and asks the user to confirm or acknowledge problems. The
 * embedded AdapterDriverUpdatePanel supplies the components, and the dialog wires the Start
 * button, relabels the inherited OK/Cancel buttons as Close/Help, and resizes itself when the
 * details area expands or collapses. The Start button runs validateInputs and then launches an
 * AdapterDriverUpdateTask. setIsUpdateStarted holds the shared in-progress flag, which locks the
 * controls and blocks closing the window. The public confirm and processValidationError methods
 * show modal prompts on this dialog and return the user's choice as a boolean.
 */
package com.obroren.hba.gui.driver;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.components.BTextArea;
import com.obroren.common.ui.dialog.BOkCancelDialog;
import com.obroren.hba.exception.AdapterDriverManagementException;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdapterDriverUpdateDialog extends BOkCancelDialog {

    private static Log LOG = LogFactory.getLog(AdapterDriverUpdateDialog.class
            .getName());

    private AdapterDriverUpdatePanel drvUpdatePanel;

    /**
     * Written only by setIsUpdateStarted and read by windowClosing, so the window cannot be closed
     * while an installation is marked as running.
     */
    private boolean isDriverUpdateInProgress = false;

    /**
     * Which constructor runs decides whether hostVO or hbaVO is set; the other stays null.
     */
    private HostVO hostVO;
    
    private HbaVO hbaVO;
    
    public AdapterDriverUpdateDialog(JFrame owner, String title, HostVO hostVO) {
        super(owner, false, title, false);
        // Exceptions from initialize or initGui are logged and swallowed, so construction always
        // finishes and the title is still set, even if the panel was never built.
        try {
        	this.hostVO = hostVO;
            initialize();
            initGui();
        } catch (Exception e) {
            LOG.error("Exception thrown while cancelling current "
                    + "Realtime graphing task in executor", e);
        }
        setTitle(title);
    }
    
    public AdapterDriverUpdateDialog(JFrame owner, String title, HbaVO hbaVO) {
        super(owner, false, title, false);
        try {
        	this.hbaVO = hbaVO;
            initialize();
            initGui();
        } catch (Exception e) {
            LOG.error("Exception thrown while cancelling current "
                    + "Realtime graphing task in executor", e);
        }
        setTitle(title);
    }

    private void initGui() throws Exception {
        getContentPane().setLayout(new BorderLayout());

        JPanel mainPanel = createMainPanel();
        this.drvUpdatePanel = new AdapterDriverUpdatePanel();
        mainPanel.setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(drvUpdatePanel);

        // The Start button never starts a task directly; performInstallation validates the inputs
        // first.
        drvUpdatePanel.getStartButton().addActionListener(
            new java.awt.event.ActionListener() {
        
                public void actionPerformed(java.awt.event.ActionEvent ae) {
                    performInstallation();
                }
            });
        
        // Expanding or collapsing the details area triggers pack(), so the dialog grows or shrinks
        // to the panel's new preferred size.
        drvUpdatePanel.addExpCollapseListener(new ExpCollapseResizer());

        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

        // The inherited OK button becomes Close with action command "Cancel", and the Cancel
        // button becomes Help with command "Help". actionPerformed dispatches on these exact
        // strings, so they must change together.
        String l_cancleButText = ResourceManager
                .getString("text.button.CloseButinStats");
        this.okButton.setText(l_cancleButText);
        this.okButton.setActionCommand("Cancel");
        String canceltooltip = ResourceManager
                .getString("text.tooltip.CloseButtoninStats");
        this.okButton.setToolTipText(canceltooltip);
        this.okButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_CLOSE_MNEMONIC));

        String helpbt = ResourceManager.getString("text.button.HelpButinStats");
        this.cancelButton.setText(helpbt);
        this.cancelButton.setActionCommand("Help");
        String helptooltip = ResourceManager
                .getString("text.tooltip.HelpButtoninStats");
        this.cancelButton.setToolTipText(helptooltip);
        this.cancelButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_HELP_MNEMONIC));

        // The minimum of 630x215 still leaves room for the collapsed form, and the initial 630x430
        // leaves room for the details area.
        setMinimumSize(new Dimension(630, 215));
        setSize(new Dimension(630, 430));
    }

    public void windowClosing(WindowEvent e) {
        // While an update runs, closing only shows an error and the dialog stays open. Otherwise
        // closing goes through the Close button, so it follows the same path as clicking it.
        if (isDriverUpdateInProgress) {
            String message = "Dialog cannot be closed since the driver\n" +
            "update is in progress.";
            JOptionPane.showMessageDialog(this, message, "HCM Message",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            this.okButton.doClick();
        }
    }

    /**
     * Receives the relabeled button commands: "Cancel" (the Close button) disposes the dialog,
     * "Help" opens help keyed by this class name, and any other command is ignored.
     */
    public void actionPerformed(ActionEvent ae) {
        if ("Cancel".equals(ae.getActionCommand())) {
            dispose();
        } else if ("Help".equals(ae.getActionCommand())) {
            launchDriverUpdateHelpDialog();
        }
    }
    
    public BTextArea getInstallationProgressTextArea() {
        return drvUpdatePanel.getInstallProgressTextArea();
    }
    
    /**
     * Returns null when the dialog was built with the HbaVO constructor.
     */
    public HostVO getHostVO() {
    	return hostVO;
    }
    
    
    private void performInstallation() {
        if (validateInputs()) {
            // Resetting to false first clears any leftover status label and icon before the
            // started state is applied.
            setIsUpdateStarted(false);
            drvUpdatePanel.getSelectedFile();
            drvUpdatePanel.getInstallProgressTextArea().setText("Ready \n");
            ApplicationLog.log(LogSeverity.MAJOR, 
                    "Starting the driver installation task.");
            setIsUpdateStarted(true);
            // The task is created and run through execute(). This method never calls
            // setIsUpdateStarted(false), so the controls stay disabled until something else does.
            AdapterDriverUpdateTask instTask = new AdapterDriverUpdateTask(null);
            instTask.execute();
        }
    }
    
    /**
     * Returns true only when the location field names an existing, non-directory file. On each
     * failure it shows a modal error, and it performs no other side effects.
     */
    private boolean validateInputs() {

        boolean isValid = true;
        File driverFile;
        String location = drvUpdatePanel.getDrvLocationTF().getText();

        // The field holds only a file name after Browse, so the chooser's File, which carries the
        // full path, is preferred when its name matches the text.
        File selectedFile = drvUpdatePanel.getSelectedFile();
        driverFile = selectedFile;
        // For example, if Browse chose /opt/drv/a.tar and the field reads "A.TAR", the chooser's
        // file is used, because the match ignores case. If the user typed /tmp/b.tar instead, new
        // File("/tmp/b.tar") is checked.
        if (selectedFile == null 
            || ! location.equalsIgnoreCase(selectedFile.getName())) {
            driverFile = new File(location);
        }

        // Blank or whitespace-only text and directories share the "field empty" message. Only a
        // non-blank, non-directory path reaches the existence check.
        if (location.trim().length() == 0 || driverFile.isDirectory()) {
            String message = ResourceManager
                    .getString("text.message.driverFileFieldEmpty");
            JOptionPane.showMessageDialog(this, message, "HCM Message",
                    JOptionPane.ERROR_MESSAGE);
            isValid = false;
        } else {
            if (! driverFile.exists()) {
                String message = ResourceManager
                        .getString("text.message.driverFileNotExists", 
                                location);
                JOptionPane.showMessageDialog(this, message, "HCM Message",
                        JOptionPane.ERROR_MESSAGE);
                isValid = false;
            }
        }

        return isValid;
    }
    
    /**
     * Synchronized so the flag and control states are changed by one caller at a time. Passing
     * true shows the waiting text and icon; passing false clears them.
     */
    public synchronized void setIsUpdateStarted(boolean isStarted) {

        this.isDriverUpdateInProgress = isStarted;
        
        if (isStarted) {
            drvUpdatePanel.getInstallProgressTextArea().setText("Ready \n");
            drvUpdatePanel.getInstProgressLabel().setText("Installing the driver...");

            // A missing icon is only logged. The rest of the state change, including disabling the
            // controls, still happens.
            try {
                Icon waitingIcon = ImageManager.getIcon("com/obroren/hba/resources/waiting.gif");
                drvUpdatePanel.getInstProgressIconLabel().setIcon(waitingIcon);
            } catch (Exception e) {
                LOG.error("Waiting icon(waiting.gif) is not found. " 
                        + e.getMessage(), e);
            }
        } else {
            drvUpdatePanel.getInstProgressLabel().setText("");
            drvUpdatePanel.getInstProgressIconLabel().setIcon(null);            
        }
        
        // Start, Browse and Close are disabled together while running and re-enabled together
        // afterwards.
        boolean enable = ! isStarted;
        drvUpdatePanel.getStartButton().setEnabled(enable);
        drvUpdatePanel.getBrowseButton().setEnabled(enable);
        this.okButton.setEnabled(enable);
    }
    
    /**
     * Returns true only for OK. Cancel and closing the prompt, which gives CLOSED_OPTION, both
     * return false.
     */
    public boolean confirmToUseLinuxNoMatchingBinary() {
        boolean allowNoArch = false;
        
        String message = ResourceManager
        	.getString("text.message.linuxNoArchConfirm");
        int option = JOptionPane.showConfirmDialog(this, message, 
                HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
        
        if (option == JOptionPane.OK_OPTION) {
        	allowNoArch = true;
        }
        
        return allowNoArch;
    }
    
    /**
     * Returns true only for Yes. No and closing the prompt both return false.
     */
    public boolean confirmToExtendNewAgentPollTime() {
        boolean extendPollTime = false;
        
        String message = ResourceManager
            .getString("text.message.newAgentPollExtendConfirm");
        int option = JOptionPane.showConfirmDialog(this, message, 
                HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION);
        
        if (option == JOptionPane.YES_OPTION) {
            extendPollTime = true;
        }
        
        return extendPollTime;
    }
    
    /**
     * Treats the exception's message as a resource key and its parameters as format arguments. It
     * returns true only when the user accepts the missing-metadata warning; every other path shows
     * an error and returns false.
     */
    public boolean processValidationError(AdapterDriverManagementException ame) {
        boolean noError = false;
        
        String message = null;
        String errorMsgKey = ame.getMessage();
        if (errorMsgKey != null) {
            message = ResourceManager.getString(errorMsgKey, ame.getParameters());
            Throwable cause = ame.getCause();
            String errReason = (cause  == null) ? null : cause.getMessage(); 

            // Missing metadata is the one recoverable case: the key-based message is replaced by a
            // warning, and OK lets the caller continue.
            if ("text.message.drFileMetaDataNotFound".equalsIgnoreCase(errorMsgKey)) {
                message = ResourceManager.getString(
                        "text.message.drFileMetaDataNotFoundWarning",
                        ame.getParameters());
                int option = JOptionPane.showConfirmDialog(this, message, 
                        HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
                
                if (option == JOptionPane.OK_OPTION) {
                    noError = true;
                }
                
            } else if (errReason != null && errReason.trim().length() > 0) {
                // The cause's message is appended only when it is non-blank. For example, a cause
                // message of "   " takes the plain-message branch below.
                JOptionPane.showMessageDialog(this, message + "\nReason - " 
                        + errReason, 
                        "HCM Message", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, message, "HCM Message",
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // A null message key has no specific text, so a generic validation error is shown.
            message = ResourceManager
            .getString("text.message.drFileValidateGenericError");
            JOptionPane.showMessageDialog(this, message, "HCM Message",
                    JOptionPane.ERROR_MESSAGE);
        }
        
        return noError;
    }

    private void launchDriverUpdateHelpDialog() {
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
    }
    
    private class ExpCollapseResizer implements ActionListener {
    
        public void actionPerformed(ActionEvent ae) {
            // Uses the outer dialog's pack(), so layout follows the panel's current preferred
            // size.
            AdapterDriverUpdateDialog.this.pack();
        }
    }
    /**
     * Opens the dialog on the event dispatch thread, with an empty HostVO and a throwaway frame as
     * owner.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new AdapterDriverUpdateDialog(new JFrame(), "title", new HostVO()).setVisible(true);
            }
        });
   }


}
