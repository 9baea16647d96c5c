/*
 * Toggles background polling. It flips the keep-polling flag of the cached discovery setup,
 * cancels or schedules the Scheduler's discovery and event jobs to match, then saves the updated
 * setup through AliasConfigurationFacade.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.facade.AliasConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

public class PollingAction extends HBAMgmtAction {
	public static JCheckBox _pollingCheckBox;
	public PollingAction() {
				
		super("Polling On");

	}

	@Override
	protected void init() {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		GuiInfoCache cache = GuiInfoCache.getInstance();
		
		SetupDiscoveryDO currentDiscoverySetup = cache.getCurrentDiscoverySetupToCache();
		
		// isPolling holds the new state, which is the inverse of the stored flag. For example, a
		// stored true gives false, and that cancels both the discovery and the event jobs.
		boolean isPolling = !currentDiscoverySetup.isKeepPoling();
		
		if(!isPolling){
			com.obroren.hba.facade.Scheduler.getInstance().cancelDiscovery();	
			
			
			com.obroren.hba.facade.Scheduler.getInstance().cancelEvent();
		}
		else{
			com.obroren.hba.facade.Scheduler.getInstance().scheduleBoth(cache.getHost());
			
		}
		    // The cached setup is changed before it is saved, so it keeps the new state even if
		    // addSetupDiscoveryProfile throws.
		    currentDiscoverySetup.setKeepPoling(isPolling);
		
			AliasConfigurationFacade aConfigFacade = new AliasConfigurationFacade();		
			try{
			    	aConfigFacade.addSetupDiscoveryProfile(currentDiscoverySetup);
		    	}
			    	catch (Exception e1) {
					
		    		e1.printStackTrace();
		    	}		
		
	}
}
