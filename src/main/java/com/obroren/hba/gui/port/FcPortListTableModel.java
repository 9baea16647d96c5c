/*
 * Table model that exposes FcPortDO records as up to six columns: state, port WWN, node WWN, path
 * timeout, port log and IO profile. Which columns show is fixed in the constructor from
 * GuiInfoCache; on Solaris the path timeout column is hidden, leaving five. Each column request is
 * mapped through getRightColNumber to a slot in the six-slot name, class and visibility arrays.
 * Rows are read by index from the caller's list.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.util.ResourceManager;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class FcPortListTableModel extends AbstractTableModel {

	public static final int COL_STATE = 0;
	public static final int COL_PORT_WWN = 1;
	public static final int COL_NODE_WWN = 2;
	public static final int COL_PATH_TOV = 3;
	public static final int COL_PORT_LOG = 4;
	public static final int COL_IO_PROFILE = 5;

	/**
	 * The path timeout heading is fetched from ResourceManager under this key, once, when the
	 * class loads.
	 */
	private final static String label = ResourceManager.getString("text.label.PathTimeOut");
	private final static String[] COLUMN_NAMES = {"State", "Port WWN", "Node WWN", label, "Port Log", "IO Profile"};
	/**
	 * The path timeout slot is declared as Integer; every other slot is String.
	 */
	final Class[] columnClasses = {String.class, String.class, String.class, Integer.class, String.class, String.class};

	public static final int MAX_ROWS = 100;
	private ArrayList<FcPortDO> portArray = null;

	// visibility of each column; the path TOV column is hidden on Solaris
	boolean[] columnsVisible = new boolean[6];

	/**
	 * Constructor
	 */
	public FcPortListTableModel(ArrayList<FcPortDO> portArray) {
		this.portArray = portArray;
		columnsVisible[COL_STATE] = true;
		columnsVisible[COL_PORT_WWN] = true;
		columnsVisible[COL_NODE_WWN] = true;
		// The platform is checked only once; a model that already exists keeps its columns.
		if(GuiInfoCache.getInstance().isSolaris()) {
			//hide COL_PATH_TOV
			columnsVisible[COL_PATH_TOV] = false;
		}
		else {
			columnsVisible[COL_PATH_TOV] = true;
		}
		columnsVisible[COL_PORT_LOG] = true;
		columnsVisible[COL_IO_PROFILE] = true;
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
		FcPortDO memberData = portArray.get(row);
		column = getRightColNumber(column);
		switch (column) {
		case COL_STATE:
				value = memberData.getState();
				break;
		case COL_PORT_WWN:
				value = memberData.getFcPortWwn();
			break;
		case COL_NODE_WWN:
			value = memberData.getNodeWwn();
			break;
		case COL_PATH_TOV:
			value = memberData.getPathTov();
			break;
		case COL_PORT_LOG:
			// Booleans become display text: port log shows "Enabled" or "Disabled", and IO profile
			// shows "On" or "Off".
			value = memberData.isPortLogEnabled() ? "Enabled" : "Disabled";
			break;
		case COL_IO_PROFILE:
			value = memberData.isProfileOn() ? "On":"Off";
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
		// On Solaris slot 3 is hidden. Shown column 3 sets n to 3, the loop finds slots 0 to 2
		// visible, and the for loop moves n past hidden slot 3 to 4, giving Port Log. Shown column
		// 4 meets the hidden slot, becomes 5 and gives IO Profile. col must stay below
		// getColumnCount.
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
	public ArrayList<FcPortDO> getPortArray() {
		return portArray;
	}

	/**
	 * Sets the portArray.
	 * @param portArray The portArray to set
	 */
	public void setPortArray(ArrayList<FcPortDO> portArray) {
		this.portArray = portArray;
	}

	public void addPort(FcPortDO newPort) {
		// Changes the caller's list in place and redraws the whole table.
		portArray.add(newPort);
		this.fireTableDataChanged();
	}

	public void removePort(FcPortDO newPort) {
		portArray.remove(newPort);
		this.fireTableDataChanged();
	}

	public FcPortDO getSelectedPort(int row) {
		return portArray.get(row);
	}

}
