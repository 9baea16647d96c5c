/*
 * Modal dialog that holds a HostSecurityAuthPanel and saves the FC-SP edits of the port shown in
 * its HBA panel's edit tab. Apply and OK both call saveModification, which checks the CHAP
 * entries, writes by port WWN, rereads the stored values and logs which changes take effect on
 * port reset. Apply refreshes the port table and keeps the dialog open. OK saves the table
 * settings under "SecurityAuthn" only after a successful save, and Cancel always saves them; both
 * then dispose the dialog.
 */
package com.obroren.hba.gui.security;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * This class is a dialog to configure FC-SP port authentication of a host.
 */
public class HostSecurityAuthDialog extends BOkCancelApplyHelpDialog
{

	private HostVO host;

	/** host authentication panel */
	private HostSecurityAuthPanel hostAuthPanel;

	/**
	 * The main constructor for HostSecurityAuthDialog.
	 * 
	 * @param frame
	 * @param title
	 * @param host
	 */
	public HostSecurityAuthDialog(Frame frame, String title, HostVO host)
	{
		super(frame, true, title, false);
		// Set before initGui, which builds the panel from it.
		this.host = host;
		this.setMinimumSize(new Dimension(680, 450));
		this.setSize(new Dimension(680, 450));

		// An exception from either step is logged as a warning and not rethrown, so the
		// constructor still returns.
		try {

			initialize();
			initGui();

		} catch (Exception exception) {
			Logger.getLogger(this.getClass()).warn("Failed to instantiate: )",
					exception);
		}

		// DOCUMENT_MODAL blocks only the windows that share this dialog's top-level owner.
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}

	/**
	 * This method builds the GUI components of this dialog: the host
	 * authentication panel in the center and the button panel at the bottom.
	 * 
	 * @return void
	 */
	protected void initGui()
	{

		this.getContentPane().setLayout(new BorderLayout());

		hostAuthPanel = new HostSecurityAuthPanel(host);
		this.getContentPane().add(hostAuthPanel, BorderLayout.CENTER);


		BPanel bottomPanel = new BPanel();
		bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bottomPanel.add(this.createButtonPanel());

		this.getContentPane().add(bottomPanel, BorderLayout.SOUTH);

	}

	/**
	 * Returns false after showing an error for a failed check or a failed write; it returns true
	 * once the write succeeds, even if the reread fails. Unlike HbaSecurityAuthPanel's listener,
	 * it does not check for changes first, so Apply or OK writes even unchanged values.
	 */
	private boolean saveModification()
	{
		if (hostAuthPanel.getHbaAuthPanel().getPortAuthPanel()
				.isChapSecretEmpty()) {
			JOptionPane.showConfirmDialog(this, ResourceManager
					.getString("security.message.ChapSecNotBlank"),
					"HCM Message", JOptionPane.DEFAULT_OPTION,
					JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			if (hostAuthPanel.getHbaAuthPanel().getPortAuthPanel()
					.isChapSecretChanged()) {
				if (!hostAuthPanel.getHbaAuthPanel().getPortAuthPanel()
						.isSameChap()) {
					JOptionPane
							.showMessageDialog(
									hostAuthPanel,
									ResourceManager
											.getString("security.message.ChapSecTypeSame"),
									"HCM Message", JOptionPane.ERROR_MESSAGE);
					return false;
				} else {
					if (hostAuthPanel.getHbaAuthPanel().getPortAuthPanel()
							.isChapSecretShortLength()) {
						JOptionPane
								.showConfirmDialog(
										this,
										ResourceManager
												.getString("security.message.ChapSecAlphaNum"),
										"HCM Message",
										JOptionPane.DEFAULT_OPTION,
										JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
		}

		PortAuthentication modifiedPortAuth = hostAuthPanel.getHbaAuthPanel()
				.getPortAuthPanel().getModifiedPortAuthObj();
		PortVO port = hostAuthPanel.getHbaAuthPanel().getPortAuthPanel()
				.getPort();

		// Captured before the write, because the reread below replaces the port's cached
		// authentication.
		PortAuthentication origPortAuth = port.getPortAuthentication();
		ConfigurationFacade conFacade = new ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());
		try {
			conFacade.setPortAuthentication(port.getPortData().getWwn(),
					modifiedPortAuth);
		} catch (PortNotFoundException e) {
			JOptionPane.showMessageDialog(hostAuthPanel, ResourceManager
					.getString("text.message.PortNotFound")
					+ ResourceManager
							.getString("security.message.AuthFailed"),
					"HCM Message", JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (ConnectionFailureException e) {
			JOptionPane.showMessageDialog(
					hostAuthPanel,
					ResourceManager
							.getString("text.message.ServerNotConnected")
							+ ResourceManager
									.getString("security.message.AuthFailed"),
					"HCM Message", JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(hostAuthPanel,
					ResourceManager.getString("text.message.UnexpectedError")
							+ ResourceManager
									.getString("security.message.AuthFailed"),
					"HCM Message", JOptionPane.ERROR_MESSAGE);
			return false;
		} finally {
			if (conFacade != null)
				conFacade.close();
		}

		// If the reread fails, modifiedPortAuth still holds the edit-tab values, so the
		// comparisons below use those instead of the stored ones.
		try {
			modifiedPortAuth = GuiInfoCache.getInstance().getDiscoveryFacade()
					.getPortAuthentication(port.getPortData().getWwn());
			port.setPortAuthentication(modifiedPortAuth);
			hostAuthPanel.getHbaAuthPanel().getPortAuthPanel().setPort(port);
		} catch (ConnectionFailureException e) {
			ApplicationLog
					.log(LogSeverity.MAJOR,
							"Cannot connect to the server. Cached Authentication data is not updated.");
			e.printStackTrace();
		} catch (PortNotFoundException e) {
			ApplicationLog
					.log(LogSeverity.MAJOR,
							"Port not found. Cached Authentication data is not updated.");
			e.printStackTrace();
		} catch (Exception e) {
			ApplicationLog
					.log(LogSeverity.MAJOR,
							"Unexpected error. Cached Authentication data is not updated");
			e.printStackTrace();
		}
		hostAuthPanel.getHbaAuthPanel().getPortAuthPanel()
				.resetChapSecretFields();

		boolean isChanged = false;
		// Secrets are compared ignoring case. For example, policy on before and off after logs
		// "Authentication disabled" and shows the reset notice; an algorithm or group change alone
		// shows no notice.
		if (!origPortAuth.getChapSecret().equalsIgnoreCase(
				modifiedPortAuth.getChapSecret())) {
			ApplicationLog.log(LogSeverity.INFO,
					"CHAP Secret of FC-SP modified for Port "
							+ port.getPortData().getWwn()
							+ ". It will be effective only on port reset.");
			isChanged = true;
		}
		if (origPortAuth.isPolicyOn()) {
			if (!modifiedPortAuth.isPolicyOn()) {
				ApplicationLog
						.log(LogSeverity.INFO,
								"Authentication disabled for Port "
										+ port.getPortData().getWwn()
										+ ". It will be effective only on port reset.");
				isChanged = true;
			}
		} else {
			if (modifiedPortAuth.isPolicyOn()) {
				ApplicationLog
						.log(LogSeverity.INFO,
								"Authentication enabled for Port "
										+ port.getPortData().getWwn()
										+ ". It will be effective only on port reset.");
				isChanged = true;
			}
		}

		if (isChanged) {
			JOptionPane
					.showMessageDialog(
							hostAuthPanel,
							ResourceManager
									.getString("security.message.AuthAffective"),
							"HCM Message", JOptionPane.INFORMATION_MESSAGE);
		}
		// Logged after every successful write, whether or not anything differed.
		ApplicationLog.log(LogSeverity.INFO,
				"FC-SP updated successfully for Port "
						+ port.getPortData().getWwn()
						+ ". It will be effective only on port reset.");
		return true;
	}

	protected void applyButtonHandler() throws Exception
	{
		// A failed save leaves the dialog open and the table as it was.
		if (!saveModification())
			return;
		hostAuthPanel.getHbaAuthPanel().updateTable();
		Logger.getLogger(this.getClass()).info(
				"Save port FC-SP modification at HBA level");

	}

	protected void okButtonHandler() throws Exception
	{
		if (!saveModification())
			return;
		// Reached only after a successful save, so a failed OK keeps the dialog open and its table
		// settings unsaved.
		persistPortListTable();
		Logger.getLogger(this.getClass()).info(
				"Modify port FC-SP at Host level");
		this.dispose();

	}

	@Override
	protected void cancelButtonHandler() throws Exception
	{
		// Unsaved edit-tab values are dropped; nothing is written to the port.
		persistPortListTable();
		this.dispose();
	}

	protected void helpButtonHandler() throws Exception
	{
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}
	
	/**
	 * Saves the settings of the HBA panel's port table under the key that
	 * HbaSecurityAuthPanel.initGui loads.
	 */
	public void persistPortListTable()
	{
		TablePersistence tablePersist = new TablePersistence();
		tablePersist.setKey("SecurityAuthn");
	    tablePersist.doSave(hostAuthPanel.getHbaAuthPanel().getPortAuthTable());
	}
}
