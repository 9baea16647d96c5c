/*
 * Table model with two columns, VLAN id and VLAN name, over a list of VlanDO objects it shares
 * with its callers. Each change method edits that list and then fires a full data-changed event so
 * the table redraws. Rows are always model indexes, and lookups match by VLAN id.
 */
package com.obroren.hba.gui.vlan;

import com.obroren.hba.dataobj.VlanDO;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class VlanListTableModel extends AbstractTableModel{
	private static final int COL_VLAN_ID = 0;
    private static final int COL_VLAN_NAME = 1;
	private static final String[] COLUMN_NAMES = {"VLAN ID", "VLAN Name"}; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * The id column holds Integer values and the name column holds String values.
	 */
	final Class[] columnClasses = {Integer.class, String.class};
	private static final int NUM_COLUMN = COLUMN_NAMES.length;
	public static final int MAX_ROWS = 100;
	private ArrayList<VlanDO> vlanArray = new ArrayList<VlanDO>();


	public VlanListTableModel(ArrayList<VlanDO> vlanArray) {
		// Keeps the caller's list reference, so outside changes to that list show up in the table.
		this.vlanArray = vlanArray;
	}

	@Override
    public String getColumnName(int column) {
	    return COLUMN_NAMES[column];
    }

	public int getRowCount() {
		return vlanArray.size();
	}

	public int getColumnCount() {
		return NUM_COLUMN;
	}

    public Object getValueAt(int row, int column) {
	    Object value = null;
	    VlanDO vlanData = vlanArray.get(row);

	    // A column index other than 0 or 1 gives null.
	    switch (column) {
        case COL_VLAN_ID:
            value = vlanData.getVlanId();
            break;
        case COL_VLAN_NAME:
            value = vlanData.getVlanName();
            break;

	    }
	    return value;
    }
	@Override
    public Class getColumnClass(int column) {
		return columnClasses[column];
	}


	public ArrayList<VlanDO> getVlanArray() {
		return vlanArray;
	}

	public void addVlan(VlanDO newVlan) {
		vlanArray.add(newVlan);
		fireTableDataChanged();
	}

	public void removeVlan(VlanDO newVlan) {
		vlanArray.remove(newVlan);
		fireTableDataChanged();
	}

	public void removeAllVlan() {
		vlanArray.clear();
		fireTableDataChanged();
	}

	/**
	 * Renames in place every row with the same id, so the VlanDO objects already in the list
	 * change.
	 */
	public void modifyVlan(VlanDO newVlan) {
		int newId = newVlan.getVlanId();
		for(int i = 0; i < vlanArray.size(); i++){
			if(newId == vlanArray.get(i).getVlanId()){
				vlanArray.get(i).setVlanName(newVlan.getVlanName());
			}
		}
		fireTableDataChanged();
	}

	/**
	 * The replacement is appended at the end, so its model row can differ from the old one.
	 */
	public void modifyVlan(VlanDO oldVlan, VlanDO newVlan) {
		vlanArray.remove(oldVlan);
		vlanArray.add(newVlan);
		fireTableDataChanged();
	}

	/**
	 * row must be a model index; view rows have to be converted first.
	 */
	public VlanDO getSelectedVlan(int row) {
		return vlanArray.get(row);
	}


	public boolean isVlanIdExist(VlanDO newVlan){
		int newId = newVlan.getVlanId();
		for(int i = 0; i < vlanArray.size(); i++){
			if(newId == vlanArray.get(i).getVlanId()){
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first row with the id, or null if there is none.
	 */
	public VlanDO getExistingVlan(int vlanId){
		for(int i = 0; i < vlanArray.size(); i++){
			if(vlanId == vlanArray.get(i).getVlanId()){
				return vlanArray.get(i);
			}
		}
		return null;
	}

	public void updateVlans(ArrayList<VlanDO> newVlanArray) {
		// Swaps in the new list; the old list and any outside reference to it are left untouched.
		vlanArray = newVlanArray;
		fireTableDataChanged();
	}


}
