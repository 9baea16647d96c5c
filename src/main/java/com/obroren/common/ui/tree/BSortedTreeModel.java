package com.obroren.common.ui.tree;

import com.obroren.common.ui.util.NaturalOrderComparator;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A convenience TreeModel that inserts items into the parent node using a
 * supplied comparator
 */
public class BSortedTreeModel extends DefaultTreeModel {

	private Comparator comparator;
	
	public BSortedTreeModel(TreeNode root) {
		super(root);
		// The no-comparator constructor falls back to NaturalOrderComparator; the other
		// constructors keep whatever comparator is passed, including null.
		comparator = new NaturalOrderComparator();
	}
	
	public BSortedTreeModel(TreeNode root, Comparator comparator) {
		super(root);
		this.comparator = comparator;
	}

	public BSortedTreeModel(TreeNode root, boolean asksAllowsChildren, Comparator comparator) {
		super(root, asksAllowsChildren);
		this.comparator = comparator;
	}

	/**
	 * Removes the specified node from its parent. Nothing happens if the node
	 * is null or has no parent.
	 */
	public void removeNode (DefaultMutableTreeNode sNode) {
		if (sNode == null) 
			return;
		MutableTreeNode parent = (MutableTreeNode) sNode.getParent();
		if (parent == null)
			return;
		
		// The sibling result and selectNode are not used after this check; removal happens the
		// same way either way.
		if (getSibling(sNode) == null) {
			MutableTreeNode selectNode = parent;
		}
		removeNodeFromParent(sNode);
	}
	
	
	/**
	 * Inserts newChild as a child of parent in the natural (specified by the
	 * comparator) order.  Parent must not be null.
	 */
	public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent) {
		// The index assumes the parent's children are already in comparator order; an unsorted
		// parent gives a position that is not sorted either.
		int location = findIndexFor(newChild, parent);
		try {
			super.insertNodeInto(newChild, parent, location);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			// This path inserts into the node directly, so model listeners receive no insertion
			// event.
			parent.insert(newChild, 0);
		}
		catch (Exception eek) {
			// adding to front shouldn't cause an exception
			super.insertNodeInto(newChild, parent, 0);
		}
	}
	@Override
	 public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) {
		 super.insertNodeInto(newChild, parent, index);
	 }

	
	private int findIndexFor(MutableTreeNode newChild, MutableTreeNode parent) {
		int count = parent.getChildCount();
		if (count == 0)
			return 0;
		// One child: insert before it when newChild compares less or equal, otherwise append at
		// index 1.
		if (count == 1)
			return comparator.compare(newChild, parent.getChildAt(0)) <= 0 ? 0 : 1;
		
		return findIndexFor(newChild, parent, 0, count - 1);
	} 
	
	/**
	 * Binary search over the child range low..high; returns the first index whose child compares
	 * greater than or equal to newChild, so equal items go before existing ones. Example: children
	 * A,C,E and new D gives low 0, high 2, mid 1 (C < D), then low 2 == high, D <= E, so index 2.
	 */
	private int findIndexFor(MutableTreeNode newChild, MutableTreeNode parent, int low, int high) {
		if (low == high)
			return (comparator.compare(newChild, parent.getChildAt(low)) <= 0) ? low : low + 1;
		
		int i = (low + high) / 2;
		if (comparator.compare(newChild, parent.getChildAt(i)) <= 0)
			return findIndexFor(newChild, parent, low, i);
		else
			return findIndexFor(newChild, parent, i + 1, high);
	}
	
	/**
	 * Returns the previous sibling (or the next sibling if 
	 * no previous siblings) of the specified node, or null if the node 
	 * has no siblings.
	 * 
	 * @return the previous sibling or next sibling of sNode
	 */
	public MutableTreeNode getSibling (DefaultMutableTreeNode sNode) {
		// Prefers the previous sibling and falls back to the next one; a node that is its parent's
		// only child gives null.
		DefaultMutableTreeNode next = sNode.getPreviousSibling();
		if (next == null) 
			next = sNode.getNextSibling();

		return next;
	}
}
