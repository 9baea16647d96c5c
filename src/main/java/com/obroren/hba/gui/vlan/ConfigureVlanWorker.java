/*
 * Runs the dialog's save off the event thread: doInBackground starts the progress bar and saves,
 * and done stops the bar and disposes the dialog when it is closing.
 */
package com.obroren.hba.gui.vlan;

import com.obroren.hba.dataobj.VlanDO;

import javax.swing.SwingWorker;

public class ConfigureVlanWorker extends SwingWorker<String, VlanDO> {

	private VlanConfigurationDialog vlanConfigDlg;

	public ConfigureVlanWorker(VlanConfigurationDialog vlanConfigDlg) {
		this.vlanConfigDlg = vlanConfigDlg;
	}

	@Override
	protected String doInBackground() throws Exception {
		vlanConfigDlg.startProgressBar();
		vlanConfigDlg.saveConfiguration();
		return "";
	}
	
	@Override
	public void done() {
		vlanConfigDlg.stopProgressBar();
		if (vlanConfigDlg.isClosingDialog()) {
			vlanConfigDlg.dispose();
		}
	}

}
