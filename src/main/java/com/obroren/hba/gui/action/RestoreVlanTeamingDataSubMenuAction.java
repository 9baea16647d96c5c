/*
 * Starts the same VLAN and team restore task, also with argument 0, as the top-level restore
 * action; only the action's name differs.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.VlanTeamingDataRestoreBackupTask;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
public class RestoreVlanTeamingDataSubMenuAction extends HBAMgmtAction {

	public RestoreVlanTeamingDataSubMenuAction() {
		super("VLAN and Team");
	}

    @Override
    public void actionPerformed(final ActionEvent evt) {
    	
    	final VlanTeamingDataRestoreBackupTask resBkupTask = new VlanTeamingDataRestoreBackupTask(0);
    	resBkupTask.execute();
    }
}
