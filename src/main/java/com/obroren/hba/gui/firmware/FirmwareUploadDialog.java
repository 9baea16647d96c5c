/*
 * Modal dialog that uploads a chosen boot image file either to one adapter (HbaVO constructor) or
 * to the eligible adapters of a whole host (HostVO constructor). On OK it optionally validates the
 * file with BootImageFileUtil, depending on a flag read once when the class loads. Two validation
 * outcomes become prompts the user may override and all others abort. After a final confirmation
 * it collects adapter WWNs, starts an UploaderThread that shares an UploadStatus with the dialog,
 * and polls every 30 seconds until the status reports completion or the agent stops answering.
 * While the upload runs the buttons are disabled and closing the window is refused.
 */
package com.obroren.hba.gui.firmware;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.BootImageManagementException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ErrorMessageUtil;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionConstantsIF;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * Dialog that allows the user to upload a new firmware binary.
 * 
 */
public class FirmwareUploadDialog extends BOkCancelHelpDialog {

    private HbaVO hba;

    private HostVO host;

    private boolean isHostLevel = true;

    private BootCodeImageUploadPanel uploadPanel;

    private static final Log log = LogFactory.getLog(FirmwareUploadDialog.class);
    
    /**
     * Defaults to true; if reading the property throws, for example because the key is absent, the
     * flag keeps this default and validation stays on.
     */
    private static boolean BOOT_IMAGE_FILE_VALIDATION_FLAG = true;
    
    static {
        try {
            Configuration config = HBAApplication.getHbaConfig();
            BOOT_IMAGE_FILE_VALIDATION_FLAG = config.getBoolean("bootImage.update.validation.enable");
        } catch (Exception e) {
            log.error("Error in getting boot image file validation flag value from property file.", e);
        }
    }

    /**
     * Constructor.
     * 
     * @param frame -
     *                parent frame.
     * @param title -
     *                dialog title
     * @param hba -
     *                application value object
     */
    public FirmwareUploadDialog(Frame frame, String title, HbaVO hba) {
        super(frame, true, title, false);
        this.hba = hba;
        // False selects the single-adapter paths in okButtonHandler: the HBA warning text and a
        // WWN list holding only this adapter.
        this.isHostLevel = false;
        // Initialization errors are only logged, not rethrown, so the caller still receives a
        // dialog object.
        try {
            initialize();
            initGui();
        } catch (Exception e) {
            Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
        }
    }

    /**
     * Constructor.
     * 
     * @param frame -
     *                parent frame.
     * @param title -
     *                dialog title
     * @param host -
     *                application value object
     */
    public FirmwareUploadDialog(Frame frame, String title, HostVO host) {
        super(frame, true, title, false);
        this.host = host;
        this.isHostLevel = true;
        try {
            initialize();
            initGui();
        } catch (Exception e) {
            Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
        }
    }

    /** Initialize user interface. */
    protected void initGui() throws Exception {
        getContentPane().setLayout(new BorderLayout());

        uploadPanel = new BootCodeImageUploadPanel();
        setPreferredSize(new Dimension(420, 180));
        getContentPane().add(uploadPanel, BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

        // Document-modal blocks input to the other windows of the same top-level window tree while
        // the dialog is shown.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        pack();
    }

    /** Button handler. */
    @Override
    protected void okButtonHandler() throws Exception {

        // A file name is required before uploading
        if (uploadPanel.getFileName().equalsIgnoreCase("")) {

            // Shows the error and returns, leaving the dialog open so the user can pick a file.
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.UploadBlankFileName"),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return;
        }

        File file = uploadPanel.getSelectedFile();
        // A name that does not resolve to an existing file falls through to the UploadNoFile error
        // at the end.
        if ((file != null) && file.exists()) {

            String msg = "";
            int option = JOptionPane.DEFAULT_OPTION;
            
            if(BOOT_IMAGE_FILE_VALIDATION_FLAG) {
                String drVersion = HCMVersionInfoUtil.getCurrentAgentVersion();
                String errorMsg = null;
                String errorMsgKey = null;
               
                try {
                    log.info("Validating the boot image file");
                    BootImageFileUtil.getInstance().validateBootImageFile(file, drVersion);
                } catch (BootImageManagementException bime) {
                    
                    // The exception message is used as a resource key and its parameters fill the
                    // localized text; the key is recorded only for this exception type.
                    errorMsgKey = bime.getMessage();
                    errorMsg = ResourceManager.getString(errorMsgKey, bime.getParameters());
                } catch (Throwable e) {
                    // Other failures leave errorMsgKey null, so they always reach the final error
                    // branch below and abort the upload.
                    errorMsg = (e.getMessage() != null) ? e.getMessage() : e.toString();
                }
               
                if (errorMsg != null) {
                    
                    // Neither the built-in table nor an embedded BootImageInfo.xml described the
                    // file; the user may still continue by pressing OK.
                    if ("text.message.fileMetaDataNotFound".equalsIgnoreCase(errorMsgKey)) {
                        msg = ResourceManager.getString("text.message.fileMetaDataNotFoundWarning");
                        option = JOptionPane.showConfirmDialog(this, msg, HBAGuiUtil.getTitleMessage(),
                                JOptionPane.OK_CANCEL_OPTION);
                        if ((option == JOptionPane.CANCEL_OPTION) || (option == JOptionPane.CLOSED_OPTION)) {
                            return;
                        }
                        
                    } else if ("text.message.bootImageVersionNotSupportedOnDriver".equalsIgnoreCase(errorMsgKey)) {
                        // The image declares no range matching the current driver version;
                        // answering Yes continues the upload anyway.
                        msg = ResourceManager.getString("text.message.bootImageVersionNotSupportedOnDriverWarning", drVersion);
                       
                        option = JOptionPane.showConfirmDialog(this, msg, HBAGuiUtil.getTitleMessage(),
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        if ((option == JOptionPane.NO_OPTION) || (option == JOptionPane.CLOSED_OPTION)) {
                            return;
                        }
                        
                    } else {
                        // Any other validation failure, such as a checksum mismatch or a tar or
                        // meta file that cannot be read, stops the upload without a prompt.
                        log.info("Boot Image file validation failed for " + file.getAbsolutePath());
                        JOptionPane.showConfirmDialog(this, errorMsg, HBAGuiUtil.getTitleMessage(),
                                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            
            } else {
                log.info(ResourceManager.getString("text.message.bootImageFileValidationSkipped"));
            }
            
            String cnaSupportVer = HCMVersionConstantsIF.CNA_UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION;
            // The result decides both the host-level warning text and whether CNA adapters are
            // included in the upload list.
            boolean cnaSupported = HCMVersionInfoUtil.compareAgentVersionsForCompat(cnaSupportVer, HCMVersionInfoUtil
                    .getCurrentAgentVersion());

            if (isHostLevel) {
                msg = ResourceManager.getString("text.message.FCHBAUploadFirmwareWarningHost");
                if (cnaSupported)
                    msg = ResourceManager.getString("text.message.UploadFirmwareWarningHost");
            } else {
                msg = ResourceManager.getString("text.message.UploadFirmwareWarningHba", hba.getHbaData().getWwn());
            }
            option = JOptionPane.showConfirmDialog(this, msg, HBAGuiUtil.getTitleMessage(),
                    JOptionPane.OK_CANCEL_OPTION);
            
            // Only OK continues; cancelling or closing the prompt leaves the dialog open with
            // nothing started.
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
                return;
            }

            // For example, a host with one FC adapter and one CNA adapter and cnaSupported false
            // gives a list holding only the FC adapter's WWN.
            ArrayList<String> hbas = new ArrayList<String>();
            if (isHostLevel) {
                // CNA adapters are included only when the agent supports it
                HbaVO[] hbaList = host.getHbaList();
                for (int i = 0; i < hbaList.length; i++) {
                    HbaVO hbavo = hbaList[i];
                    if (!HBAGuiUtil.isAdapterCNA(hbavo.getHbaData()) || cnaSupported)
                        hbas.add(hbaList[i].getHbaData().getWwn());
                }
            } else
                hbas.add(hba.getHbaData().getWwn());

            uploadPanel.addStatusPanel();
            if (uploadPanel.getBrowseButton() != null)
                uploadPanel.getBrowseButton().setEnabled(false);
            // A disabled cancel button doubles as the upload-in-progress marker that
            // processWindowEvent checks before allowing close.
            cancelButton.setEnabled(false);
            okButton.setEnabled(false);

            // Shared with the uploader thread; the loop below reads it inside synchronized(status)
            // so completion and the error message are read together.
            UploadStatus status = new UploadStatus();
            Thread uploadThread = new UploaderThread(file, hbas, status);
            uploadThread.start();

            boolean isError = false;

            // The first check happens only after 30 seconds, so even a fast upload keeps the
            // dialog busy for at least that long.
            long delay = 30000;

            // This local shadows the host field and is used only for the debug message when the
            // agent stops answering.
            HostRequest host = GuiInfoCache.getInstance().getHostReq();
            DiscoveryFacade discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
            String errMsg = "";

            // The loop has no time limit; it ends only when the status is completed or the agent
            // call throws. An interrupted sleep is logged and the next check simply comes early.
            while (true) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {
                    log.debug(null, ie);
                }

                try {
                    // Just to test if the agent is up and running
                    discoveryFacade.getHost();

                    synchronized (status) {
                        if (status.isCompleted()) {
                            if (status.getErrMsg() != null) {
                                isError = true;
                                errMsg = ErrorMessageUtil.composeErrorMsg(status.getErrMsg());
                            }
                            break;
                        }
                    }
                } catch (Exception ex) {
                    // Any failure to reach the agent ends the wait as a failed upload, even if the
                    // uploader thread is still running.
                    isError = true;
                    errMsg = "HCM Agent not responding.";
                    log.debug("Agent on host: " + host.getIpAddress()
                            + " not responding. Boot code image upload failed.");
                    break;
                }
            }

            // After a failure the controls are re-enabled so the user can retry; a successful
            // upload instead closes the dialog.
            uploadPanel.removeStatusPanel();
            if (isError) {
                JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.UploadFailed", errMsg),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                if (uploadPanel.getBrowseButton() != null)
                    uploadPanel.getBrowseButton().setEnabled(true);
                cancelButton.setEnabled(true);
                okButton.setEnabled(true);
                repaint();
                return;
            }
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.UploadSuccessful"),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);

            dispose();

        } else {
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.UploadNoFile", uploadPanel
                    .getFileName()), HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Button handler for Help button. */
    protected void helpButtonHandler() {
        // The help topic is looked up by this class's fully qualified name.
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
    }

    /**
     * @param e <br>
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // Only a close request is handled: it disposes the dialog when no upload is running and
        // otherwise shows an information message and keeps the dialog open.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            if (cancelButton.isEnabled()) {
                dispose();
            } else {
                JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.UploadInProgress"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}

// end of class FirmwareUploadDialog
