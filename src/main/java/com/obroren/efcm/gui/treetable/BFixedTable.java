package com.obroren.efcm.gui.treetable;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.util.Properties;

/**
 * The <code>BFixedTable</code> provides a "fixed" column that does not scroll with the viewport, but
 * instead stays fixed when the viewport is scrolled horizontally.
 */
public class BFixedTable extends BSortableTreeTable {
	private BSortableTreeTable _primaryTable;
	
	public BFixedTable() {
		super();
		
		// The fixed column is always sortable, and its columns cannot be reordered because the
		// fixed layout depends on them.
		setSortable(true);
		getTableHeader().setReorderingAllowed(false);
	}
	
	/*
	 * Repaint header to get sort markers.
	 */
	@Override
	protected void sort() {
		super.sort();
		// The header is repainted after sorting so the sort markers show the new order.
		getTableHeader().repaint();
	}
	
	@Override
	public BSortableTreeTableModel getTreeTableModel() {
		// Any failure in the parent is printed and turned into a null return, so callers must
		// handle null.
		try {
			return super.getTreeTableModel();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void setTreeTableModel(BSortableTreeTableModel model) {
		super.setTreeTableModel(model);
	}
	
	public void setPrimaryTable(BSortableTreeTable table) {
		_primaryTable = table;
	}
	
	public boolean isInFocus() {
		return isFocusOwner();
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		
		// A focus change to or from the primary table is skipped; otherwise the primary table
		// repaints its selection to show the new focus state.
		if (_primaryTable != null && e.getOppositeComponent() != _primaryTable) {
			_primaryTable.repaintSelection();
		}
		
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		
		if (_primaryTable != null && e.getOppositeComponent() != _primaryTable) {
			_primaryTable.repaintSelection();
		}
		
	}
	
	@Override
	public Dimension getPreferredSize() { 
    	// With a single column the preferred width is that column's width, keeping the fixed table
    	// exactly as wide as its column.
    	if (getColumnCount() == 1) { 
    		int w = getColumnModel().getColumn(0).getWidth();
    		return new Dimension(w, super.getPreferredSize().height);
		}

    	return super.getPreferredSize();
	}

	@Override
	public boolean isColumnSortable(int col) {
		return true;
	}

	@Override
	void restoreSortOrder(Properties columnProps, String prefix) {
		// The fixed table does not restore a saved sort order.
	}
}
