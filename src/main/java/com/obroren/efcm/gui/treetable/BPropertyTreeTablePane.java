/*
 * Turns a sortable tree table pane into a property sheet. Property names sit in the fixed table's
 * tree, styled with header colors and font, and values fill the primary table, which allows column
 * selection but neither row selection nor header sorting. customizePane runs after each model is
 * set. Clicking a leaf in the name tree passes its row to a TableColumnSorter over the primary
 * table and stores the path as the tree's "Sorted Path" client property. Several context menu
 * entries are switched off when the menu options are created.
 */
package com.obroren.efcm.gui.treetable;

import com.obroren.common.ui.property.PropertyTreeCellRenderer;
import com.obroren.common.ui.property.PropertyTreeUI;
import com.obroren.common.ui.table.BTableCellRenderer;
import com.obroren.common.ui.util.TableColumnSorter;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Sortable tree table pane that shows properties, with the property names in the fixed table.
 * 
 */
public class BPropertyTreeTablePane extends BSortableTreeTablePane {
	@Override
	public void setTreeTableModel(BSortableTreeTableModel treeTableModel) {
		super.setTreeTableModel(treeTableModel);
		customizePane();
	}
	
	/**
	 * Override to turn off context menu options.
	 */
	@Override
	protected void createTableMenuOptions() {
		super.createTableMenuOptions();
		
		contextMenuOptions.showSearch = false;
		contextMenuOptions.showCopy = false;
		contextMenuOptions.showExport = false;
		contextMenuOptions.showSelectAll = false;
		contextMenuOptions.showCustomizeColumns = false;
	}
	
	protected void customizePane() {	
		_fixedTable.setRowSelectionAllowed(false);
		_fixedTable.setRowMargin(0);
		LookAndFeel.installColorsAndFont(_fixedTable, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");

		
		_primaryTable.setSortable(false);
		_primaryTable.setRowSelectionAllowed(false);
		_primaryTable.setColumnSelectionAllowed(true);
		_primaryTable.setShowHorizontalLines(true);
		_primaryTable.setDefaultRenderer(Object.class, new PropertyTableCellRenderer());

		// Declared final so the anonymous mouse listener below can capture it, as the tree is.
		final TableColumnSorter columnSorter = new TableColumnSorter(_primaryTable);

		final JTree tree = _fixedTable.getTree();
		
		PropertyTreeUI propTreeUI = new PropertyTreeUI(_fixedTable);
		tree.setUI(propTreeUI);
		propTreeUI.setRightChildIndent(8);
		// Turn off tree lines.
		tree.putClientProperty("JTree.lineStyle", "None");

		tree.setCellRenderer(new PropertyTreeCellRenderer(columnSorter));
		
		// Clicking a leaf sorts the primary table by that row.
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				Point p = e.getPoint();
				TreePath path = tree.getPathForLocation(p.x, p.y);

				if (path == null) {
					return;
				}

				// Tree row numbers count visible rows only, so the same leaf gives a different
				// number when nodes above it are expanded or collapsed.
				int rowNum = tree.getRowForPath(path);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();

				// Only leaves trigger a sort; clicks on group rows do nothing here.
				if (node != null && node.isLeaf()) {
					columnSorter.sort(rowNum);
					tree.putClientProperty("Sorted Path", path);
					_fixedTable.repaint();
				}
			}
		});
	}
	
	/**
	 * For a tree table, empty cells on non-leaf rows get the header background; any other table
	 * takes its background from BTableCellRenderer.getCellBackground.
	 */
	class PropertyTableCellRenderer extends BTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (table instanceof BSortableTreeTable) {
				JTree tree = ((BSortableTreeTable)table).getTree();
				// JTree returns null for a row outside its visible rows, which would make the next
				// line throw, so table rows must line up with tree rows.
				TreePath path = tree.getPathForRow(row);
				TreeNode node = (TreeNode)path.getLastPathComponent();

				// Empty cells of non-leaf rows get the header background.
				if (!node.isLeaf() && value == null) {
					comp.setBackground(UIManager.getColor("TableHeader.background"));
				}
			}
			else {
				comp.setBackground(BTableCellRenderer.getCellBackground(table, isSelected, hasFocus, row, column));
			}
			return comp;
		}
	}
}
