/*
 * Starts the VLAN and team data restore by creating a VlanTeamingDataRestoreBackupTask with
 * argument 0 and executing it; the action shows no dialog itself.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.VlanTeamingDataRestoreBackupTask;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
public class RestoreVlanTeamingDataAction extends HBAMgmtAction {

	public RestoreVlanTeamingDataAction() {
		super("Restore VLAN and Team");
	}

    @Override
    public void actionPerformed(final ActionEvent evt) {
    	
    	final VlanTeamingDataRestoreBackupTask resBkupTask = new VlanTeamingDataRestoreBackupTask(0);
    	resBkupTask.execute();
    }
}
