package com.obroren.hba.gui.host;

import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.hba.dataobj.FirmwareDO;
import com.obroren.hba.gui.common.HBAPanel;

import java.awt.BorderLayout;

/**
 * Shows the firmware name, version and BIOS version on parameters dialogs.
 * 
 */

public class FirmwareParamsPanel extends HBAPanel {

	/**
	 * Constructor
	 * 
	 * @param inFirmwareDO
	 *            - the firmware object whose properties are to be shown
	 * @param editable
	 *            - indicates whether the fields are read only or editable.
	 */
	public FirmwareParamsPanel(FirmwareDO inFirmwareDO, boolean editable) {

		// Name, version and BIOS version are shown as label/field pairs. All three share the one
		// editable flag.
		DualFieldsPanel firmwarePanel = new DualFieldsPanel();

		firmwarePanel.addComponents(createLabel("Name"), createTextField(
				inFirmwareDO.getName(), editable));

		firmwarePanel.addComponents(createLabel("Version"), createTextField(
				inFirmwareDO.getVersion(), editable));

		firmwarePanel.addComponents(createLabel("BIOS Version"), createTextField(
				inFirmwareDO.getBiosVersion(), editable));

		add(firmwarePanel, BorderLayout.CENTER);
	}
}
