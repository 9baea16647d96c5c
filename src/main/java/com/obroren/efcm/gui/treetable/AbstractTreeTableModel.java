package com.obroren.efcm.gui.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree table models: holds the root and the listeners, and answers the tree's
 * questions about children through baseGetChild and baseGetChildCount.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {

    protected Object root;

    protected EventListenerList listenerList = new EventListenerList();

    public AbstractTreeTableModel(Object root) {
        this.root = root;
    }

    /** Returns the child of the node at the index. */
    protected abstract Object baseGetChild(Object node, int i);

    /** Returns the number of children of the node. */
    protected abstract int baseGetChildCount(Object node);

    public Object getRoot() {
        return root;
    }

    public Object getChild(Object parent, int index) {
        return baseGetChild(parent, index);
    }

    public int getChildCount(Object parent) {
        return baseGetChildCount(parent);
    }

    public boolean isLeaf(Object node) {
        // A node with no children counts as a leaf, so an empty folder node is drawn as a leaf.
        return getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        // Linear search with equals, asking for the count and each child again on every step; -1
        // when the child is not found.
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i).equals(child)) {
                return i;
            }
        }
        return -1;
    }

    /** The tree's own edits are not taken; values change through setValueAt. */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }
}
