/*
 * Table model that exposes a list of EthDO records as six text columns: state, device, current
 * MAC, factory MAC, PCI function number and hardware path. Rows are read from portArray by index.
 * Every column lookup first goes through getRightColNumber to reach a slot in the fixed six-slot
 * arrays. All six columns are marked visible, so that mapping returns the index it is given and
 * getColumnCount returns 6.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.EthDO;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class EthPortListTableModel extends AbstractTableModel {

	public static final int COL_STATE = 0;
	public static final int COL_ETH_DEV = 1;
	public static final int COL_CURRENT_MAC = 2;
	public static final int COL_FACTORY_MAC = 3;
	public static final int COL_PCIFN_ID = 4;
	public static final int COL_HARDWARE_PATH = 5;

	private final static String[] COLUMN_NAMES = {"State", "Eth Dev", "Current Mac Address", "Factory MAC", "PCI Function #", "Hardware Path"};
	/**
	 * Indexed by model slot, not by shown column; getColumnClass maps the index before reading it.
	 */
	final Class[] columnClasses = {String.class, String.class, String.class, String.class,String.class, String.class};

	public static final int MAX_ROWS = 100;
	private ArrayList<EthDO> portArray = null;

	// currently all columns are always present, for future use
	boolean[] columnsVisible = new boolean[6];

	/**
	 * Constructor
	 */
	public EthPortListTableModel(ArrayList<EthDO> portArray) {
		// Keeps the caller's list by reference, so later changes to that list show after a
		// data-changed event.
		this.portArray = portArray;
		columnsVisible[COL_STATE] = true;
		columnsVisible[COL_ETH_DEV] = true;
		columnsVisible[COL_CURRENT_MAC] = true;
		columnsVisible[COL_FACTORY_MAC] = true;
		columnsVisible[COL_PCIFN_ID] = true;
		columnsVisible[COL_HARDWARE_PATH] = true;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		column = getRightColNumber(column);
		return COLUMN_NAMES[column];
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getRowCount()
	 */
	public int getRowCount() {
		return portArray.size();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnCount()
	 */
	public int getColumnCount() {
		int n = 0;
		for (int i=0; i<columnsVisible.length; i++) {
			if (columnsVisible[i]) n++;
		}
		return n;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int column) {

		Object value = null;
		// row must be a valid index into portArray, or ArrayList.get throws
		// IndexOutOfBoundsException.
		EthDO memberData = portArray.get(row);
		column = getRightColNumber(column);
		switch (column) {
		case COL_STATE:
				value = memberData.getStatus();
				break;
		case COL_ETH_DEV:
				value = memberData.getEthDev();
			break;
		case COL_CURRENT_MAC:
			value = memberData.getCurrMacAddress();
			break;
		case COL_FACTORY_MAC:
			value = memberData.getEthFactoryMacAddress();
			break;
		case COL_PCIFN_ID:
			// An EthDO with no PCI function data shows an empty string instead of a number.
			value = memberData.getPcifnData() != null ? memberData.getPcifnData().getPcifnNumber() : "";
			break;
		case COL_HARDWARE_PATH:
			value = memberData.getHardwarePath();
			break;
		default:
			break;
		}
		return value;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int c) {
		int computedColumn = getRightColNumber(c);
		return columnClasses[computedColumn];
	}

	// maps a visible column index to the model column index, skipping hidden columns
	private int getRightColNumber(int col) {
		// Adds one for each hidden slot before the target, then steps past any hidden slot it
		// lands on. col must be below getColumnCount; col 6 here would read columnsVisible[6],
		// past the end.
		int n = col;
		int i = 0;
		do {
			if (!columnsVisible[i]) n++;
		} while (++i < n);
		for (; !columnsVisible[n]; n++) {
		}
		return n;
	}

	/**
	 * Returns portArray.
	 * @return ArrayList
	 */
	public ArrayList<EthDO> getPortArray() {
		return portArray;
	}

	/**
	 * Sets the portArray.
	 * @param portArray The portArray to set
	 */
	public void setPortArray(ArrayList<EthDO> portArray) {
		this.portArray = portArray;
	}

	public void addPort(EthDO newPort) {
		// Changes the caller's list itself, then fires a full data-changed event.
		portArray.add(newPort);
		this.fireTableDataChanged();
	}

	public void removePort(EthDO newPort) {
		// ArrayList.remove drops the first element equal to newPort; if none matches, the list is
		// unchanged but the event still fires.
		portArray.remove(newPort);
		this.fireTableDataChanged();
	}

	public EthDO getSelectedPort(int row) {
		return portArray.get(row);
	}

}
