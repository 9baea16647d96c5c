/*
 * Presents a list of AdvancedIoProfileDO records to a Swing table as four columns: local port WWN,
 * remote port WWN, first LUN id and status. The list is held by reference, taken from the
 * constructor or setter, and is edited in place by setDataModel, removeLunConfigDO and setValueAt.
 * Visibility flags for the columns, all true after construction, let getColumnCount,
 * getColumnName, getColumnClass and getValueAt turn a view column index into a model column index
 * through getRightColNumber.
 */
package com.obroren.hba.gui.lun;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class LunListTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Corresponds to the lportwwn column.
	 */
	public static final int COL_LPORTWWN = 0;

	/**
	 * Corresponds to the rportwwn column.
	 */
	public static final int COL_RPORTWWN = 1;

	/**
	 * Corresponds to the LunID column.
	 */
	public static final int COL_LUN = 2;

	/**
	 * Corresponds to the status column.
	 */
	public static final int COL_STATUS = 3;

	/**
	 * These are displayed as column names in the table.
	 */
	private static final String[] COLUMN_NAMES = {
			ResourceManager.getString("lunConfigTbl.column.lportWwn.text"),
			ResourceManager.getString("lunConfigTbl.column.rportWwn.text"),
			ResourceManager.getString("lunConfigTbl.column.lun.text"),
			ResourceManager.getString("lunConfigTbl.column.status.text") };

	/**
	 * Indexed by model column number, in the same order as COLUMN_NAMES and the COL_ constants.
	 */
	final Class[] columnClasses = new Class[] { String.class, String.class, String[].class,
			String.class };

	public static final int MAX_ROWS = 100;

	/**
	 * getRowCount and the row accessors call methods on this list directly, so it must be non-null
	 * before the table first queries the model.
	 */
	private ArrayList<AdvancedIoProfileDO> advancedIoProfileValuesforTable = null;
	private AdvancedIoProfileDO deeps = null;

	/**
	 * Columns visible in the table
	 */
	boolean[] columnsVisible = new boolean[4];

	public LunListTableModel(
			ArrayList<AdvancedIoProfileDO> advancedIoProfileValuesforTable) { // Contructor
		this.advancedIoProfileValuesforTable = advancedIoProfileValuesforTable;
		columnsVisible[COL_LPORTWWN] = true;
		columnsVisible[COL_RPORTWWN] = true;
		columnsVisible[COL_LUN] = true;
		columnsVisible[COL_STATUS] = true;
	}

	public String getColumnName(int column) {
		column = getRightColNumber(column);
		return COLUMN_NAMES[column];
	}

	public int getRowCount() {
		return advancedIoProfileValuesforTable.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		// Counts the true flags, so with one hidden column the table reports 3 columns.
		int n = 0;
		int i = 0;
		for (i = 0; i < columnsVisible.length; i++) {
			if (columnsVisible[i])
				n++;
		}
		return n;
	}

	/*
	 * 
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int column) {
		Object value = null;
		AdvancedIoProfileDO memberData = null;
		memberData = advancedIoProfileValuesforTable.get(row);

		column = getRightColNumber(column);
		switch (column) {
		case COL_LPORTWWN:
			value = memberData.getLportWwn();
			break;
		case COL_RPORTWWN:
			value = memberData.getRportWwn();
			break;
		case COL_LUN:
			// Only the first LUN id of the array is shown; a profile without LUN ids shows none.
			value = memberData.getLunId() == null || memberData.getLunId().length == 0 ? null : memberData.getLunId()[0];
			break;
		case COL_STATUS:
			value = memberData.getStatus();
			break;
		}
		return value;
	}

	public ArrayList<AdvancedIoProfileDO> getAdvancedIoProfileValuesforTable() {
		return advancedIoProfileValuesforTable;
	}

	public void setAdvancedIoProfileValuesforTable(
			ArrayList<AdvancedIoProfileDO> advancedIoProfileValuesforTable) {
		this.advancedIoProfileValuesforTable = advancedIoProfileValuesforTable;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// aValue must be non-null because toString is called on it; an empty text value is
		// replaced by "0" before it is stored.
		if (StringUtil.isStringEmpty(aValue.toString())) {
			aValue = "0";
		}

		AdvancedIoProfileDO memberData = advancedIoProfileValuesforTable.get(rowIndex);

		// columnIndex is used here as a model column number as given, without passing through
		// getRightColNumber.
		switch (columnIndex) {
		case COL_LPORTWWN:
			memberData.setLportWwn((String) aValue);
			break;
		case COL_RPORTWWN:
			memberData.setRportWwn((String) aValue);
			break;
		case COL_LUN:
			memberData.setLunId((String[]) aValue);
			break;
		case COL_STATUS:
			memberData.setStatus((String) aValue);
		}
	}

	public Class getColumnClass(int c) {
		int computedColumn = getRightColNumber(c);
		return columnClasses[computedColumn];
	}

	/**
	 * Maps a visible column index to the model column index, skipping hidden columns.
	 */
	private int getRightColNumber(int col) {
		// Moves n past each hidden flag seen before it, then past any hidden flags at n itself.
		// Example with flags {true,false,true,true}: col 2 starts at n=2, index 1 is hidden so
		// n=3, index 2 is visible, the loop stops at i=3, and 3 (status) is returned.
		int n = col;
		int i = 0;
		do {
			if (columnsVisible[i] == false)
				n++;
		} while (++i < n);

		while (!columnsVisible[n])
			n++;
		return n;
	}

	/**
	 * Return the array of Lun configuration details
	 * 
	 * @return List of AdvancedIoProfileDOs
	 */
	public ArrayList<AdvancedIoProfileDO> getLunConfigArray() {
		return advancedIoProfileValuesforTable;
	}

	/**
	 * Remove a record from the model.
	 * 
	 * @param configDO
	 */
	public void removeLunConfigDO(AdvancedIoProfileDO configDO) {

		// Removes the first element equal to configDO by equals, then notifies listeners so the
		// table reloads every row.
		advancedIoProfileValuesforTable.remove(configDO);
		fireTableDataChanged();
	}

	/**
	 * return the selected rows
	 * 
	 * @return List of AdvancedIoProfileDOs
	 */
	public List<AdvancedIoProfileDO> getSelectedLunConfigDO(int[] rows) {
		ArrayList<AdvancedIoProfileDO> selectedRows = new ArrayList<AdvancedIoProfileDO>();
		for (int i = 0; i < rows.length; i++) {
			// Each table row index is looked up as a position in the list; an index outside it
			// throws IndexOutOfBoundsException.
			selectedRows.add(advancedIoProfileValuesforTable.get(rows[i]));
			selectedRows.toArray();
		}
		return selectedRows;
	}

	public AdvancedIoProfileDO getSelectedLunConfigDO(int row) {
		return advancedIoProfileValuesforTable.get(row);
	}

	public void setDataModel(AdvancedIoProfileDO[] newAdvancedIoProfile) {
		// The existing list is cleared and refilled in place, so callers holding it through the
		// getters see the new contents; with a null list nothing is stored, but listeners are
		// still notified.
		if (advancedIoProfileValuesforTable != null) {
			advancedIoProfileValuesforTable.clear();
			// A null array leaves the list empty.
			if (newAdvancedIoProfile != null) {
				for (AdvancedIoProfileDO advancedIoProfileDO : newAdvancedIoProfile) {
					advancedIoProfileValuesforTable.add(advancedIoProfileDO);
				}
			} else {
				advancedIoProfileValuesforTable.clear();
			}
		}
		fireTableDataChanged();
	}

	/**
	 * 
	 * @param AdvancedIoProfileDO
	 * @return boolean value
	 */
	public boolean isExist(AdvancedIoProfileDO AdvancedIoProfileDO) {
		// Depends on AdvancedIoProfileDO.equals, as removeLunConfigDO does.
		return this.advancedIoProfileValuesforTable.contains(AdvancedIoProfileDO);
	}

}
