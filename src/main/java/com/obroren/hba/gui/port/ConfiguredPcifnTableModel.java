/*
 * Table model listing configured PCI functions, one row per entry in the given list, across nine
 * fixed attribute columns. A visibility flag per column lets the model expose only some columns.
 * Each view column index is mapped through getRightColNumber to a model column index before names,
 * classes or values are looked up.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ConfiguredPcifnTableModel extends AbstractTableModel {
	// Column indices
	public static final int COL_PCI_FUNCTION = 0;
	public static final int COL_PORT_NUMBER = 1;
	public static final int COL_PORT_TYPE = 2;
	public static final int COL_QPAIRS = 3;
	public static final int COL_MSIX_RESOURCES = 4;
	public static final int COL_OPTION_ROM_ENABLED = 5;
	public static final int COL_SRIOV_CAPABLE = 6;
	public static final int COL_MAX_VFS = 7;
	public static final int COL_ACTIVE_VFS = 8;


	private static final String[] COLUMN_NAMES = new String[] {
		"PCI Function #",
		"Port Number",
		"Port Type",
		"QPairs",
		"Msix Resources",
		"0ption Rom Enabled",
		"Sriov Capable",
		"Max VFs",
		"Active VFs",
	};

	/**
	 * Indexed by model column; JTable uses these to choose renderers, e.g. Integer columns render
	 * as numbers.
	 */
	final Class[]  columnClasses = new Class[] {
			String.class,
			Integer.class,
			String.class,
			Integer.class,
			String.class,
			String.class,
			String.class,
			Integer.class,
			Integer.class,
  };

	public static final int MAX_ROWS = 100;
	private ArrayList<ConfiguredPciFunctionsDO> portArray = null;
	ConfiguredPciFunctionsDO[] configuredVnics;
	/**
	 * One flag per model column; getColumnCount counts the true entries.
	 */
	boolean[] columnsVisible = new boolean[9];

	public ConfiguredPcifnTableModel(ArrayList<ConfiguredPciFunctionsDO> portArray) {
		this.portArray = portArray;

		//All columns are visible
		columnsVisible[COL_PCI_FUNCTION] = true;
		columnsVisible[COL_PORT_NUMBER] = true;
		columnsVisible[COL_PORT_TYPE] = true;
		columnsVisible[COL_QPAIRS] = true;
		columnsVisible[COL_MSIX_RESOURCES] = true;
		columnsVisible[COL_OPTION_ROM_ENABLED] = true;
		columnsVisible[COL_SRIOV_CAPABLE] = true;
		columnsVisible[COL_MAX_VFS] = true;
		columnsVisible[COL_ACTIVE_VFS] = true;
	}
	
		    
	public String getColumnName(int column) {
		column = getRightColNumber(column);

		return COLUMN_NAMES[column];
	}
	
	public int getRowCount() {
		return portArray.size();
	}

	public int getColumnCount() {
		int n = 0;
		for (int i = 0; i < columnsVisible.length; i++) {
			//search for the true values in the array
			if (columnsVisible[i])
				n++;
		}
		return n;
	}		

	/**
	 * Row indexes the list directly; the view column is mapped first so hidden columns are
	 * skipped.
	 */
	public Object getValueAt(int row, int column) {

		Object value = null;
		ConfiguredPciFunctionsDO memberData = portArray.get(row);
		column = getRightColNumber(column);
		
		switch(column) {

		case COL_PCI_FUNCTION:
			value = memberData.getPciFunction();
			break;		
			
		case COL_PORT_NUMBER:
			value = memberData.getPortNumber();
			break;
		case COL_PORT_TYPE:
			value = memberData.getPortType();
			break;
		case COL_QPAIRS:
			value = memberData.getqPairs();
			break;
		case COL_MSIX_RESOURCES:
			value = memberData.getMsiXResources();
			break;
		case COL_OPTION_ROM_ENABLED:
			value = memberData.isOptionRomEnabled();
			break;
		case COL_SRIOV_CAPABLE:
			value = memberData.isSriovCapable();
			break;
		case COL_MAX_VFS:
			value = memberData.getMaxVFs();
			break;
		case COL_ACTIVE_VFS:
			value = memberData.getActiveVFs();
			break;
		}
		return value;

	}	

	public Class getColumnClass(int c) {
		int computedColumn = getRightColNumber(c);
		return columnClasses[computedColumn];
	}

	// Maps a visible column index to the model column index, skipping hidden columns
	private int getRightColNumber(int col) {

		int n = col;
		  int i = 0;
		  do {
		  if (!columnsVisible[i]) {
			  n++;
		  }
		  } while(++i < n);
		  while (!columnsVisible[n]) n++;
		  
		return n;
	}


	public ArrayList<ConfiguredPciFunctionsDO> getPortArray() {
		return portArray;
	}

	/**
	 * No change event is fired here, so an attached table is not told of the new list by this
	 * method.
	 */
	public void setPortArray(ArrayList<ConfiguredPciFunctionsDO> portArray) {
		this.portArray = portArray;
	}

	public ConfiguredPciFunctionsDO getSelectedPort (int row)  {
		return this.portArray.get(row);
	}

}
