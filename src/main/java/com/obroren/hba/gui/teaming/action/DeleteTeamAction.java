package com.obroren.hba.gui.teaming.action;

import com.obroren.common.ui.components.BProgressWindow;
import com.obroren.hba.exception.RemoveTeamFailureException;
import com.obroren.hba.exception.TeamNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.DiscoveryTask;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.BDialogGlassPane;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.TimeConsumingOperationIF;
import com.obroren.hba.gui.common.TimeConsumingOperationWorker;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.teaming.TeamingConfigurationPanel;
import com.obroren.hba.util.ErrorMessageUtil;
import com.obroren.hba.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is to handle the "Delete Team" action. 
 * When clicking "Delete Team" button, this Action should be executed for deleting
 * current selected team. A Confirm Dialog will pop up for confirmation.
 */
public class DeleteTeamAction extends AbstractAction implements TimeConsumingOperationIF{
	private static final Log log = LogFactory.getLog(DeleteTeamAction.class.getName());

	private TeamingConfigurationPanel panel;
	private boolean isRemoveAll;
	private BProgressWindow progressDialog = null;
	private BDialogGlassPane glassPane;

	/**
	 * Constructor
	 * @param name
	 * @param panel
	 * @param isRemoveAll
	 */
	public DeleteTeamAction(String name, TeamingConfigurationPanel panel, boolean isRemoveAll){
		super(name);

		putValue(AbstractAction.NAME, name);
		this.panel = panel;		
		this.isRemoveAll = isRemoveAll;
	}  

	@Override
	public void actionPerformed(ActionEvent ev) {
		validateInput();
	}     

	/* 
	 * Validate when to handle "delete team".
	 */
	private void validateInput(){
		// With an empty list there is nothing to select, so this check runs before the selection
		// check.
		if(panel.getTeamArray().size() == 0){
			JOptionPane.showConfirmDialog(panel, "No team for deleting.", "HCM Message",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		int selected = panel.getTeamList().getSelectedIndex();
		if(selected == -1){
			JOptionPane.showConfirmDialog(panel, "Please select a team.", "HCM Message",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}else{
			int option = JOptionPane.showConfirmDialog(panel,
					"You are going to delete the team. \nAre you sure you want to" +
					" continue?", "HCM Message", JOptionPane.OK_CANCEL_OPTION);

			// Index 0 is the OK option. Cancel or closing the dialog returns another value and
			// deletes nothing.
			if(option==JOptionPane.OK_OPTION){
				executeAction();
			}
		}
	}	

	/**
	 * This method is to call "Delete Team".
	 */
	private void performTeamRemoveAction(){				
		// The index is read before the remove call so that panel.deleteTeam drops the same row
		// that was sent to the facade.
		int selected = panel.getTeamList().getSelectedIndex();

		// Create the configuration facade
		ConfigurationFacade conFacade = new ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());

		// The facade takes an array of names. Only the single selected team is ever passed, even
		// when isRemoveAll is set.
		String[] teamNames = new String[1];
		teamNames[0] = (String) panel.getTeamList().getSelectedValue();

		try{
			conFacade.removeTeam(teamNames);
		} catch (RemoveTeamFailureException rtfe) {
			ApplicationLog.log(LogSeverity.MINOR, "Remove Team failed. " + rtfe.getMessage());
			log.debug("Remove Team failed.", rtfe);
			
			String errMsg = ErrorMessageUtil
					.composeTeamingErrorMsg(rtfe.getMessage());
			JOptionPane.showMessageDialog(panel, 
					ResourceManager.getString("text.message.TeamRemoveFailed", errMsg), 
					"HCM Message", JOptionPane.ERROR_MESSAGE);
			return;				
		} catch (TeamNotFoundException tne) {
			ApplicationLog.log(LogSeverity.MINOR, "Remove Team failed. " + tne.getMessage());
			log.debug("Remove Team failed.", tne);
			
			JOptionPane.showMessageDialog(panel, 
					ResourceManager.getString("text.message.TeamRemoveTeamNotFound"), 
					"HCM Message", JOptionPane.ERROR_MESSAGE);
			return;		
		} catch (Exception ex) {
			ApplicationLog.log(LogSeverity.MINOR, "Remove Team failed. " + ex.getMessage());
			log.debug("Remove Team failed.", ex);
			
			JOptionPane.showMessageDialog(panel, 
					ResourceManager.getString("text.message.TeamRemoveUnexpectedError", ex.getMessage()), 
					"HCM Message", JOptionPane.ERROR_MESSAGE);
			return;
		} finally{
			if (conFacade != null){
				conFacade.close();
				
				// Update the team node in discovery tree
				HBAGuiUtil.refreshTeamData();
				refreshHost();
			}
		}
		
		// Delete the record from the panel
		panel.deleteTeam(selected);
		
		// Switch to adding a team when no team is left
		if (panel.getTeamArray().size() == 0){
			invokeAddTeamAction();
		}
	}

	private void invokeAddTeamAction() {
		panel.setAddingTeamFlag(true);
	}

	/**
	 * Perform removing team operation in background. A glass pane is used to
	 * block the whole UI and a progress window (dialog) indicate the operation
	 * in progress.
	 */
	public void executeAction() {
		// The glass pane is created once and installed on the root pane. Later calls reuse it.
		if(glassPane == null){
			JRootPane rootPane = panel.getRootPane();
			glassPane = new BDialogGlassPane();
			rootPane.setGlassPane(glassPane);
		}
		
		// execute() runs the work off the event thread, so the dialogs shown inside
		// performTeamRemoveAction are raised from that worker.
		TimeConsumingOperationWorker worker = new TimeConsumingOperationWorker(this);
		worker.execute();
	}	

	/**
	 * Do removing team work. 
	 */
	@Override
	public boolean saveConfiguration() {
		performTeamRemoveAction();
		// Always returns true, because failures are reported to the user by dialogs and not by the
		// return value.
		return true;
	}

	/**
	 * Start the progress window before removing team starts.
	 */
	@Override
	public void startProgressBar() {
		// The null check stops a second window from opening if startProgressBar is called again
		// before stopProgressBar.
		if(progressDialog == null){
			progressDialog = new BProgressWindow("Deleting team...", "", panel.getOwner());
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
			// Reset to null so the next run creates a new window. It also makes a repeated stop
			// call do nothing.
			progressDialog = null;
			// unblock ui
			glassPane.showGlassPane(false);
		}
	}
	/**
	 * The dialog is not closed after deleting a team.
	 */
	@Override
	public void checkDialog() {}  

	/**
	 * The discovery refresh is started as a separate task and is not awaited.
	 */
	private void refreshHost(){
		// Trigger discovery tree refresh ... async.
		DiscoveryTask task = new DiscoveryTask(GuiInfoCache.getInstance().getHost());
		task.execute();
	}
}
