/*
 * Lets the user change a host's queue depth: the constructor stores the host and builds the
 * dialog, initGui puts a QueueDepthPanel above the button row, and the OK handler reads the
 * panel's number and sends it through a ConfigurationFacade built from the cached host request. A
 * failed update shows an error and leaves the dialog open; a successful one shows a confirmation
 * and disposes the dialog.
 */
package com.obroren.hba.gui.queueDepth;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HostVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class QueueDepthDialog extends BOkCancelHelpDialog {

    private QueueDepthPanel qDepthPanel;
    private HostVO host;

    /**
     * Constructor
     * 
     */
    public QueueDepthDialog(String title, HostVO host, Frame frame) {
        super(frame, true, title, false);

        try {

            // The host is stored first so it is already set when initialize() runs; any exception
            // during setup is only logged, so the caller still receives a dialog object.
            this.host = host;
            initialize();
        } catch (Exception e) {
            Logger.getLogger(this.getClass()).warn("Failed to instantiate: )", e);
        }
    }

    public void initGui() {

        getContentPane().setLayout(new BorderLayout());

        qDepthPanel = new QueueDepthPanel(host);
        getContentPane().add(qDepthPanel, BorderLayout.CENTER);

        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

        // Document modality blocks input only to the windows that share this dialog's top-level
        // owner, not to every window of the application.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

        // Estimate the right size for us.
        pack();
    }

    @Override
    protected void okButtonHandler() throws Exception {

        // Parses the field text; an empty field makes parseInt throw NumberFormatException, which
        // leaves this handler before any configuration call is made.
        int queueDepth = qDepthPanel.getqueueDepthField();

        HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
        ConfigurationFacade conFacade = new ConfigurationFacade(hostReq);

        try {
            conFacade.setQueueDepth(queueDepth);
        } catch (ConfigurationFailureException e) {
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                    ResourceManager.getString("text.message.queueDepthConfigurationFailure"), HBAGuiUtil
                            .getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            // Returning without dispose keeps the dialog open so the user can correct the value
            // and press OK again.
            return;
        }

        JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                ResourceManager.getString("text.message.queueDepthSuccess"), HBAGuiUtil.getTitleMessage(),
                JOptionPane.INFORMATION_MESSAGE);

        dispose();
    }

    @Override
    protected void cancelButtonHandler() throws Exception {
        dispose();
    }

    protected void helpButtonHandler() {
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
    }

}
