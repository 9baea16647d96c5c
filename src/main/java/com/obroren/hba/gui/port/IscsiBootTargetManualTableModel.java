/*
 * Exposes one iSCSI boot target's manual settings as an editable grid: seven fixed rows (IP
 * address, port, SCSI QN, LUN, auth type, user, password) against a primary and a backup column.
 * getValueAt and setValueAt route by column index to a primary or backup helper, which switches on
 * the row index to the matching getter or setter of the IscsiTargetManualDO passed in. Edits
 * therefore land directly in the caller's data object. Column headers and the column count come
 * from the caller's list, not from the column constants.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.IscsiTargetManualDO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IscsiBootTargetManualTableModel  extends AbstractTableModel {
	private static Log log = LogFactory.getLog(IscsiBootTargetManualTableModel.class.getName());
	private static final long serialVersionUID = 1L;
	/**
	 * Only these two column indices are handled; any other column reads as "" and ignores writes.
	 */
	private static final int COL_PRIMARY = 0;

	private static final int COL_BACKUP  = 1;

	/**
	 * Row indices shared by all four cell helpers; ROW_COUNT must stay one past the last row so
	 * getRowCount covers every case.
	 */
	private static final int ROW_IP_ADDRESS = 0;
	private static final int ROW_PORT = 1;
	private static final int ROW_SCSI_QN = 2;
	private static final int ROW_LUN = 3;
	private static final int ROW_AUTH_TYPE = 4;
	private static final int ROW_USER = 5;
	private static final int ROW_PASSWORD = 6;
	private static final int ROW_COUNT = 7;

	private IscsiTargetManualDO iscsiTargetManualData = null;
	/**
	 * Replaced by the constructor with the caller's list, whose size sets getColumnCount and whose
	 * entries are the headers.
	 */
	private List<String> COLUMNS  = new ArrayList<String>();


    public IscsiBootTargetManualTableModel(IscsiTargetManualDO iscsiTargetManualData, List<String> COLUMNS) {
        this.iscsiTargetManualData = iscsiTargetManualData;
        this.COLUMNS = COLUMNS;
    }

	@Override
	public int getColumnCount() {
       return COLUMNS.size();
	}

	@Override
	public String getColumnName (int column) {
		return COLUMNS.get(column);
	}

	@Override
	public int getRowCount() {
		return ROW_COUNT;
	}

	@Override
	public Object getValueAt(int row, int column) {
		// Starts as "" so a failure in a helper, such as a null data object, is logged and shows
		// an empty cell instead of propagating.
		Object value= "";
		try {
			if(column == COL_PRIMARY) {
				value = getPrimaryCellValue(row);
			} else if(column == COL_BACKUP) {
				value = getBackupCellValue(row);
			}
		} catch(Exception e) {
			  log.error("Error  ", e);
		}

		return value;
	}

	private Object getBackupCellValue(int row) {
		switch (row) {
		case ROW_IP_ADDRESS:
			return iscsiTargetManualData.getTargetBackupIPAddress();
		case ROW_PORT:
			return iscsiTargetManualData.getTargetBackupPort();
		case ROW_SCSI_QN:
			return iscsiTargetManualData.getTargetBackupScsiQn();
		case ROW_LUN:
			return iscsiTargetManualData.getTargetBackupLunStr();
		case ROW_AUTH_TYPE:
			return iscsiTargetManualData.getTargetBackupAuthType();
		case ROW_USER:
			return iscsiTargetManualData.getTargetBackupUserName();
		case ROW_PASSWORD:
			return iscsiTargetManualData.getTargetBackupPassword();
		}
		return null;
	}

	private Object getPrimaryCellValue(int row) {
		switch (row) {
		case ROW_IP_ADDRESS:
			return iscsiTargetManualData.getTargetPrimaryIPAddress();
		case ROW_PORT:
			return iscsiTargetManualData.getTargetPrimaryPort();
		case ROW_SCSI_QN:
			return iscsiTargetManualData.getTargetPrimaryScsiQn();
		case ROW_LUN:
			return iscsiTargetManualData.getTargetPrimaryLunStr();
		case ROW_AUTH_TYPE:
			return iscsiTargetManualData.getTargetPrimaryAuthType();
		case ROW_USER:
			return iscsiTargetManualData.getTargetPrimaryUserName();
		case ROW_PASSWORD:
			return iscsiTargetManualData.getTargetPrimaryPassword();
		}
		return null;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		// Every edit is turned into a String first; a null value becomes the text "null".
		String val= String.valueOf(value);
		try {
			if(column == COL_PRIMARY) {
				setPrimaryCellValue(row,val);
			} else if(column == COL_BACKUP) {
				setBackupCellValue(row, val);
			}
	} catch(Exception e) {
		  log.error("Error  ", e);
	}

	}

	private void setBackupCellValue(int row, String val) {
		switch (row) {
		case ROW_IP_ADDRESS:
			iscsiTargetManualData.setTargetBackupIPAddress(val);
			break;
		case ROW_PORT:
			// The port is the only non-text field: Integer.valueOf throws NumberFormatException on
			// input such as "abc" or "", which setValueAt catches and logs, leaving the stored
			// port unchanged.
			iscsiTargetManualData.setTargetBackupPort(Integer.valueOf(val));
			break;
		case ROW_SCSI_QN:
			iscsiTargetManualData.setTargetBackupScsiQn(val);
			break;
		case ROW_LUN:
			iscsiTargetManualData.setTargetBackupLunStr(val);
			break;
		case ROW_AUTH_TYPE:
			iscsiTargetManualData.setTargetBackupAuthType(val);
			break;
		case ROW_USER:
			iscsiTargetManualData.setTargetBackupUserName(val);
			break;
		case ROW_PASSWORD:
			iscsiTargetManualData.setTargetBackupPassword(val);
			break;
		}
	}

	private void setPrimaryCellValue(int row, String val) {
		switch (row) {
		case ROW_IP_ADDRESS:
			iscsiTargetManualData.setTargetPrimaryIPAddress(val);
			break;
		case ROW_PORT:
			// Same conversion and failure handling as the backup port.
			iscsiTargetManualData.setTargetPrimaryPort(Integer.valueOf(val));
			break;
		case ROW_SCSI_QN:
		    iscsiTargetManualData.setTargetPrimaryScsiQn(val);
			break;
		case ROW_LUN:
		    iscsiTargetManualData.setTargetPrimaryLunStr(val);
			break;
		case ROW_AUTH_TYPE:
			iscsiTargetManualData.setTargetPrimaryAuthType(val);
			break;
		case ROW_USER:
			iscsiTargetManualData.setTargetPrimaryUserName(val);
			break;
		case ROW_PASSWORD:
			iscsiTargetManualData.setTargetPrimaryPassword(val);
			break;
		}

	}

	/**
	 * Every cell reports editable, including any column past the backup one, whose writes
	 * setValueAt drops.
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		return true;
	}
}
