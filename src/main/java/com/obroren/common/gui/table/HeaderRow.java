package com.obroren.common.gui.table;

/**
 * Value of a row header cell: the one-based number of its row. Renderers tell row header cells
 * apart by this type.
 */
public class HeaderRow {
	/**
	 * Shown as the cell text through toString.
	 */
	private int m_row;

	public HeaderRow(int row) {
		m_row = row;
	}

	public String toString() {
		return String.valueOf(m_row);
	}
}
