package com.obroren.hba.gui.teaming.action;

import com.obroren.hba.gui.teaming.TeamMemberPickerPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class is to handle the "Set Primary" action. 
 * The action currently does nothing when performed.
 */
public class SetPrimaryPortAction extends AbstractAction{

	/**
	 * Stored but never read, because actionPerformed is empty.
	 */
	private TeamMemberPickerPanel panel;

	/**
	 * Constructor
	 * @param name
	 * @param panel
	 */
	public SetPrimaryPortAction(String name, TeamMemberPickerPanel panel){
		super(name);

		putValue(AbstractAction.NAME, name);
		this.panel = panel;
	}  

	/**
	 * Left empty, so triggering this action changes nothing, not even the primary port.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
	}      
}
