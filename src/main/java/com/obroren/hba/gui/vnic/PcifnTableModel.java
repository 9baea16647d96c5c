package com.obroren.hba.gui.vnic;

import com.obroren.hba.dataobj.ActivePciFunctionsDO;
import com.obroren.hba.dataobj.PciFnStatusDO;
import com.obroren.hba.gui.GuiInfoCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class PcifnTableModel extends AbstractTableModel {

	/**
	 * Same index as COL_SELECTED; the renderer and panel refer to column 0 through this name.
	 */
	public static final int COL_SELETED = 0;
	/**
	 * Holds the user's checkbox state per row, kept apart from the loaded state in pcifnArray so
	 * changes can be detected.
	 */
	Boolean[] select;
	private final static Logger log = Logger.getLogger(PcifnTableModel.class);

	public List<PciFnStatusDO> pcifnArray = null;
	public List<ModifyVnicData> macAddressArray = null;
	ActivePciFunctionsDO active = new ActivePciFunctionsDO();
	ModifyVnicData modify = new ModifyVnicData();
	/**
	 * Constructor Creates a PcifnTableModel Object
	 * 
	 * @param pcifnArray
	 * @param macAddressArray
	 */
	public PcifnTableModel(List<PciFnStatusDO> pcifnArray,
			List<ModifyVnicData> macAddressArray) {
		this.pcifnArray = pcifnArray;
		this.macAddressArray = macAddressArray;

		// The array is sized once here; rows added to the list later have no checkbox slot.
		select = new Boolean[pcifnArray.size()];
		for (int i = 0; i < pcifnArray.size(); i++) {
			 select[i] = pcifnArray.get(i).isPciFunctionEnable();
		}
	}

	private static final long serialVersionUID = 4175770211767093164L;

	/**
	 * Column order must match the COL_ constants and columnClasses.
	 */
	private static final String[] COLUMN_NAMES = { "Pcifn Enable/Disable",
			"MAC/Wwn", "PCI Function Index" };
	final Class[] columnClasses = new Class[] { Boolean.class, String.class,
			String.class };

	public static final int MAX_ROWS = 100;
	/*
	 * Integer variables, defining the column numbers *
	 */
	public static final int COL_SELECTED = 0;
	public static final int COL_VNIC_MAC = 1;

	private static final int COL_PCIFN = 2;

	/**
	 * Get Column Number from Table Model
	 * 
	 * @return Column Number
	 */
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	/**
	 * Retrieve a particular column name in the Table model
	 * 
	 * @param column
	 *            Column index
	 * @return Name of the Column
	 * 
	 */
	@Override
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	/**
	 * Get the Total No of Rows in the table
	 * 
	 * @return No of Rows
	 * 
	 */
	public int getRowCount() {
		return pcifnArray.size();
	}

	/**
	 * Retrieve a particular column class type in the Table model
	 * 
	 * @param c
	 *            Column index
	 * @return Class of the Column
	 * 
	 */
	public Class getColumnClass(int c) {
		return columnClasses[c];
	}

	public boolean isCellEditable(int row, int col) {
		// Only the checkbox column can be edited.
		if (col == COL_SELECTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the PCI functions whose enable state was changed in the table,
	 * with their new state
	 */
	public PciFnStatusDO[] getSelectedPcifn() {
		ArrayList<PciFnStatusDO> PcifnStatus = new ArrayList<PciFnStatusDO>();
		// A row is returned only when its checkbox differs from the loaded state. Example: loaded
		// true, false with checks false, false returns only row 0, set to false.
		for (int i1 = 0; i1 < select.length; i1++) {
			PciFnStatusDO modifyWorkPcifnData = pcifnArray.get(i1);
			if (select[i1].booleanValue() != modifyWorkPcifnData
					.isPciFunctionEnable()) {
				PciFnStatusDO pcifnDo = new PciFnStatusDO();
				pcifnDo.setPciFunction(modifyWorkPcifnData.getPciFunction());
				pcifnDo.setPciFunctionEnable(select[i1]);
				PcifnStatus.add(pcifnDo);
				
				
			}
		}
		return PcifnStatus.toArray(new PciFnStatusDO[PcifnStatus.size()]);
	}

	/**
	 * Get the Value at any particular row and column
	 * 
	 * @param row
	 *            Row Index
	 * @param column
	 *            Column Index
	 * @return An Object which is the cell value presently
	 * 
	 */
	public Object getValueAt(int row, int column) {
		Object value = null;
		// macAddressArray must be at least as long as pcifnArray, or this index fails.
		PciFnStatusDO pcifnData = pcifnArray.get(row);
		ModifyVnicData modifyData = macAddressArray.get(row);
		switch (column) {
		
		
		case COL_SELECTED:
			value = select[row];
			break;
		case COL_VNIC_MAC:
			try {
				// Lookup errors are only logged; the value stays null and falls back to the stored
				// MAC.
				value = GuiInfoCache.getInstance().getWwnOrMacForPcifnByIndex(
						pcifnData.getPciFunction());
			} catch (IOException e) {
				log.debug("Error in opening the file" + e.getMessage());
			} catch (ClassNotFoundException e) {
				log.debug("Class not found exception" + e.getMessage());

			}

			// The "--" test compares references, so an equal string from another source does not
			// match and is shown as is.
			if (value == null || value == "--")
				value = modifyData.getCurrMacAddress();
			break;

		case COL_PCIFN:
			value = pcifnData.getPciFunction();
			break;
		
			
		default:
			break;
		}

		return value;
	}

	/**
	 * Set the value of the cell in the table model if it is editable
	 * 
	 * @param aValue
	 *            An object which data has to be set
	 * @param rowIndex
	 *            Row Index
	 * @param columnIndex
	 *            Column Index
	 * 
	 */


	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case COL_SELECTED:
			// The value must be a Boolean or this throws; other columns are ignored but still fire
			// an update.
			select[rowIndex] = (Boolean) aValue;
			break;
		
		}
		fireTableCellUpdated(rowIndex, columnIndex);
	}
	
}
