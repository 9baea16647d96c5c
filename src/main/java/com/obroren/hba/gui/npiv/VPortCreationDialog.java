/*
 * Creates a virtual port on a physical port through a modal dialog. A static map allows at most
 * one open dialog per port WWN. saveModification validates the panel's WWNs and, outside DCFM
 * mode, checks for a duplicate WWN and an alias name. It then creates the port through the DCM
 * facade or a ConfigurationFacade. After a successful create outside DCFM mode, it saves any alias
 * and refreshes the port in background workers. OK closes the dialog only on success, while Apply
 * keeps it open and resets the panel for another entry.
 */
package com.obroren.hba.gui.npiv;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.CreateVPortException;
import com.obroren.hba.exception.InvalidWWNFormatException;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.names.view.NamesMessage;
import com.obroren.hba.gui.port.ConfigurePortParamsDialog;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class VPortCreationDialog extends BOkCancelApplyHelpDialog {
    private PortVO port;
    private VPortCreationPanel vportCrtPanel;
    private HostRequest hostReq;
    private HostDO host;
    /**
     * Keyed by physical port WWN. The constructor adds the entry, and closeDialog removes it when
     * OK succeeds or Cancel is pressed.
     */
    static private HashMap<String, VPortCreationDialog> dialogMap = new HashMap<String, VPortCreationDialog>();
    
	public VPortCreationDialog(HostRequest hostReq, HostDO host, Frame frame, String title, PortVO port) {
		super(frame, true, title, false);
		this.port = port;
		// A null request or host falls back to the current host held by GuiInfoCache.
		if(hostReq == null) {
			this.hostReq = GuiInfoCache.getInstance().getHostReq();
		} else {
			this.hostReq = hostReq;
		}
		if(host == null) {
			this.host = GuiInfoCache.getInstance().getHost().getHostData();
		} else {
			this.host = host;
		}
        // Registration happens before the GUI is built. An exception from initialize or initGui is
        // only logged, so the object is still constructed and stays registered.
        dialogMap.put(port.getPortData().getWwn(), this);
        
		try {
            initialize();
            initGui();
        } catch (Exception e) {
        	Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
        }
	}
	
	public VPortCreationDialog(Frame frame, String title, PortVO port) {
		this(null, null, frame, title, port);
	}
	
    /**
     * Returns the dialog already registered for this port WWN, and then the other arguments are
     * ignored. A null port or null port data logs a warning and returns null.
     */
    public static VPortCreationDialog createVPortCreationDialog(HostRequest hostReq,
															    HostDO host, Frame frame, 
																String title, PortVO port) {
        if (port != null && port.getPortData() != null) {
        	VPortCreationDialog dialog = dialogMap.get(port.getPortData().getWwn());
        	if (dialog == null) {	        
        		dialog = new VPortCreationDialog(hostReq, host, frame, title, port);
        	}
	        return dialog;
        } 
        Logger.getLogger(ConfigurePortParamsDialog.class)
        		.warn("Failed to instantiate v port creation dialog: port object is null");
        return null;
    }
	
    protected void initGui() throws Exception {
    	getContentPane().setLayout(new BorderLayout());
    	vportCrtPanel = new VPortCreationPanel(this.port);
        getContentPane().add(vportCrtPanel, BorderLayout.CENTER);
        
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        // Document modality blocks only windows that share this dialog's document root, not every
        // window of the application.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);  
        pack();
    }
    
    protected void okButtonHandler() throws Exception {
		// On failure the dialog stays open and registered so the user can correct the input.
		if(!saveModification()) 
			return;
		
		dispose();
		closeDialog();
    }
    
    protected void cancelButtonHandler() throws Exception {
        dispose();
        closeDialog();
    }
    
    private void closeDialog() {
            dialogMap.remove(port.getPortData().getWwn());
    }

    /**
     * Apply never closes the dialog. On success saveModification has already reset the panel so
     * another virtual port can be entered.
     */
    protected void applyButtonHandler() throws Exception {
		if(!saveModification()) 
			return;
    }
    
    protected void helpButtonHandler() {
	    HCMHelp.getInstance().showHelp(getClass().getName(), this);
    }

    /**
     * Order is format checks, then duplicate and alias checks, then the create call, then alias
     * save and refresh. Any failure returns false before later steps run, so nothing is created if
     * validation fails.
     */
    private boolean saveModification() {
		if(!this.vportCrtPanel.isVportWwnValid()) {
			JOptionPane.showConfirmDialog(
					this, ResourceManager.getString("text.message.InvalidVportWwn"),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(!this.vportCrtPanel.isNodeWwnValid()) {
			JOptionPane.showConfirmDialog(
					this, ResourceManager.getString("text.message.InvalidNodeWwn"),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		String vportWwn = vportCrtPanel.getVportWwn();
		String nodeWwn = vportCrtPanel.getNodeWwn();
		String symbolicName = vportCrtPanel.getSymbolicName();
		// The duplicate WWN and alias checks run only when GuiInfoCache is not in DCFM mode.
		if(!GuiInfoCache.isDCFM()) {
			if (vportCrtPanel.isVportWwnDup(vportWwn)) {
				JOptionPane.showConfirmDialog(
					this, ResourceManager.getString("text.message.DuplicatedVportWwn"),
	                HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		AliasVO aliasVO = null;
		if(!GuiInfoCache.isDCFM()) {
			try {
				// A null result means there is no alias to save, and the background save below is
				// skipped. A NamesException is shown to the user, while any other exception is
				// only logged before returning false.
				aliasVO = vportCrtPanel.checkAliasName();
			} catch(NamesException ne) {
				JOptionPane.showConfirmDialog(
						this, NamesMessage.getErrorMessage(ne), HBAGuiUtil.getTitleMessage(), 
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				return false;
			} catch(Exception e) {
				Logger.getLogger(getClass()).error("Define Name failed in virtual port creation: ", e);
				return false;
			}
		}
		// Declared outside the try so the finally block can close it. It stays null on the DCFM
		// path, so only a ConfigurationFacade is ever closed here.
		ConfigurationFacade conFacade = null;
		try {
			if(GuiInfoCache.isDCFM()) {
				hostReq.getDcmFacade().createVPort(hostReq, port.getPortData().getWwn(), nodeWwn, vportWwn, symbolicName);
			} else {
				conFacade = new ConfigurationFacade(hostReq);
				conFacade.createVPort(port.getPortData().getWwn(), nodeWwn, vportWwn, symbolicName);
			}
		} catch (CreateVPortException e) {
			JOptionPane.showMessageDialog(this.vportCrtPanel,
                    ResourceManager.getString("text.message.VportCreationFailed") + e.getMessage(),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		} catch ( InvalidWWNFormatException e ) {
	            JOptionPane.showMessageDialog(this.vportCrtPanel,
	                    ResourceManager.getString("text.message.VportCreationFailed") + e.getMessage(),
	                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE); 
	            return false;
		} catch ( ConnectionFailureException ex ) {
			JOptionPane.showMessageDialog(this.vportCrtPanel,
	                ResourceManager.getString("text.message.ServerNotConnected") + "\n" +
	                ResourceManager.getString("text.message.VportCreationFailed", ""),
	                HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
	        return false;
		} catch ( IllegalStateException ex ) {
	        JOptionPane.showMessageDialog(this.vportCrtPanel,
	                ResourceManager.getString("text.message.IllegalStateError") + "\n" +
	                ResourceManager.getString("text.message.VportCreationFailed", ""),
	                HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
	        return false;
		} catch ( Exception ex ) {
	        JOptionPane.showMessageDialog(this.vportCrtPanel,
	                ResourceManager.getString("text.message.UnexpectedError") + "\n" +
	                ResourceManager.getString("text.message.VportCreationFailed", ""),
	                HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
	        return false;
		} finally {
			if(conFacade != null) {
				conFacade.close();
			}
		}
	        
        // Reached only when the create call returned without throwing.
        ApplicationLog.log(LogSeverity.INFO, "New Virtual Port " + vportWwn + " is successfully created.");
        
        if(!GuiInfoCache.isDCFM()) {
        	if (aliasVO != null) {
		    	final AliasVO resultAlias = aliasVO;
		        // The alias is saved after the port already exists. A failure here does not undo
		        // the creation and only shows a warning and logs the error.
		        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
		        	protected Void doInBackground() {
		        		try {
		        			NamesDataMgr.getInstance().saveDetachedName(resultAlias);
		        		} catch (Exception e) {
		                    JOptionPane.showConfirmDialog(
		                            vportCrtPanel,
		                            ResourceManager.getString("text.message.VportNameDefieFailed"),
		                            HBAGuiUtil.getTitleMessage(),
		                            JOptionPane.DEFAULT_OPTION,
		                            JOptionPane.WARNING_MESSAGE);
		                    Logger.getLogger(getClass()).error("Exception occured while setting the virtual port name : ", e);	        			
		        		}
		        		return null;
		        	}
		        };
		        worker.execute();
        	}
	
			// Refreshes the physical port so the tree can pick up the new virtual port. This runs
			// outside DCFM mode even when no alias was defined.
			RefreshPortTask task = new RefreshPortTask(port.getPortData(), false, true);
			task.execute();        
		}
        
        Logger.getLogger(getClass()).info("Create Virtual Port");
        // Clears the inputs after a successful create, so an Apply followed by OK starts from an
        // empty panel.
        vportCrtPanel.resetPanel();
        return true;
    }

}
