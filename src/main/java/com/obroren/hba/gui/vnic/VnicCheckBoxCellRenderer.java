/*
 * Draws boolean table cells as check boxes whose look depends on editability: editable cells show
 * their value on the table's usual cell background, while other cells show an unchecked, disabled
 * box on a disabled background captured once in the constructor.
 */
package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.components.BCheckCellRenderer;
import com.obroren.common.ui.table.BTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;

class VnicCheckBoxCellRenderer extends BCheckCellRenderer {
	
	private static final long serialVersionUID = 1L;
	private Color disbaledBackground = null;
    
    public VnicCheckBoxCellRenderer() {
    	super();    	
    	// A throwaway disabled box supplies the background colour used for non-editable cells.
    	JCheckBox box = new JCheckBox();
    	box.setEnabled(false);
    	disbaledBackground = box.getBackground();    	
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean selected, boolean focus, int row, int column) {    	
    	// The value must be a non-null Boolean, since unboxing null throws.
    	boolean val = (Boolean)value;
    	boolean isCellEditable = table.isCellEditable(row, column);
    	VNICCheckBoxHeaderRenderer hdrRndr = (VNICCheckBoxHeaderRenderer)
    							table.getColumnModel().getColumn(0).getHeaderRenderer();
    	if(isCellEditable) {
    		this.setSelected(val);
			// Editable cells are enabled only when checked.
			this.setEnabled(val);
	        super.setBackground(BTableCellRenderer.getCellBackground(table, selected, focus, row, column));
			// The header is repainted only when column 0 has a header renderer set.
			if(hdrRndr != null) {
				table.getTableHeader().repaint();
			}
		} else {
			this.setSelected(false);
			this.setEnabled(false);
			super.setBackground(disbaledBackground);  
		}         
        return this;
    }
}
