/*
 * Searches a tree table held in a BSortableTreeTablePane. Each node's own tree string is tested
 * first, then the inherited column-by-column search. The table and column models always come from
 * the pane's current table.
 */
package com.obroren.efcm.gui.actions;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.treetable.BSortableTreeTablePane;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class SearchFixedTreeTableAction extends TreeTableSearchAction
{
	private static final long serialVersionUID = -5578765465573105324L;

	BSortableTreeTablePane panel = null;
	TableColumnModel columnModel = null;

	public SearchFixedTreeTableAction(BSortableTreeTablePane panel)
	{
		super(panel.getTable());
		this.panel = panel;
	}

	@Override
	protected JTree getTree(Component component)
	{
		// If the constructor has not yet set panel, the given component is cast to the pane
		// instead.
		if (panel == null) {
			panel = (BSortableTreeTablePane) component;
		}
		return panel.getTree();
	}

	@Override
	protected TableModel getModel()
	{
		return panel.getTable().getModel();
	}

	@Override
	protected TableColumnModel getColumnModel()
	{
		return panel.getTable().getColumnModel();
	}

	@Override
	protected boolean matches(JTree tree, TreePath path, String searchText)
	{
		boolean match = false;
		int row = tree.getRowForPath(path);
		String rowstring = GuiUtility.getTreeNodeString(tree, (TreeNode) path.getLastPathComponent(), row);
		match = matches(searchText, rowstring);
		// Only when the node string fails are the table columns scanned, which also records the
		// column to highlight.
		if (!match) {
			match = super.matches(tree, path, searchText);
		}
		return match;
	}

}
