/*
 * Shows configured PCI function records in one BSortedTable inside a scroll pane. A constructor or
 * update copies the non-null entries of the given array into ethList, which is the same list
 * instance the ConfiguredPcifnTableModel holds, so refilling it changes the rows the model
 * reports. fireTableDataChanged then tells the table to re-read them. initGUI creates the model,
 * so it must run before update is called.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.gui.common.HBAMgmtPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * This panel displays the configured PCI functions table.
 *
 */
public class ConfiguredPcifnsPanel extends HBAMgmtPanel {

	private ConfiguredPciFunctionsDO[] ConfiguredPcifnList;

	private ArrayList<ConfiguredPciFunctionsDO> ethList = new ArrayList<ConfiguredPciFunctionsDO>(); // PCIfn

	private ConfiguredPcifnTableModel model;

	/**
	 * Constructors
	 */
	public ConfiguredPcifnsPanel(){
		// Builds a table with no rows; ethList stays empty until update is called.
		initGUI();
	}

	public ConfiguredPcifnsPanel(ConfiguredPciFunctionsDO[] ConfiguredPcifnList) {
		this.ConfiguredPcifnList = ConfiguredPcifnList;
		createConfiguredPcifnArray();
		initGUI();
	}


	private void initGUI() {
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(0,0,0,0));
		model = new ConfiguredPcifnTableModel(ethList);
		JTable fcTable = new BSortedTable(model);
		fcTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Column widths are adjusted once, here; update does not adjust them again.
		BColumnResizer.adjustColumnPreferredWidths(fcTable);

		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(fcTable);

		add(scrollPanel);
	}


	/**
	 * Expects a non-null array; null entries are skipped, so the row count can be smaller than the
	 * array length.
	 */
	private void createConfiguredPcifnArray() {
		ethList.clear();
		for (ConfiguredPciFunctionsDO configuredPcifunction : ConfiguredPcifnList) {
			if(configuredPcifunction !=null)
			ethList.add(configuredPcifunction);
		}
	}

	public void update(ConfiguredPciFunctionsDO[] ConfiguredPcifnList) {
		this.ConfiguredPcifnList = ConfiguredPcifnList;
		createConfiguredPcifnArray();
		model.setPortArray(ethList);
		model.fireTableDataChanged();
	}
}
