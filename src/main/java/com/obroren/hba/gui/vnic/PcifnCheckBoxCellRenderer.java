package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.components.BCheckCellRenderer;
import com.obroren.common.ui.table.BTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Check box Renderer
 */
class PcifnCheckBoxCellRenderer extends BCheckCellRenderer {
	/**
	 * Keep this constant unchanged so serialized forms stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private Color disbaledBackground = null;
	/**
	 * Constructor
	 */
	public PcifnCheckBoxCellRenderer() {
		// get disabled back ground to store.
		JCheckBox b = new JCheckBox();
		b.setEnabled(false);
		this.disbaledBackground =b.getBackground();
	}
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		// The value must be a non-null Boolean, or this throws.
		boolean val = ((Boolean) value).booleanValue();
		Boolean isColumCellEditable = Boolean.valueOf(table.isCellEditable(row,
				column));
		// The cast fails if column 0 has a header renderer of another type; a null header renderer
		// is allowed.
		VNICCheckBoxHeaderRenderer hdrRndr = (VNICCheckBoxHeaderRenderer) table
		.getColumnModel().getColumn(0).getHeaderRenderer();
		
		//if Column cell is editable, set the background color.
		if (isColumCellEditable.booleanValue()) { 
			setSelected(val);
			// Enabled follows the value, so an unchecked editable cell is drawn disabled.
			setEnabled(val);
			super.setBackground(BTableCellRenderer.getCellBackground(table,
					isSelected, hasFocus, row, column));
			if (hdrRndr != null) {
				// The header is repainted so its select-all box reflects the new row states.
				table.getTableHeader().repaint();
			}
		} else {
			//if the cell is not editable set the background to disabled cell color.
			setSelected(false);
			setEnabled(false);
			super.setBackground(this.disbaledBackground);
		}
		return this;
	}
}
