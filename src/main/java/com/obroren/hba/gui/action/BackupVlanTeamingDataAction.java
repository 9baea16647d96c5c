package com.obroren.hba.gui.action;

import com.obroren.hba.gui.VlanTeamingDataRestoreBackupTask;

import java.awt.event.ActionEvent;

/**
 * Takes care of backing up Vlan and Teaming Data
 * 
 */
public class BackupVlanTeamingDataAction extends HBAMgmtAction {
	
	public BackupVlanTeamingDataAction(){
		super("Backup VLAN and Team");
	}
	
	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent evt) {
		
		// 1 selects the backup task
		VlanTeamingDataRestoreBackupTask resBkupTask = new VlanTeamingDataRestoreBackupTask(1);
		// Only the argument 1 separates this task from the restore action that uses the same task
		// class.
		resBkupTask.execute();		

	}

}
