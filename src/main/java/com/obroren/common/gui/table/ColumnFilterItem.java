/*
 * A menu item that carries the column index it was built for, returned by getColumnIndex.
 */
package com.obroren.common.gui.table;

import javax.swing.JMenuItem;

class ColumnFilterItem extends JMenuItem {
	private int m_columnIndex;

	public ColumnFilterItem(String name, int colIndex) {
		super(name);
		m_columnIndex = colIndex;
	}

	public int getColumnIndex() {
		return m_columnIndex;
	}
}
