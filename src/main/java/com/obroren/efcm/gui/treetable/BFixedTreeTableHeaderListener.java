/*
 * Header menu listener for a tree table paired with a fixed column, whose resize-all-columns
 * action works on both tables. The pane constructors take the primary and fixed tables from the
 * pane, while the two-table constructor leaves the pane field null.
 */
package com.obroren.efcm.gui.treetable;

import com.obroren.common.ui.actions.ResizeAllFixedTreeTableColumnsAction;

import javax.swing.Action;
import javax.swing.JTable;

public class BFixedTreeTableHeaderListener extends BSortableTreeTableHeaderListener {
	// This is here only to provide for the Resize All Columns function.
	protected JTable fixedTable;
	private BSortableTreeTablePane treeTablePane;

	public BFixedTreeTableHeaderListener(BSortableTreeTablePane treeTablePane) {
		this (treeTablePane, new TreeTableMenuOptions());
	}
	
	public BFixedTreeTableHeaderListener(BSortableTreeTablePane treeTablePane, TreeTableMenuOptions options) {
		this (treeTablePane.getTable(), treeTablePane.getFixedTable(), options);
		this.treeTablePane = treeTablePane;
	}
	
	public BFixedTreeTableHeaderListener(JTable table, JTable fixedTable, TreeTableMenuOptions options) {
		super(table, options);
		this.fixedTable = fixedTable;
	}
	
	@Override
	public Action getResizeAllColumnsAction() {
		if (!options.showResizeAllColumns) {
			return null;
		}
		
		// A new action is built and stored on every call rather than reused, and it is tied to
		// both the fixed table and the primary table.
		resizeAllColumnsAction = new ResizeAllFixedTreeTableColumnsAction(fixedTable, table);
		return resizeAllColumnsAction;
	}
	

}
