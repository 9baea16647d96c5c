package com.obroren.efcm.gui.treetable;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * This adapter converts the current state of the TreeTableModel
 * into a TableModel.
 */
public class TreeTableModelAdapter extends AbstractTableModel {

    JTree tree;
    TreeTableModel treeTableModel;

    public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
        super();
        this.tree = tree;
        this.treeTableModel = treeTableModel;

        // Expanding or collapsing changes which nodes are rows, so the whole table is refreshed at
        // once.
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent event) {
                fireTableDataChanged();
            }

            public void treeCollapsed(TreeExpansionEvent event) {
                fireTableDataChanged();
            }
        });
        treeTableModel.addTreeModelListener(createDefaultTreeModelListener());
    }

    /**
     * Creates the listener that refreshes the table when the tree model changes.
     * @return TreeModelListener
     */
    TreeModelListener createDefaultTreeModelListener() {
        return new DefaultTreeModelListener();
    }

    // Wrappers, implementing TableModel interface.

    /**
     * Returns the TreeTable column count.
     * <br/> This value is a delegate call to the wrapped TreeTableModel.getColumnCount() method.
     * @return int
     */
    public int getColumnCount() {
        return treeTableModel.getColumnCount();
    }

    /**
     * Returns the TreeTable column name for the specified column.
     * <br/> This value is a delegate call to the wrapped TreeTableModel.getColumnName() method.
     * @param column int
     * @return String
     */
    public String getColumnName(int column) {
        return treeTableModel.getColumnName(column);
    }

    /**
     * Returns the TreeTable column Class for the specified column.
     * <br/> This value is a delegate call to the wrapped TreeTableModel.getColumnClass() method.
     * @param column int
     * @return Class
     */
    public Class getColumnClass(int column) {
        return treeTableModel.getColumnClass(column);
    }

    /**
     * Returns the TreeTable currently visible row count.
     * <br/> This value is a delegate call to the wrapped JTree.getRowCount() method.
     * @return int
     */
    public int getRowCount() {
        // Rows are the tree's visible rows, so children of collapsed nodes are not rows.
        return tree.getRowCount();
    }

    /**
     * Resolves a row to a node (or TreePath).
     * Called from getValueAt.
     * @param row int
     * @return Object
     */
    protected Object nodeForRow(int row) {
        // getPathForRow returns null for a row outside the tree's visible range, and the node is
        // then null.
        TreePath treePath = tree.getPathForRow(row);
        if (treePath == null) {
            return null;
        } else {
            return treePath.getLastPathComponent();
        }
    }

    /**
     * Resolves a row and column to a value.
     * <br/> This value is a delegate call to the wrapped TreeTableModel.getValueAt() method.
     * @param row int
     * @param column int
     * @return Object
     */
    public Object getValueAt(int row, int column) {
        // Any exception from the model is printed and the cell shows null, so one bad value does
        // not stop painting.
        try {
            // The node may be null here, so the model must accept a null node.
            return treeTableModel.getValueAt(nodeForRow(row), column);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Indicates if the cell is editable.
     * <br/> This value is a delegate call to the wrapped TreeTableModel.isCellEditable() method.
     * @param row int
     * @param column int
     * @return boolean
     */
    public boolean isCellEditable(int row, int column) {
        // The tree column reports editable whatever the model says, so mouse events in that column
        // can reach the tree.
        if (getColumnClass(column) == TreeTableModel.class) {
            return true;
        }
        return treeTableModel.isCellEditable(nodeForRow(row), column);
    }

    /**
     * Sets the cell to value specified by the value parameter.
     * <br/> This value is a delegate call to the wrapped TreeTableModel.setValueAt() method.
     * @param value Object
     * @param row int
     * @param column int
     */
    public void setValueAt(Object value, int row, int column) {
        Object node = nodeForRow(row);
        // Rows with no node ignore the edit.
        if (node != null) {
            treeTableModel.setValueAt(value, node, column);
        }
    }

    /**
     * Calls fireTableDataChanged later on the event dispatch thread
     * rather than the specific insert/delete calls.
     */
    protected void delayedFireTableDataChanged() {
        // Deferring lets the JTree, which also listens to the model, update its rows before the
        // table reads them. Listener order alone does not ensure this.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    /**
     * TreeModelListener that ensures the JTree is regenerated when the original TreeModel is
     * updated.
     */
    class DefaultTreeModelListener implements TreeModelListener {
        /**
         * Every kind of model change triggers a full refresh rather than a row-specific event.
         */
        public void treeNodesChanged(TreeModelEvent event) {
            delayedFireTableDataChanged();
        }
        public void treeNodesInserted(TreeModelEvent event) {
            delayedFireTableDataChanged();
        }
        public void treeNodesRemoved(TreeModelEvent event) {
            delayedFireTableDataChanged();
        }
        public void treeStructureChanged(TreeModelEvent event) {
            delayedFireTableDataChanged();
        }
    }
}
