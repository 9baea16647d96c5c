package com.obroren.hba.gui.host;

import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.hba.dataobj.DriverDO;
import com.obroren.hba.gui.common.HBAPanel;

import java.awt.BorderLayout;

/**
 * Shows the driver name, version and other driver properties on parameters
 * dialogs.
 * 
 */

public class DriverParamsPanel extends HBAPanel {

	/**
	 * @param inDriverDO
	 *            - the driver object whose properties are to be shown
	 * @param editable
	 *            - indicates whether the fields are read only or editable.
	 */
	public DriverParamsPanel(DriverDO inDriverDO, boolean editable) {

		// Every value is shown as a label/text-field pair. The editable flag is applied to each
		// field the same way.
		DualFieldsPanel driverPanel = new DualFieldsPanel();

		driverPanel.addComponents(createLabel("Name"), createTextField(
				inDriverDO.getName(), editable));

		driverPanel.addComponents(createLabel("Version"), createTextField(
				inDriverDO.getVersion(), editable));

		driverPanel.addComponents(createLabel("Count FCP Context"),
				createTextField(inDriverDO.getCountFCPContext() + "", editable));

		driverPanel.addComponents(createLabel("Auto Map Mode"), createTextField(
				(inDriverDO.isAutoMapMode() ? "Enabled" : "Disabled"), editable));

		add(driverPanel, BorderLayout.CENTER);
	}
}
