package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.QosDO;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table model of a port's QoS bandwidth percentages: one row, one column per priority (high,
 * medium, low), reading and writing straight through to the QosDO.
 */
public class QosTableModel extends AbstractTableModel {
	private static Log log = LogFactory.getLog(QosTableModel.class.getName());
	private static final long serialVersionUID = 1L;
	private static final int COL_HIGH = 0;
	private static final int COL_MEDIUM = 1;
	private static final int COL_LOW = 2;
	private static final String[] COLUMNS = { "High", "Medium", "Low" };

	private QosDO qos = null;

	public QosTableModel(QosDO qos) {
		// Must not be null; every read and write goes through it. Edits change the caller's QosDO
		// directly.
		this.qos = qos;
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public int getRowCount() {
		// Exactly one row, so the row argument is not used when reading or writing.
		return 1;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return true;
	}

	@Override
	public Object getValueAt(int row, int column) {
		switch (column) {
		case COL_HIGH:
			return Integer.valueOf(qos.getQosBwHigh());
		case COL_MEDIUM:
			return Integer.valueOf(qos.getQosBwMed());
		// Any column other than high or medium maps to low.
		default:
			return Integer.valueOf(qos.getQosBwLow());
		}
	}

	/**
	 * The editor hands back the typed text; text that is no number leaves the value as it was.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		int percentage;
		try {
			// Surrounding spaces are accepted. A null value becomes "null" and is ignored. No
			// range check is made here, so 150 or -5 is stored as typed.
			percentage = Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			log.debug("Not a QoS percentage: " + value);
			return;
		}
		switch (column) {
		case COL_HIGH:
			qos.setQosBwHigh(percentage);
			break;
		case COL_MEDIUM:
			qos.setQosBwMed(percentage);
			break;
		default:
			qos.setQosBwLow(percentage);
			break;
		}
		// Tells the table to redraw the edited cell with the stored value.
		fireTableCellUpdated(row, column);
	}

	public int getHighValue() {
		return qos.getQosBwHigh();
	}

	public int getMediumValue() {
		return qos.getQosBwMed();
	}

	public int getLowValue() {
		return qos.getQosBwLow();
	}
}
