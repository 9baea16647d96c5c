package com.obroren.hba.gui.teaming.action;

import com.obroren.hba.gui.teaming.TeamingConfigurationPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class is to handle the "Add Team" action. 
 * When clicking "Add Team" button, the "Team Add Panel" should be displayed for
 * accepting a new team.
 */
public class AddTeamAction extends AbstractAction{

	/**
	 * Held only so that actionPerformed can reach the panel's split pane and adding flag.
	 */
	private TeamingConfigurationPanel panel;

	/**
	 * Constructor
	 * @param name
	 * @param panel
	 */
	public AddTeamAction(String name, TeamingConfigurationPanel panel){
		super(name);

		putValue(AbstractAction.NAME, name);
		this.panel = panel;
	}  

	/**
	 * Clears the right pane before raising the adding flag, so the add panel starts out blank.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// Reset the right split pane
		panel.resetRightSplitpane();
		
		// Make the "Add Team Panel" display
		panel.setAddingTeamFlag(true); 
	}      
}
