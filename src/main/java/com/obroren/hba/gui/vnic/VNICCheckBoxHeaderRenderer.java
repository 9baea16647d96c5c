/*
 * Renders a table column header that shows a check box beside the label, ticked only when every
 * row's value in that column is true. On each paint it copies the header's colours and font. When
 * the sorting flag is set on a sorted table, it also adds the sorter's icon for the column.
 */
package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.table.BCheckBoxHeader;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BTableSorter;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

class VNICCheckBoxHeaderRenderer extends BCheckBoxHeader {

	private static final long serialVersionUID = 1L;

	public VNICCheckBoxHeaderRenderer(JTable table, int column) {
		super(table, column);
	}

	/*
	 * Renders the header; the check box is checked when every row in the
	 * column is selected
	 */
	
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				this.label.setForeground(header.getForeground());
				this.label.setBackground(header.getBackground());
				this.label.setFont(header.getFont());
				// Recomputed on every paint, so the box follows cell edits once the header is
				// repainted.
				this.checkBox.setSelected(isAllSelected(table));
			}
			this.label.setText(value == null ? "" : value.toString());
			if (this.sortingChanged && table instanceof BSortedTable) {
				BTableSorter ts = ((BSortedTable) table).getTableSorter();
				label.setHorizontalAlignment(JLabel.LEFT);
				label.setHorizontalTextPosition(JLabel.LEFT);
				int modelColumn = table.convertColumnIndexToModel(column);
				this.label.setIcon(ts.getHeaderRendererIcon(
						modelColumn, 7));
			}
		}
		return this;
	}

	/**
	 * For example, rows true, true, false give false; a table with no rows also gives false.
	 */
	private boolean isAllSelected(JTable _table) {
		if (_table.getRowCount() == 0)
			return false;
		try {
			int col = _table.convertColumnIndexToView(this.column);
			for(int row = 0; row < _table.getRowCount(); row++){   
				Boolean b = (Boolean) _table.getValueAt(row, col);
				if (!b)
					return false;
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}	
}
