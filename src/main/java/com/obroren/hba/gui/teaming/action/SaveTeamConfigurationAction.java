/*
 * Saves the team editor's state, either as a new team or as changes to the displayed one, choosing
 * between them by the panel's adding flag. actionPerformed runs the add or modify path directly,
 * while executeAction hands this object to TimeConsumingOperationWorker, which drives
 * saveConfiguration and the progress and checkDialog callbacks. Both paths validate input, strip
 * VLANs from member ports that will join the team, call ConfigurationFacade, close it, start a
 * discovery refresh, then reload the panel with the saved team selected. hasError is shared state:
 * each failing step sets it, each success clears it, and checkDialog reads it to decide whether to
 * dispose the dialog.
 */
package com.obroren.hba.gui.teaming.action;

import com.obroren.common.ui.components.BProgressWindow;
import com.obroren.hba.dataobj.ModifiedTeamMemberDO;
import com.obroren.hba.dataobj.ModifiedVlanDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.exception.AddTeamFailureException;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.EthPortNotFoundException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.VlanSetFailedException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.DiscoveryTask;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.BDialogGlassPane;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.TimeConsumingOperationIF;
import com.obroren.hba.gui.common.TimeConsumingOperationWorker;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.teaming.TeamAddEditPanel;
import com.obroren.hba.gui.teaming.TeamingConfigurationDialog;
import com.obroren.hba.gui.teaming.TeamingConfigurationPanel;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ErrorMessageUtil;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is to handle the "Save" team configuration action. 
 * When clicking "Save" button, this Action should be executed for either adding a new team
 * or modifying an existing team.
 */
public class SaveTeamConfigurationAction extends AbstractAction implements TimeConsumingOperationIF{
	private static final Log log = LogFactory.getLog(SaveTeamConfigurationAction.class.getName());

	private TeamingConfigurationPanel panel;
    /**
     * Id of the team just added or modified; refreshPanel receives it so the reloaded list can
     * show that team as selected.
     */
    private String selectedTeamId;
    /**
     * Set only by the dialog constructor; with the panel constructor it stays null, so checkDialog
     * does nothing and the progress window gets a null owner.
     */
    private TeamingConfigurationDialog dlg;
    /**
     * Non-null only between startProgressBar and stopProgressBar, so a repeated start or stop call
     * does nothing.
     */
    private BProgressWindow progressDialog = null;
    /**
     * Created lazily by executeAction; startProgressBar and stopProgressBar dereference it, so
     * they rely on executeAction having run first.
     */
    private BDialogGlassPane glassPane;	
    /**
     * Result of the most recent validation or save step; failures set it true, and successful
     * validation or saving resets it to false.
     */
    private boolean hasError = false;

	/**
	 * Constructor
	 * @param name
	 * @param panel
	 */
	public SaveTeamConfigurationAction(String name, TeamingConfigurationPanel panel){
		super(name);

		putValue(AbstractAction.NAME, name);
		this.panel = panel;			
	}   

	/**
	 * Constructor
	 * @param name
	 * @param dlg
	 */
	public SaveTeamConfigurationAction(String name, TeamingConfigurationDialog dlg){
		super(name);

		putValue(AbstractAction.NAME, name);
		this.dlg = dlg;	
		// Taking the panel from the dialog means both constructors leave panel set, and every
		// other method works through panel.
		this.panel = dlg.getTeamingConfigPanel();
	}   

	@Override
	public void actionPerformed(ActionEvent ev) {
		// The adding flag wins over modification; if the panel is neither adding nor modified,
		// clicking Save does nothing.
		if(panel.getAddingTeamFlag()){
			if(!addTeam()){
				return;
			}
		}else if(panel.isTeamModified()){			
			ModifyTeam();
		}
	}  

	/**
	 * Perform modifying team configuration in background. A glass pane is used to
	 * block the whole UI and a progress window (dialog) indicate the operation
	 * in progress.
	 */
	public void executeAction() {
		// The glass pane is installed on the panel's root pane once and reused by later saves.
		if(glassPane == null){
			JRootPane rootPane = panel.getRootPane();			
			glassPane = new BDialogGlassPane();
			rootPane.setGlassPane(glassPane);
		}

		TimeConsumingOperationWorker worker = new TimeConsumingOperationWorker(this);
		// The worker's run method is called directly here, whereas the delete action calls execute
		// on its worker.
		worker.run();
	}	

	/**
	 * Add the team to the list
	 */
	public boolean addTeam(){
		TeamAddEditPanel teamAddEditPanel = panel.getTeamAddEditPanel();

		// Validate the input
		if (!validateUserInput(teamAddEditPanel)){
			hasError = true;
			return false;
		}		

		// Get new team
		TeamVO newTeam = teamAddEditPanel.getNewTeam();
		
		// Remove the associated vlans from the members
		TeamMemberDO[] teamMembersList = newTeam.getTeamData().getTeamMembersList();
		// A failure here returns before the facade's addTeam is called; ports handled earlier in
		// the loop have already had their VLANs removed.
		if (!removeAssociatedVlans(teamMembersList)){
			hasError = true;
			return false;
		}

		// Create the configuration facade
		ConfigurationFacade conFacade = new ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());
		
		try {
			// Make the call to add new team
			conFacade.addTeam(newTeam);
		} catch (AddTeamFailureException afe) {
			ApplicationLog.log(LogSeverity.MINOR, "Adding Team failed. " + afe.getMessage());
			log.debug("Adding Team failed. ", afe);
			
			String errMsg = ErrorMessageUtil
					.composeTeamingErrorMsg(afe
							.getMessage());
			JOptionPane.showMessageDialog(panel, ResourceManager.getString(
					"text.message.TeamAddFailed", errMsg),
					"HCM Message",
					JOptionPane.ERROR_MESSAGE);
			hasError = true;
			return false;
		} catch (Exception ex) {
			ApplicationLog.log(LogSeverity.MINOR, "Adding Team failed. " + ex.getMessage());
			log.debug("Adding Team failed. ", ex);
			
			JOptionPane.showMessageDialog(panel, ResourceManager.getString(
					"text.message.TeamAddUnexpectedError", ex.getMessage()),
					"HCM Message",
					JOptionPane.ERROR_MESSAGE);
			hasError = true;
			return false;
		} finally {
			// conFacade is always non-null here, so close and the tree refresh run after both
			// success and every failure branch, including the early returns in the catch blocks.
			if (conFacade != null) {
				conFacade.close(); 
				// Refresh host in tree view
				refreshHost();
			}
		}
		
	    // The id comes from the TeamVO that was sent to the facade and is used to reselect the new
	    // team after the reload.
	    selectedTeamId = newTeam.getTeamData().getTeamId();
	    
	    // Make the "Add Panel" disappear
	    panel.setAddingTeamFlag(false);

	    // Refresh the Config panel
	    updateConfigPanel();
	    hasError = false;
	    
	    return true;
	}

	/**
	 * Modify the team in the list
	 */
	public boolean ModifyTeam(){
		TeamAddEditPanel teamAddEditPanel = panel.getTeamAddEditPanel();

		// Validate the input
		if (!validateUserInput(teamAddEditPanel)){
			hasError = true;
			return false;
		}		

		// Get the modified data from the panel first
		teamAddEditPanel.consolidateModifiedTeamData();

		// Each list becomes an array of exactly its size, so three configured parameters give a
		// String[3] and an empty list gives a zero-length array rather than null.
		String[] paramsConfigured = 
			teamAddEditPanel.getParamsConfiguredArray().
				toArray(new String[teamAddEditPanel.getParamsConfiguredArray().size()]);

		TeamDO modifiedTeamDo = teamAddEditPanel.getModifiedTeamDo();
		VlanDO[] addedVlans = 
			teamAddEditPanel.getAddedVlansArray().
				toArray(new VlanDO[teamAddEditPanel.getAddedVlansArray().size()]);
		VlanDO[] removedVlans = 
			teamAddEditPanel.getRemovedVlansArray().
				toArray(new VlanDO[teamAddEditPanel.getRemovedVlansArray().size()]);
		ModifiedVlanDO[] modifiedVlans = 
			teamAddEditPanel.getModifiedVlansArray().
				toArray(new ModifiedVlanDO[teamAddEditPanel.getModifiedVlansArray().size()]);
		TeamMemberDO[] addedTeamMems = 
			teamAddEditPanel.getAddedTeamMemsArray().
				toArray(new TeamMemberDO[teamAddEditPanel.getAddedTeamMemsArray().size()]);
		TeamMemberDO[] removedTeamMems = 
			teamAddEditPanel.getRemovedTeamMemsArray().
				toArray(new TeamMemberDO[teamAddEditPanel.getRemovedTeamMemsArray().size()]);
		ModifiedTeamMemberDO[] modifiedTeamMems = 
			teamAddEditPanel.getModifiedTeamMemArray().
				toArray(new ModifiedTeamMemberDO[teamAddEditPanel.getModifiedTeamMemArray().size()]);

		// Remove the associated vlans from the added member
		if (!removeAssociatedVlans(addedTeamMems)){
			hasError = true;
			return false;
		}

		// Create the configuration facade
		ConfigurationFacade conFacade = 
			new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());

		try {
			// Make the call to modify team
			conFacade.modifyTeam(
					teamAddEditPanel.getDisplayedTeam().getTeamData().getTeamId(),
					modifiedTeamDo,
					addedVlans,
					removedVlans,
					modifiedVlans,
					addedTeamMems,
					removedTeamMems,
					modifiedTeamMems,
					paramsConfigured);

		} catch (ConfigurationFailureException cfe) {
			ApplicationLog.log(LogSeverity.MINOR, "Modify Team failed. " + cfe.getMessage());
			log.debug("Modify Team failed. ",cfe);
			
			String modifyErrMsg = ErrorMessageUtil
					.composeTeamingErrorMsg(cfe
							.getMessage());
			JOptionPane.showMessageDialog(panel, ResourceManager.getString(
					"text.message.TeamModifyFailed", modifyErrMsg),
					"HCM Message",
					JOptionPane.ERROR_MESSAGE);
			hasError = true;
			return false;
		} catch (PortNotFoundException pnfe) {
			// Unlike the other two branches, this message carries no exception text.
			ApplicationLog.log(LogSeverity.MINOR, "Modify Team failed. Member not found " + pnfe.getMessage());
			log.debug("Modify Team failed. Member not found ",pnfe);
			
			JOptionPane.showMessageDialog(panel, ResourceManager.getString(
					"text.message.TeamModifyMemberNotFound"),
					"HCM Message",
					JOptionPane.ERROR_MESSAGE);
			hasError = true;
			return false;			
		} catch (Exception ex) {
			ApplicationLog.log(LogSeverity.MINOR, "Modify Team failed. " + ex.getMessage());
			log.debug("Modify Team failed. ",ex);

			JOptionPane.showMessageDialog(panel, ResourceManager.getString(
					"text.message.TeamModifyUnexpectedError", ex.getMessage()),
					"HCM Message",
					JOptionPane.ERROR_MESSAGE);
			hasError = true;
			return false;
		} finally{
			if (conFacade != null){
				conFacade.close();  
				// Refresh host in tree view
				refreshHost();
			}
		}

		// The id is read from the modified team data rather than from the displayed team used in
		// the modifyTeam call.
		selectedTeamId = modifiedTeamDo.getTeamId();  	
		// Refresh the Config panel
		updateConfigPanel();
		hasError = false;
		return true;
	}

	/*
	 * Make sure all the user input meets requirement
	 */
	private boolean validateUserInput (TeamAddEditPanel teamAddEditPanel){
		// Validate team name
		if (!teamAddEditPanel.isTeamNameQualified()){
			// The checks run in this order: name format, duplicate name, member count. Only the
			// first failure is shown, and the later checks are skipped.
			JOptionPane.showConfirmDialog(panel, ResourceManager.getString("text.message.TeamQualifiedName"), 
					"HCM Message",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			hasError = true;
			return false;
		}

		// Validate team name duplicated or not;
		if (panel.isTeamNameDuplicated()){
			JOptionPane.showConfirmDialog(panel, ResourceManager.getString("text.message.TeamNameDuplicated"), 
					"HCM Message",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			hasError = true;
			return false;
		}

		// Validate team member
		if (!teamAddEditPanel.isTeamMemberQualified()){
			JOptionPane.showConfirmDialog(panel, ResourceManager.getString("text.message.TeamMinimumMember"), 
					"HCM Message",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);

			hasError = true;
			return false;
		}

		hasError = false;
		return true;
	}

	/**
	 * Update the configuration panel
	 */
	private void updateConfigPanel(){
		// teams stays null when the cache has no host, and refreshPanel is then called with null.
		TeamVO[] teams = null;
	    try{
	    	// The team data is refreshed first so that the host's team list is read afterwards.
	    	HBAGuiUtil.refreshTeamData();
	    	HostVO host = GuiInfoCache.getInstance().getHost();
	    	if(host != null){
	    		teams = host.getTeamList();
	    	}
	    }catch(Exception ex){
            JOptionPane.showMessageDialog(panel, 
            		ResourceManager.getString("text.message.TeamRefreshFaildUnexpectedError", 
            				ex.getMessage()), 
            		"HCM Message", 
                    JOptionPane.ERROR_MESSAGE);
    		// On failure the panel is left unrefreshed and hasError is untouched, so addTeam and
    		// ModifyTeam still return true.
    		return;
	    }

	    panel.refreshPanel(teams, selectedTeamId);
	    panel.updateUI();
	}
	
    /*
     * Remove the associated vlans according to the members
     */
    private boolean removeAssociatedVlans(TeamMemberDO[] teamMems){
		// Both arrays are empty, so each facade call below removes VLANs without adding or
		// modifying any.
		ModifiedVlanDO[] modifiedVlans = new ModifiedVlanDO[0];
		VlanDO[] addedVlans = new VlanDO[0];

		// Null or empty member arrays need no work and count as success.
		if (teamMems == null || teamMems.length == 0){
			return true;
		}
		for (TeamMemberDO teamMem : teamMems) {
			// Remove the vlans first
			VlanDO[] vlanList = teamMem.getVlanList();
			if (vlanList == null || vlanList.length == 0){
				continue;
			}
			
			// A member whose only VLAN is named "PORT VLAN" (any case) is skipped. A member with
			// PORT VLAN plus another VLAN gets its whole list, PORT VLAN included, passed for
			// removal.
			if (vlanList.length == 1 && 
					vlanList[0].getVlanName().equalsIgnoreCase("PORT VLAN")){
				continue;
			}

			// Each member that needs stripping gets its own facade, and the finally block closes
			// it at the end of that iteration.
			ConfigurationFacade conFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());

			try {
				// The member's full VLAN list is passed in the removed position, between the two
				// empty arrays.
				conFacade.setVlansForPort(teamMem.getPortMacAddress(), addedVlans, vlanList, modifiedVlans);
			}  catch (VlanSetFailedException e) {
				String errMsg = ErrorMessageUtil.composeVlanErrorMsg(e.getMessage());

				JOptionPane.showMessageDialog(panel, 
						ResourceManager.getString("text.message.VlanSetFailed") + errMsg,
						"HCM Message",
						JOptionPane.ERROR_MESSAGE);

				// Each catch shows a message and returns false at once, so later members are not
				// processed; the callers set hasError.
				return false;
			} catch (EthPortNotFoundException e) {
				JOptionPane.showMessageDialog(panel, 
						ResourceManager.getString("text.message.EthPortNotFound"),
						"HCM Message",
						JOptionPane.ERROR_MESSAGE);

				return false;  
			} catch (ConnectionFailureException ex) {
				JOptionPane.showMessageDialog(panel,
						ResourceManager.getString("text.message.ServerNotConnected"), 
						"HCM Message",
						JOptionPane.ERROR_MESSAGE);
				return false;
			} catch (IllegalStateException ex) {
				JOptionPane.showMessageDialog(panel,
						ResourceManager.getString("text.message.IllegalStateError"), 
						"HCM Message",
						JOptionPane.ERROR_MESSAGE);
				return false;
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(panel,
						ResourceManager.getString("text.message.UnexpectedError")
						+ ex.getMessage(), "HCM Message",
						JOptionPane.ERROR_MESSAGE);
				return false;
			} finally {
				if (conFacade != null) {
					conFacade.close();
				}
			}
		}

    	return true;
    }
	
	private void refreshHost(){
		// Trigger discovery tree refresh ... async.
		DiscoveryTask task = new DiscoveryTask(GuiInfoCache.getInstance().getHost());
		task.execute();
	}

	/**
	 * Do modifying team configuration work. 
	 */
	@Override
	public boolean saveConfiguration() {
		// Same branching as actionPerformed, but the return value is always true; whether the add
		// or modify step worked is recorded only in hasError.
		if(panel.getAddingTeamFlag()){
			addTeam();
		}else if(panel.isTeamModified()){
			ModifyTeam();
		}
		return true;
	}

	/**
	 * Start the progress window before modifying team configuration starts.
	 */
	@Override
	public void startProgressBar() {
		if(progressDialog == null){
			// The owner is dlg, which is null when this action was built with the panel
			// constructor.
			progressDialog = new BProgressWindow("Saving Team Configurations...", "", dlg);
			progressDialog.startIndeterminate();
			// block ui
			glassPane.showGlassPane(true);
		}
	}

	/**
	 * Update the progress window with information about current status.
	 * 
	 * @param message
	 *            Information that indicates current progress.
	 */
	@Override
	public void updateProgressBar(String message) {
		if(progressDialog != null){
			progressDialog.setActivity(message);
		}
	}
	/**
	 * Stop the progress window.
	 */
	@Override
	public void stopProgressBar() {
		if(progressDialog != null){
			progressDialog.stop();
			progressDialog = null;
			// unblock ui
			glassPane.showGlassPane(false);
		}
	}
	
	/**
	 * Since dialog followed "Saving...", to close the dialog if
	 * clicking "Close" in the dialog.
	 */
	@Override
	public void checkDialog() {
        // The dialog is disposed only when it reports that it is closing and the last validation
        // or save step left hasError false; otherwise it stays open so the user can correct the
        // input.
        if(dlg != null){
        	// Close the dialog if no error found
        	if (dlg.isClosingDialog() && (!hasError)){
        		dlg.dispose();
        	}
        }
	}	
}
