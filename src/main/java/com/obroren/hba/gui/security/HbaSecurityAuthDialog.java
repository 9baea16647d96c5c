/*
 * Edits FC-SP port authentication, meaning CHAP secret and policy, for one HBA through an
 * HbaSecurityAuthPanel. saveModification checks the CHAP fields and sends the modified settings to
 * the server by port WWN. It then reloads the server's copy into the cached PortVO, clears the
 * secret fields and logs what changed. Apply saves and refreshes the port table. OK saves, stores
 * the table layout under "SecurityAuthn" and closes. Cancel stores the layout and closes without
 * sending anything. Every handler uses the panel created in initGui, so the constructor must have
 * finished.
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
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class HbaSecurityAuthDialog extends BOkCancelApplyHelpDialog
{

	private HbaSecurityAuthPanel hbaAuthPanel;
	private HbaVO hba;
		
	
	/**
	 * initialize() and initGui() run in the constructor. If either throws, the error is
	 * logged and rethrown, so no half-built dialog is returned.
	 */
	public HbaSecurityAuthDialog(Frame frame, String title, HbaVO hba)
	{
		super (frame, true, title, false);
		// hba must be set before initGui runs, because initGui passes it to the new
		// HbaSecurityAuthPanel.
		this.hba = hba;
		try {
			initialize();
			initGui();
		} catch (Exception re) {
			Logger.getLogger(this.getClass()).warn("Failed to instantiate: )", re);
			throw new IllegalStateException("Failed to instantiate", re);
		}
      this.setModalityType(ModalityType.DOCUMENT_MODAL);
	}
	
	protected void initGui()
	{
		this.getContentPane().setLayout(new BorderLayout());
		
		hbaAuthPanel = new HbaSecurityAuthPanel(hba);
		this.getContentPane().add(hbaAuthPanel, BorderLayout.CENTER);
		
		BPanel bottomPanel = new BPanel();
		FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT);
		bottomPanel.setLayout(flowLayout);
		bottomPanel.add(this.createButtonPanel());
		this.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		
		// The minimum size is set before pack(), so packing cannot shrink the dialog below
		// 535x430.
		this.setMinimumSize(new Dimension(535, 430));
		this.pack();
	}

	/**
	 * Returns false after showing an error for any failed check or server call, which keeps the
	 * dialog open. Returns true once the server accepted the change, even if the later reload
	 * fails.
	 */
	private boolean saveModification()
	{
		
		//Check if Port CHAP Secret field is filled
		if (hbaAuthPanel.getPortAuthPanel().isChapSecretEmpty())
		{
			JOptionPane.showConfirmDialog(this, 
				ResourceManager.getString("security.message.ChapSecNotBlank"),
				"HCM Message",
				JOptionPane.DEFAULT_OPTION, 
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		//Check if Port CHAP Secret Type Matches with DHCHAP secret field
		if (hbaAuthPanel.getPortAuthPanel().isChapSecretChanged()) {
			if (!hbaAuthPanel.getPortAuthPanel().isSameChap())
			{
				JOptionPane.showMessageDialog(hbaAuthPanel, 
						ResourceManager.getString("security.message.ChapSecTypeSame"), 
								"HCM Message", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			if (hbaAuthPanel.getPortAuthPanel().isChapSecretShortLength())
			{
				JOptionPane.showConfirmDialog(
						this, 
						 ResourceManager.getString("security.message.ChapSecAlphaNum"),
						 "HCM Message",
						 JOptionPane.DEFAULT_OPTION, 
						 JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		
		PortAuthentication modifiedPortAuth = hbaAuthPanel.getPortAuthPanel().getModifiedPortAuthObj();
		PortVO port = hbaAuthPanel.getPortAuthPanel().getPort();
		// The original settings are captured before the server call and the reload replace the
		// port's data. They are used at the end to decide what to log.
		PortAuthentication origPortAuth = port.getPortAuthentication();
		
		//Apply port authentication to server
		ConfigurationFacade conFacade = new ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());
		try {
			conFacade.setPortAuthentication(port.getPortData().getWwn(), modifiedPortAuth);
		} catch (PortNotFoundException e) {
			JOptionPane.showMessageDialog(hbaAuthPanel, 
						ResourceManager.getString("text.message.PortNotFound") + 
						ResourceManager.getString("security.message.AuthFailed"), 
							"HCM Message", JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (ConnectionFailureException e) {
			JOptionPane.showMessageDialog(hbaAuthPanel, 
						ResourceManager.getString("text.message.ServerNotConnected") + 
						ResourceManager.getString("security.message.AuthFailed"), 
							"HCM Message", JOptionPane.ERROR_MESSAGE);
			return false;
		}catch(Exception e){
			JOptionPane.showMessageDialog(hbaAuthPanel, 
					ResourceManager.getString("text.message.UnexpectedError") + 
					ResourceManager.getString("security.message.AuthFailed"), 
						"HCM Message", JOptionPane.ERROR_MESSAGE);
		return false;
		}
		finally
		{
			// The facade is closed on every path, including the early returns from the catch
			// blocks.
			if(conFacade!=null)
				conFacade.close();
		}
				
		// reload port auth data
		try {
			// If this reload fails, the error is only logged. modifiedPortAuth keeps the locally
			// built object, so the comparison below uses the values that were sent, not the values
			// the server stores.
			modifiedPortAuth = GuiInfoCache.getInstance().getDiscoveryFacade()
				.getPortAuthentication(port.getPortData().getWwn());
			port.setPortAuthentication(modifiedPortAuth);
			
			hbaAuthPanel.getPortAuthPanel().setPort(port);
		} catch (ConnectionFailureException e) {
			ApplicationLog.log(LogSeverity.MAJOR, 
					"Cannot connect to the server. Cached Authentication data is not updated.");					 
			e.printStackTrace();
		} catch (PortNotFoundException e) {
			ApplicationLog.log(LogSeverity.MAJOR, 
					"Port not found. Cached Authentication data is not updated.");					 
			e.printStackTrace();
		} catch (Exception e) {
			ApplicationLog.log(LogSeverity.MAJOR, 
					"Unexpected error. Cached Authentication data is not updated");					 
			e.printStackTrace();
		} 
		
		//Clear CHAP secret fields for display
		hbaAuthPanel.getPortAuthPanel().resetChapSecretFields();		
			
		boolean isChanged = false;
		// The secrets are compared case-insensitively, so a change only in letter case is not
		// logged as a secret change.
		if (!origPortAuth.getChapSecret().equalsIgnoreCase(modifiedPortAuth.getChapSecret()))
		{
			ApplicationLog.log(LogSeverity.INFO, 
					"CHAP Secret of FC-SP modified for Port " + port.getPortData().getWwn()+ ". It will be effective only on port reset.");
			isChanged = true;
		}
		
		// Disable and enable transitions are logged separately. The message stays the same
		// whichever way the policy moves.
		if (origPortAuth.isPolicyOn())
		{
			if (!modifiedPortAuth.isPolicyOn())
			{
				ApplicationLog.log(LogSeverity.INFO, 
					"Authentication disabled for Port " + port.getPortData().getWwn()+ ". It will be effective only on port reset.");
			}
			isChanged = true;
		}
		else
		{
			if (modifiedPortAuth.isPolicyOn())
			{
				ApplicationLog.log(LogSeverity.INFO, 
					"Authentication enabled for Port " + port.getPortData().getWwn()+ ". It will be effective only on port reset.");
			}
			isChanged = true;
		}
		
		if ( isChanged ) {
			JOptionPane.showMessageDialog(hbaAuthPanel, 
				ResourceManager.getString("security.message.AuthAffective") , 
					"HCM Message", JOptionPane.INFORMATION_MESSAGE);
		}
		
		ApplicationLog.log(LogSeverity.INFO, 
				"FC-SP updated successfully for Port " + port.getPortData().getWwn()+ ". It will be effective only on port reset.");		
		return true;
		
	}

	protected void applyButtonHandler() throws Exception
	{
		// The port table is refreshed only after a successful save. A failed save leaves both the
		// table and the dialog as they were.
		if (!saveModification()) return;		
		// Update port list table
		hbaAuthPanel.updateTable();
		
		Logger.getLogger(this.getClass()).info("Save port FC-SP modification at HBA level");
	}	
		
	protected void okButtonHandler() throws Exception
	{
		if (!saveModification()) return;
		// The table layout is stored only when the save succeeded, and the dialog closes only
		// then.
		persistPortListTable();		
		Logger.getLogger(this.getClass()).info("Modify port FC-SP at HBA level");
		this.dispose();		
	}	

	protected void cancelButtonHandler( )throws Exception
	{
		// Cancel does not undo anything already sent to the server with Apply. It only stores the
		// table layout and closes.
		persistPortListTable();
		this.dispose();
	}
		
	protected void helpButtonHandler() throws Exception
	{
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this );
	}
	
	/**
	 * Saves the port authentication table's state under the fixed key "SecurityAuthn". It relies
	 * on hbaAuthPanel, which exists only after initGui has run.
	 */
	public void persistPortListTable()
	{
		TablePersistence tablePersist = new TablePersistence();
		tablePersist.setKey("SecurityAuthn");
		tablePersist.doSave(hbaAuthPanel.getPortAuthTable());
	}

}
