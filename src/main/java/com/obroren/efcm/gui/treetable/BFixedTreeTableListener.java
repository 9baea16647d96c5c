/*
 * Supplies context menu and keyboard actions for a tree table whose first column sits in a
 * separate fixed table, so that copy, export and resize act on both tables together. Each getter
 * returns null when its menu option is off. Otherwise it builds its action once, reuses it and
 * refreshes its name or enabled state on each call; customize-columns is rebuilt every time and
 * covers only the primary table. Key bindings go into the fixed table's maps and through the
 * superclass, so a shortcut works whichever table has focus.
 */
package com.obroren.efcm.gui.treetable;

import com.obroren.common.ui.actions.CustomizeColumnsAction;
import com.obroren.common.ui.actions.PrintAction;
import com.obroren.common.ui.actions.ResizeAllFixedTreeTableColumnsAction;
import com.obroren.common.ui.util.PrintUtil;
import com.obroren.efcm.gui.actions.CopyFixedTreeTableAction;
import com.obroren.efcm.gui.actions.ExportFixedTreeTableAction;
import com.obroren.efcm.gui.actions.SearchFixedTreeTableAction;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class BFixedTreeTableListener extends BTreeTableListener {
	protected JScrollPane treeTablePane;
	protected JTable fixedTable;
	
	public BFixedTreeTableListener(JScrollPane treeTablePane) {
		// The scroll pane must be a BSortableTreeTablePane, or this cast throws ClassCastException
		// before any field is set.
		this(treeTablePane, ((BSortableTreeTablePane)treeTablePane).getContextMenuOptions());
	}
	
	public BFixedTreeTableListener(JScrollPane treeTablePane, TreeTableMenuOptions options) {
		this (treeTablePane, ((BSortableTreeTablePane)treeTablePane).getTable(), ((BSortableTreeTablePane)treeTablePane).getFixedTable(), options);
	}
	
	public BFixedTreeTableListener(JScrollPane treeTablePane, JTable table, JTable fixedTable, TreeTableMenuOptions options) {
		super(table, options);
		this.fixedTable = fixedTable;
		this.treeTablePane = treeTablePane;
	}

	@Override
	public Action getCopyAction(boolean onlyWhenRowsSelected) {
		// && binds tighter than ||, so null is returned when copy is hidden, or when rows are
		// required and none are selected.
		if (!options.showCopy || onlyWhenRowsSelected && table.getSelectedRowCount() == 0) {
			return null;
		}
		
		if (copyAction == null) {
			copyAction = new CopyFixedTreeTableAction(fixedTable, table);
		}
		((CopyFixedTreeTableAction)copyAction).setName();
		
		if (onlyWhenRowsSelected) {
			// This is reached only with at least one row selected, so the row count is above zero
			// and the action ends up enabled.
			copyAction.setEnabled(table.getRowCount() > 0);
		}
		
		return copyAction;
	}
	
	@Override
	public Action getCopyTableAction() {
		if (!options.showCopyTable) {
			return null;
		}
		
		if (copyTableAction == null) {
			copyTableAction = new CopyFixedTreeTableAction(fixedTable, table);
		}
		
		// For an empty table the whole-table copy is disabled but still returned, not null.
		copyTableAction.setEnabled(table.getRowCount() > 0);
		
		return copyTableAction;
	}
	
	@Override
	public Action getExportAction(boolean onlyWhenRowsSelected) {
		if (!options.showExport || onlyWhenRowsSelected && table.getSelectedRowCount() == 0) {
			return null;
		}
		
		if (exportAction == null) {
			exportAction = new ExportFixedTreeTableAction(fixedTable, table);
		}
		((ExportFixedTreeTableAction)exportAction).setName();
		
		if (onlyWhenRowsSelected) {
			exportAction.setEnabled(table.getRowCount() > 0);
		}
		
		return exportAction;
	}
	
	@Override
	public Action getExportTableAction() {
		if (!options.showExportTable) {
			return null;
		}
		
		if (exportTableAction == null) {
			exportTableAction = new ExportFixedTreeTableAction(fixedTable, table);
		}
		
		exportTableAction.setEnabled(table.getRowCount() > 0);
		
		return exportTableAction;
	}
	
	@Override
	public Action getPrintAction() {
		if (!options.showPrint) {
			return null;
		}
		
		if (printAction == null) {
			// PrintUtil receives the scroll pane rather than either table.
			printAction = new PrintAction(new PrintUtil(treeTablePane));
		}
		
		return printAction;
	}

	@Override
	public Action getSearchAction() {
		if (!options.showSearch) {
			return null;
		}
		
		if (searchAction == null) {
			// Search takes the whole pane, so the cast to BSortableTreeTablePane must hold here
			// too.
			searchAction = new SearchFixedTreeTableAction((BSortableTreeTablePane)treeTablePane);
		}
		
		searchAction.setEnabled(table.getRowCount() > 0);
	
		return searchAction;
	}
	
	@Override
	public Action getResizeAllColumnsAction() {
		if (!options.showResizeAllColumns) {
			return null;
		}
		if (resizeAllColumnsAction == null) {
			resizeAllColumnsAction = new ResizeAllFixedTreeTableColumnsAction(fixedTable, table);
		}
		return resizeAllColumnsAction;
	}

	@Override
	public void setResizeAllColumnsAction(Action resizeAllColumnsAction) {
		// Replaces the cached instance, so later getter calls return this action, or build a fresh
		// one if null was passed.
		this.resizeAllColumnsAction = resizeAllColumnsAction;
	}
	
	@Override
	public Action getCustomizeColumnsAction() {
		if (!options.showCustomizeColumns) {
			return null;
		}
		customizeColumnsAction = new CustomizeColumnsAction(table);
		
		return customizeColumnsAction;
	}
	
	@Override
	protected void registerKeyboardAction(Action action, String commandString, KeyStroke keyStroke) {
		// The fixed table gets the same key-to-command and command-to-action entries before the
		// superclass registers them on its own table.
		fixedTable.getInputMap().put(keyStroke, commandString);
		fixedTable.getActionMap().put(commandString, action);
		super.registerKeyboardAction(action, commandString, keyStroke);
	}
	
	@Override
	protected void unregisterKeyboardAction(KeyStroke keyStroke) {
		ActionMap am = fixedTable.getActionMap();
		InputMap im = fixedTable.getInputMap();
		
		// The command name is looked up before the key entry is removed, because after removal
		// nothing links the key to the action that has to be dropped.
		if (im != null) {
			Object action = im.get(keyStroke);
			if (am != null && action != null) {
				am.remove(action);
			}
			im.remove(keyStroke);
		}
		super.unregisterKeyboardAction(keyStroke);
	}
}
