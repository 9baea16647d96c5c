/*
 * Shows one eth port's settings in an OK/Cancel/Help dialog built around a
 * ConfigureEthParamsPanel, and on OK sends a changed logging level to the server through
 * ConfigurationFacade. On OK the port's EthDO is deep-copied, the panel writes its edits into the
 * copy and lists the changed parameter names, and only a non-null result is passed to setEthPort.
 * Failures become error messages and debug logs, then a RefreshEthTask is started for the port.
 */
package com.obroren.hba.gui.eth;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.EthPortConfigurationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.DeepCloningUtility;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.EthVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Displays eth configuration parameters  
 *
 */
public class EthConfigureDialog extends BOkCancelHelpDialog {
	/**
	 * Only read and deep-copied on OK, never edited in place; the same object is handed to
	 * RefreshEthTask.
	 */
	private EthVO ethvo;
	private ConfigureEthParamsPanel panel;
	
	/**
	 * Creates the dialog for the given eth port.
	 */
	public EthConfigureDialog(Frame frame, String title, EthVO ethVo)
	{
		super(frame, true, title, false);
		// Assigned before initialize() so that createMainPanel, which reads it, already sees the
		// port if the panel is built during initialization.
		this.ethvo = ethVo;
		try{
			initialize();
		}catch(Exception e) {
	    	// An initialization failure is only logged as a warning; the dialog is still created
	    	// and given its fixed size.
	    	Logger.getLogger(this.getClass()).warn("Failed to Initialize: ",e);
	    }
	    setSize(new Dimension(300, 150));
	    setMinimumSize(new Dimension(300, 150));
	    setPreferredSize(new Dimension(300, 150));
	}	

	/**
	 * @see com.obroren.common.ui.dialog.BOkCancelHelpDialog#createMainPanel()
	 */
	@Override
	protected BPanel createMainPanel() throws Exception {
		BPanel pnl = new BPanel();		
		pnl.setLayout(new BorderLayout());		
		
		// Kept in a field because okButtonHandler reads the edited values back from this panel.
		panel = new ConfigureEthParamsPanel();
		
		pnl.add(panel,BorderLayout.CENTER);
		
		if(ethvo!= null) {
			panel.setEthVO(ethvo);
		}		
		return pnl;
	}	
	
	protected void helpButtonHandler() throws Exception {
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this );
	}
	
	@Override
	protected void okButtonHandler() throws Exception {
		
		//Check if any parameter is changed
        List<String> modifiedParamsNamesList = new ArrayList<String>();
			//Get the modified EthDO object.
		EthDO ethDoCopy = null;
        try{
        	// The copy is what gets edited, so the cached EthVO keeps its old values; a cloning
        	// failure is only logged at debug level.
        	ethDoCopy = (EthDO)DeepCloningUtility.deepCopy(this.ethvo.getEthData());
	    }catch (Exception e) {
	    	Logger.getLogger(this.getClass()).debug("Eth port cloning failed.",e);
		}
		ethDoCopy = panel.createModifiedEthDO(ethDoCopy, modifiedParamsNamesList);        		
				
		// A null result means that no field was changed.
		if(ethDoCopy != null)
		{
			// Update the Logging level Info.
			ConfigurationFacade configFacade = 
				new ConfigurationFacade( GuiInfoCache.getInstance().getHostReq() );
			try
			{
			    // toArray yields Object[], so Arrays.copyOf with String[].class builds the
			    // String[] the facade takes, e.g. the list [ethLogLevel] becomes {"ethLogLevel"}.
			    configFacade.setEthPort(ethDoCopy.getMacAddress(),
						ethDoCopy,Arrays.copyOf(modifiedParamsNamesList.toArray(), modifiedParamsNamesList.size(), String[].class) );
			}
			catch (PortNotFoundException pfne) 
			{
				// Each failure shows an error dialog over the glass pane with resource text and
				// logs the cause at debug; both configuration-failure catches show the same
				// message.
				JOptionPane.showMessageDialog(glassPane,
						ResourceManager.getString("text.message.EthPortNotFound"),
						HBAGuiUtil.getTitleMessage(),JOptionPane.ERROR_MESSAGE);
	        	Logger.getLogger(this.getClass()).debug("Eth logging level setting failed.",pfne);
			}
			catch (ConnectionFailureException cfe) 
			{
				JOptionPane.showMessageDialog(glassPane,
						ResourceManager.getString("text.message.ServerNotConnected"),
							HBAGuiUtil.getTitleMessage(),JOptionPane.ERROR_MESSAGE);
	        	Logger.getLogger(this.getClass()).debug("Eth logging level setting failed.",cfe);
			}
	    	catch(EthPortConfigurationFailureException ex){
	    		JOptionPane.showMessageDialog(glassPane,
						ResourceManager.getString("text.message.EthPortUpdateFailed"),
							HBAGuiUtil.getTitleMessage(),JOptionPane.ERROR_MESSAGE);
	    		Logger.getLogger(this.getClass()).debug("Eth logging level setting failed.",ex);
	    	}catch (ConfigurationFailureException cfgFex){
	    		JOptionPane.showMessageDialog(glassPane,
						ResourceManager.getString("text.message.EthPortUpdateFailed"),
							HBAGuiUtil.getTitleMessage(),JOptionPane.ERROR_MESSAGE);
	    		Logger.getLogger(this.getClass()).debug("Eth logging level setting failed.",cfgFex);
			}
			// Refresh the eth port data 
			RefreshEthTask task = new RefreshEthTask(ethvo, false);
			// Started after every attempted update, successful or not.
			task.execute();
		}//End of Eth port data not null
		
		// Reached in every path that does not throw, including when nothing changed or the update
		// failed.
		super.okButtonHandler();
	}
}
