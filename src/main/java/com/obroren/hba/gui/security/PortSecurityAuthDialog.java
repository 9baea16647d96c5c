/*
 * Modal dialog that edits the FC-SP authentication of one port through a PortSecurityAuthPanel. OK
 * and Apply both call saveModification, which checks the CHAP fields, writes the edits with a
 * ConfigurationFacade, reloads the stored values into the panel, logs what changed and starts a
 * refresh of the port. OK closes the dialog only when that call returns true. The port field is
 * updated in place with the reloaded authentication, so later saves compare against the latest
 * stored values.
 */
package com.obroren.hba.gui.security;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Popup port FC-SP dialog
 */
public class PortSecurityAuthDialog extends BOkCancelApplyHelpDialog
{
    private PortVO port;

    private PortSecurityAuthPanel portAuthPanel;

    public PortSecurityAuthDialog(Frame frame, String title, PortVO port)
    {
        super(frame, true, title, false);

        this.port = port;

        // Any exception from initialize or initGui is logged as a warning, and the constructor
        // still returns the dialog.
        try
        {
            initialize();
            initGui();
        }
        catch (Exception e)
        {
            Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
        }

    }

    protected void initGui()
    {
        getContentPane().setLayout(new BorderLayout());

        // Built from the port passed in; this panel is the only source of the edits saved later.
        portAuthPanel = new PortSecurityAuthPanel(port);
        getContentPane().add(portAuthPanel, BorderLayout.CENTER);

        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

        setMinimumSize(new Dimension(380, 240));
        // Blocks input only to windows in the same document as this dialog, so other top-level
        // windows stay usable.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        // Sizes the dialog to its content; the minimum size set above keeps it at least 380 by
        // 240.
        pack();
    }



    protected void okButtonHandler() throws Exception
    {
        // On a failed check or write the dialog stays open with the user's edits.
        if (!saveModification())
        {
            return;
        }

        dispose();
    }



    protected void helpButtonHandler()
    {
        // Help is looked up by this class's name.
        HCMHelp.getInstance().showHelp(getClass().getName(), this);
    }

    protected void applyButtonHandler() throws Exception
    {
        // Apply leaves the dialog open whether or not the save succeeds.
        if (!saveModification())
        {
            return;
        }
    }

    private boolean saveModification()
    {

        // The CHAP field is empty when the stored secret length is outside 8 to 40 and nothing was
        // typed, so such a port needs a secret before any save.
        if (portAuthPanel.isChapSecretEmpty())
        {
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("security.message.ChapSecNotBlank"), "HCM Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);

            return false;
        }

        // Retype and length checks run only when the fields differ from their initial state; for
        // example, "abc12345" typed in both fields passes, while "abc123" fails the length check.
        if (portAuthPanel.isChapSecretChanged())
        {
            if (!portAuthPanel.isSameChap())
            {
                JOptionPane.showMessageDialog(portAuthPanel, ResourceManager.getString("security.message.ChapSecTypeSame"), "HCM Message", JOptionPane.ERROR_MESSAGE);

                return false;
            }

            if (portAuthPanel.isChapSecretShortLength())
            {
                JOptionPane.showConfirmDialog(this, ResourceManager.getString("security.message.ChapSecAlphaNum"), "HCM Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);

                return false;
            }
        }

        // When the secret is untouched, this object carries an empty secret and length -1.
        PortAuthentication modifiedPortAuth = portAuthPanel.getModifiedPortAuthObj();
        // Kept before the reload replaces the port's authentication, so the logging below compares
        // with the values from before the save.
        PortAuthentication origPortAuth = port.getPortAuthentication();
        ConfigurationFacade conFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());

        try
        {
            conFacade.setPortAuthentication(port.getPortData().getWwn(), modifiedPortAuth);
        }
        catch (PortNotFoundException e)
        {
            JOptionPane.showMessageDialog(portAuthPanel, ResourceManager.getString("text.message.PortNotFound") + ResourceManager.getString("security.message.AuthFailed"), "HCM Message", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        catch (ConnectionFailureException e)
        {
            JOptionPane.showMessageDialog(portAuthPanel, ResourceManager.getString("text.message.ServerNotConnected") + ResourceManager.getString("security.message.AuthFailed"), "HCM Message", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(portAuthPanel, ResourceManager.getString("text.message.UnexpectedError") + ResourceManager.getString("security.message.AuthFailed"), "HCM Message", JOptionPane.ERROR_MESSAGE);

            return false;
        }
        finally
        {
            // Runs on every path, so the facade is closed even after the early returns above.
            if (conFacade != null)
            {
                conFacade.close();
            }
        }

        // modification is successful, display it on the panel
        try
        {
            // Reloads from the server so the panel shows what was stored; a failure here is only
            // logged, and the method still reports success.
            modifiedPortAuth = GuiInfoCache.getInstance().getDiscoveryFacade().getPortAuthentication(port.getPortData().getWwn());
            port.setPortAuthentication(modifiedPortAuth);

            portAuthPanel.setPort(port);
        }
        catch (ConnectionFailureException e)
        {
            ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Cached Authentication data is not updated.");
            e.printStackTrace();
        }
        catch (PortNotFoundException e)
        {
            ApplicationLog.log(LogSeverity.MAJOR, "Port not found. Cached Authentication data is not updated.");
            e.printStackTrace();
        }
        catch (Exception e)
        {
            ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Cached Authentication data is not updated");
            e.printStackTrace();
        }
        // Restores the placeholder in the CHAP field and clears the retype field.
        portAuthPanel.resetChapSecretFields();

        // logging
        boolean isChanged = false;
        // Secrets are compared ignoring case.
        if (!origPortAuth.getChapSecret().equalsIgnoreCase(modifiedPortAuth.getChapSecret()))
        {
            ApplicationLog.log(LogSeverity.INFO, "CHAP Secret of FC-SP modified for Port " + port.getPortData().getWwn() + ". It will be effective only on port reset.");
            isChanged = true;
        }
        // Both branches set isChanged, so the notice below always appears after a successful
        // write; the log lines report only a change of the enabled state.
        if (origPortAuth.isPolicyOn())
        {
            if (!modifiedPortAuth.isPolicyOn())
            {
                ApplicationLog.log(LogSeverity.INFO, "Authentication disabled" + " for Port " + port.getPortData().getWwn() + ". It will be effective only on port reset.");
            }
            isChanged = true;
        }
        else
        {
            if (modifiedPortAuth.isPolicyOn())
            {
                ApplicationLog.log(LogSeverity.INFO, "Authentication enabled for Port " + port.getPortData().getWwn() + ". It will be effective only on port reset.");
            }
            isChanged = true;
        }

        if (isChanged)
        {
            JOptionPane.showMessageDialog(portAuthPanel, ResourceManager.getString("security.message.AuthAffective"), "HCM Message", JOptionPane.INFORMATION_MESSAGE);
        }

        ApplicationLog.log(LogSeverity.INFO, "FC-SP updated successfully" + " for Port " + port.getPortData().getWwn() + ". It will be effective only on port reset.");

        // sync data
        RefreshPortTask task = new RefreshPortTask(port.getPortData(), false);
        // Refreshes this port's data after the save.
        task.execute();

        Logger.getLogger(getClass()).info("Modify port FC-SP");

        return true;
    }

}
