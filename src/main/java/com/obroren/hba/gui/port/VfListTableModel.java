/*
 * Read-only Swing table model that shows one row per virtual fabric from an array of
 * VirtualFabricVO. The COL_ constants give the eight column indices, and _COLUMN_NAMES holds their
 * headers in the same order.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.valueobj.VirtualFabricVO;

import javax.swing.table.AbstractTableModel;

public class VfListTableModel extends AbstractTableModel{

	/**
	 * This array backs the rows; setList swaps it without firing a table change event.
	 */
	private VirtualFabricVO[] list;
	
	public static final int COL_ID = 0;
	public static final int COL_VF_NAME = 1;
	public static final int COL_FABRIC_WWN = 2;
	public static final int COL_FABRIC_NAME = 3;
	public static final int COL_FC_ID = 4;
	public static final int COL_STATUS_ENABLE = 5;
	public static final int COL_STATUS = 6;
	public static final int COL_BASE_PORT_WWN = 7;
	/**
	 * Must equal the length of _COLUMN_NAMES and be one more than the highest COL_ index (7 + 1 =
	 * 8).
	 */
	public static final int _NUM_COLUMN = 8;

	private static final String[] _COLUMN_NAMES = {
			"Virtual Fabric ID",
			"Virtual Fabric Name",
			"Fabric WWN",
			"Fabric Name",
			"FC Address",
			"Configured Status",
			"Operation Status",
			"Base Port WWN"};

	public VfListTableModel(VirtualFabricVO[] list){
		this.list = list;
	}
	
	public VirtualFabricVO[] getList() {
		return list;
	}

	public void setList(VirtualFabricVO[] list) {
		this.list = list;
	}

	public String getColumnName(int column){
		// A column index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
		return _COLUMN_NAMES[column];
	}
	
    public int getRowCount() {
        // Each array element is one row, so row i maps to list[i].
        return list.length;
    }

    public int getColumnCount() {
        return _NUM_COLUMN;
    }

	public boolean isCellEditable(int row, int column) {
		// No cell is editable, so getValueAt is the only data path.
		return false;
	}

	public Object getValueAt(int row, int column) {
		// An empty string is returned for a column index that matches no case.
		Object value = "";
		VirtualFabricVO vf = list[row];
		VirtualFabricDO vfdo = vf.getVfData();
		switch(column){
		  case COL_ID:	value = vfdo.getVfID();
		  				break;
		  case COL_VF_NAME: value = vfdo.getVfName();
		  	break;
		  case COL_FABRIC_WWN: value = vfdo.getFabricWwn();
		  	break;
		  case COL_FABRIC_NAME: value = vfdo.getFabricName();
		  	break;
		  case COL_FC_ID: value = vfdo.getFcID();
		  	break;
		  	
		  case COL_STATUS_ENABLE: 
			  // The boolean is shown as text, so true gives "Enabled" and false gives "Disabled".
			  if(vfdo.isOperationalStatusEnabled()){
				  value = "Enabled";
			  }else{
				  value = "Disabled";
			  }
			  break;
		  case COL_STATUS: value = vfdo.getOperationState();
		  	break;
		  case COL_BASE_PORT_WWN: value = vfdo.getBasePortWwn();
		  	break;
		}
		return value;
	}
}
