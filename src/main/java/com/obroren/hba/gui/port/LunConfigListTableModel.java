/*
 * Holds LUN masking entries for a three-column table of local port WWN, remote port WWN and LUN
 * number. Rows live in lunConfigArray, built from the non-null elements of a LunMaskDO array and
 * then changed by the add and remove methods, which fire a full data refresh. Column lookups go
 * through getRightColNumber so that hidden columns, tracked in columnsVisible, are skipped.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.LunMaskDO;
import com.obroren.hba.util.ResourceManager;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class LunConfigListTableModel extends AbstractTableModel {
	public final static int COL_LPORTWWN = 0;

	public final static int COL_RPORTWWN = 1;

	public final static int COL_LUN = 2;

	private final static String[] COLUMN_NAMES = new String[] {
			ResourceManager.getString("lunConfigTbl.column.lportWwn.text"),
			ResourceManager.getString("lunConfigTbl.column.rportWwn.text"),
			ResourceManager.getString("lunConfigTbl.column.lun.text") };

	/**
	 * Indexed by model column after mapping, so all three report String.
	 */
	final Class[] columnClasses = new Class[] { 
			String.class, String.class,String.class
			};

	
	public static final int MAX_ROWS = 100;

	private ArrayList<LunMaskDO> lunConfigArray = new ArrayList<LunMaskDO>();

	private LunMaskDO[] lunMaskDOList = null;

	/**
	 * One flag per model column; the constructor sets all three visible, so visible and model
	 * indices match unless a flag is cleared.
	 */
	boolean[] columnsVisible = new boolean[3];

	public LunConfigListTableModel(LunMaskDO[] lunMaskDOList) {
		this.lunMaskDOList = lunMaskDOList;
		createLunConfigArray();
		
		columnsVisible[COL_LPORTWWN] = true;
		columnsVisible[COL_RPORTWWN] = true;
		columnsVisible[COL_LUN] = true;
	}

	private void createLunConfigArray() {
		// A null array leaves the current rows in place; otherwise the list is rebuilt and null
		// elements are dropped, so {a, null, b} yields two rows.
		if (lunMaskDOList != null) {
			lunConfigArray.clear();
			for (LunMaskDO lunMaskDO : lunMaskDOList) {
				if (lunMaskDO != null) {
					lunConfigArray.add(lunMaskDO);
				}
			}
		}
	}

	public String getColumnName(int column) {
		column = getRightColNumber(column);
		return COLUMN_NAMES[column];
	}

	public int getRowCount() {
		return lunConfigArray.size();
	}

	public int getColumnCount() {
		int n = 0;
		for (int i = 0; i < columnsVisible.length; i++) {
			if (columnsVisible[i])
				n++;
		}
		return n;
	}

	public Object getValueAt(int row, int column) {
		Object value = null;
		LunMaskDO memberData = lunConfigArray.get(row);
		column = getRightColNumber(column);
		switch (column) {
		case COL_LPORTWWN:
			value = memberData.getLportWwn();
			break;
		case COL_RPORTWWN:
			value = memberData.getRportWwn();
			break;
		case COL_LUN:
			value = memberData.getLunNumber();
			break;
		}
		return value;
	}

	public Class getColumnClass(int c) {
		int computedColumn = getRightColNumber(c);
		return columnClasses[computedColumn];
	}

	// Maps a visible column index to the model column index, skipping hidden columns.
	private int getRightColNumber(int col) {
		int i;
		int n = col;
		// The first loop widens the range by one for each hidden column before the target; e.g.
		// with flags {true, false, true} and visible column 1, n stays 1, then the second loop
		// steps past hidden column 1 and returns 2.
		for (i = 0; i < n; i++) {
			if (columnsVisible[i] == false) {
				n++;
			}
		}
		for (; columnsVisible[n] == false; n++) {
			;
		}
		return n;
	}

	/**
	 * @return the lunConfigArray
	 */
	public ArrayList<LunMaskDO> getLunConfigArray() {
		return lunConfigArray;
	}

	/**
	 * @param lunConfigArray
	 *            the lunConfigArray to set
	 */
	public void setLunConfigArray(ArrayList<LunMaskDO> lunConfigArray) {
		// Swaps in the caller's list itself without firing an event; later add and remove calls
		// change that same list.
		this.lunConfigArray = lunConfigArray;
	}

	/**
	 * @return the lunMaskDOList
	 */
	public LunMaskDO[] getLunMaskDOList() {
		return lunMaskDOList;
	}

	/**
	 * @param lunMaskDOList
	 *            the lunMaskDOList to set
	 */
	public void setLunMaskDOList(LunMaskDO[] lunMaskDOList) {
		this.lunMaskDOList = lunMaskDOList;
		createLunConfigArray();
	}

	public void addLunConfigDO(LunMaskDO newLun) {
		lunConfigArray.add(newLun);
		fireTableDataChanged();
	}
	
	public void removeLunConfigDO(LunMaskDO configDO) {
		// Removes the first element that is equal by equals(), so this method and isExist depend
		// on how LunMaskDO defines equality.
		lunConfigArray.remove(configDO);
		fireTableDataChanged();
	}
	
	public LunMaskDO getSelectedLunConfigDO(int row) {
		return lunConfigArray.get(row);
	}
	
	public boolean isExist( LunMaskDO lunMaskDo ) {
		return lunConfigArray.contains(lunMaskDo);
	}
	
	public void removeSelectedLunConfigDO(int row) {
		// An index outside the list throws IndexOutOfBoundsException to the caller.
		lunConfigArray.remove(row);
		fireTableDataChanged();
	}
	
	
}
