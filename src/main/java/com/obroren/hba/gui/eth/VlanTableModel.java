package com.obroren.hba.gui.eth;

import com.obroren.hba.dataobj.VlanDO;

import javax.swing.table.AbstractTableModel;

/**
 * <code>
 * Model for table of VLAN information on an Eth port
 *</code>
 */
public class VlanTableModel extends AbstractTableModel {
	
	/**
	 * Column indexes must match the order of _COLUMN_NAMES.
	 */
	public static final int COL_Vlan_Id = 0;
	
	public static final int COL_Vlan_Name = 1;
	
	private static final int _NUM_COLUMN = 2;
	

	/**
	 * Column names.
	 */
	private static final String[] _COLUMN_NAMES =
		{"VLAN ID", "VLAN Name"};
	
	/**
	 * VLAN rows.
	 */
	private VlanDO[] vlanDOArray;
	
	/**
	 * VlanTableModel constructor.
	 *
     */
	public VlanTableModel(VlanDO[] vlanDOArray) {
		super();
		// The array is held as given, not copied; null means zero rows.
		this.vlanDOArray = vlanDOArray;
	}
	/**
	 * @return Returns the vlanDOArray.
	 */
	public VlanDO[] getVlanData() {
		return vlanDOArray;
	}
	/**
	 * @param vlanDOArray The vlanDOArray to set.
	 */
	public void setVlanData(VlanDO[] vlanDOArray) {
		this.vlanDOArray = vlanDOArray;
	}
	

	/**
	 * <code>getColumnName()</code> - Return the column name based on the column index.
	 * 
	 * @param column int
	 * @return String
	 */
	public String getColumnName(int column) {
		// Column must be 0 or 1, else the array index is out of bounds.
		return _COLUMN_NAMES[column];
	}

	/**
	 * @return int number of rows based on the number of VLANs.
	 */
	public int getRowCount() {
		int rowCount = 0;
		if( vlanDOArray != null) {
			rowCount = vlanDOArray.length;
		}
		
		return rowCount;
	}

	/**
	 * @see AbstractTableModel
	 */
	public int getColumnCount() {
		return _NUM_COLUMN;
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	/**
	 * Get Value at row and col: the VLAN ID or the VLAN name.
	 * @param row int
	 * @param col int
	 * @return Object
	 */
	public Object getValueAt(int row, int col) {
		
		// Any column other than the two known ones yields an empty string.
		Object value = "";
		// Assumes row is within the array; the table only asks for rows below getRowCount.
		VlanDO vlanDO = vlanDOArray[row];
		
		switch(col){
			case COL_Vlan_Id:{
				value = vlanDO.getVlanId();
				break;
			}
			case COL_Vlan_Name:{
				value = vlanDO.getVlanName();
				break;
			}
		}
		return value;
	}
	
}
