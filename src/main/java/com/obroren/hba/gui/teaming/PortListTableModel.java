/*
 * Table model listing team members, one row per member, across five logical columns. The physical
 * port, primary and member status columns can each be switched off by a hide method.
 * getRightColNumber maps the visible column indexes the table uses to logical column indexes
 * before names, classes or values are looked up, and getColumnCount counts only visible columns.
 * Rows come straight from the member list given to the constructor, which is held rather than
 * copied. As a result, addPort, removePort and setPrimaryPort change the caller's list and its
 * objects.
 */
package com.obroren.hba.gui.teaming;

import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.TeamPrimaryEnum;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * This is the model for UI table.
 */
public class PortListTableModel extends AbstractTableModel {

	public static final int COL_ADAPTER=0;
	public static final int COL_PHY_PORT=1;
	public static final int COL_PORT = 2;
	public static final int COL_PRIMARY = 3;
	public static final int COL_MEMBER_STATUS = 4;
	
	private static final String[] COLUMN_NAMES = {
		"Adapter",
		"Physical Port",
		"Ethernet Port",
		"Primary",
		"Member Status"
	};

	/**
	 * Boolean for the primary column lets JTable render it as a check box.
	 */
	final Class[] columnClasses = {
			String.class,
			String.class,
			String.class,
			Boolean.class,
			String.class
		};
	
	public static final int MAX_ROWS = 100;
	private ArrayList<TeamMemberDO> portArray = new ArrayList<TeamMemberDO>();
	private boolean hidePrimaryColumn;
	
	boolean columnsVisible[] = new boolean[5];
	
	/**
	 * Preferred constructor: Instantiate with an existing array of members.
	 */
	public PortListTableModel(ArrayList<TeamMemberDO> vlanArray) {
		this.portArray = vlanArray;
		
		columnsVisible[COL_ADAPTER] = true;
		columnsVisible[COL_PHY_PORT] = true;
		columnsVisible[COL_PORT] = true;
		columnsVisible[COL_PRIMARY] = true;
		columnsVisible[COL_MEMBER_STATUS] = true;
		
		
	}
	
		
	 
	public String getColumnName(int column) { 
		column = getRightColNumber (column);
		return COLUMN_NAMES[column];
	}
	
	/**
	 * Number of rows in the grid (ie the team members)
	 */
	 
	public int getRowCount() {
		return portArray.size();
	}
	
	 
	public int getColumnCount() {
		
		int n = 0;
		for (int i = 0; i < columnsVisible.length; i++){
			if (columnsVisible[i])
				n++;
		}
		return n;
	}

	public boolean isPrimaryColumnHidden() {
		return hidePrimaryColumn;
	}
	
	public void hidePrimaryColumn(boolean hide) {
		hidePrimaryColumn = hide;
		columnsVisible[COL_PRIMARY] = !hide;
	}
	
	public void hideMemberStatusColumn(boolean hide) {
		columnsVisible[COL_MEMBER_STATUS] = !hide;	
	}
	
	public void hidePhyPortColumn(boolean hide) {
		columnsVisible[COL_PHY_PORT] = !hide;	
	}
	
	

	 
	public Object getValueAt(int row, int column) {
		Object value = null;
		TeamMemberDO memberData = portArray.get(row);

		column = getRightColNumber (column);
		
		switch (column) {
			case COL_ADAPTER: {
				value = memberData.getHbaMAC();
				break;
			}
			case COL_PORT: {
				value = memberData.getPortMacAddress();
				break;
			}
			case COL_PRIMARY:
			{
				// Only the PRIMARY enum value counts as true; any other stored value shows as
				// false.
				int i = memberData.getIsPrimary();
				if (i == TeamPrimaryEnum.PRIMARY.getIsPrimary())
					value = Boolean.TRUE;
				else
					value = Boolean.FALSE;
				break;
			}
			case COL_PHY_PORT: {
				value = memberData.getPhyPortMacAddress();
				break;
			}
			case COL_MEMBER_STATUS:{
				value = memberData.getMemberStatus();
			}
		} // end-switch

		return value;
	}

	 
	public Class getColumnClass(int c) {
		int computedColumn = getRightColNumber(c);
		return columnClasses[computedColumn];
	}
	
	
	// maps a visible column index to the model column index, skipping hidden columns
	private int getRightColNumber(int col){
		// Example with the physical port column hidden: visible column 2 starts n at 2. The first
		// loop finds index 1 hidden and raises n to 3, then sees index 2 visible and stops with i
		// at 3. The second loop finds index 3 visible, so it returns logical column 3, Primary.
		int n = col;
		int i = 0;
		do {
			if (!columnsVisible[i]){
				n++;
			}
		} while (++i < n);
		while (!columnsVisible[n]){
			n++;
		}
		return n;
	}
	
	// member-fetchers, -adders, etc

	
	public ArrayList<TeamMemberDO> getPortArray() {
		return portArray;
	}

	
	public void addPort(TeamMemberDO newVlan) {
		portArray.add(newVlan);
		fireTableDataChanged();
	}

	
	public void removePort(TeamMemberDO newVlan) {
		// Removes the first member equal to the argument; if none matches, the list is unchanged
		// but listeners are still notified.
		portArray.remove(newVlan);
		fireTableDataChanged();
	}

	
	public TeamMemberDO getSelectedPort(int row) {
		return portArray.get(row);
	}
	
	public void setPrimaryPort(int row) {
		
		
		// After this loop and the next line, the member at row is the only one marked primary.
		for (TeamMemberDO teamMem: portArray){
			//make the other rows non-primary
			teamMem.setIsPrimary(TeamPrimaryEnum.NON_PRIMARY.getIsPrimary());
		}
		TeamMemberDO selectedMem = portArray.get(row);
		selectedMem.setIsPrimary(TeamPrimaryEnum.PRIMARY.getIsPrimary());
		
		fireTableDataChanged();
		
	}

	
	
	
}
