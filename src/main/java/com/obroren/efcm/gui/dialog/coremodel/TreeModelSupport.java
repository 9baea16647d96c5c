/*
 * Keeps an ordered list of tree model listeners and relays each of the four TreeModelEvent kinds
 * to them, so a tree model can hand off listener bookkeeping and notification to this object.
 */
package com.obroren.efcm.gui.dialog.coremodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class TreeModelSupport {

	/**
	 * Duplicates are kept, so a listener added twice is notified twice; removing it drops only the
	 * first matching entry.
	 */
	private List<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

	public void fireTreeNodesChanged(TreeModelEvent event) {

		// The ArrayList iterator fails fast, so a listener that adds or removes listeners during a
		// fire call gets a ConcurrentModificationException.
		Iterator<TreeModelListener> it = listeners.iterator();

		while (it.hasNext()) {

			TreeModelListener treeModelListener = it.next();
			treeModelListener.treeNodesChanged(event);
		}
	}

	public void fireTreeNodesInserted(TreeModelEvent event) {

		Iterator<TreeModelListener> it = listeners.iterator();

		while (it.hasNext()) {

			TreeModelListener treeModelListener = it.next();
			treeModelListener.treeNodesInserted(event);
		}
	}

	public void fireTreeNodesRemoved(TreeModelEvent event) {

		Iterator<TreeModelListener> it = listeners.iterator();

		while (it.hasNext()) {

			TreeModelListener treeModelListener = it.next();
			treeModelListener.treeNodesRemoved(event);
		}
	}

	public void fireTreeStructureChanged(TreeModelEvent event) {

		Iterator<TreeModelListener> it = listeners.iterator();

		while (it.hasNext()) {

			TreeModelListener treeModelListener = it.next();
			treeModelListener.treeStructureChanged(event);
		}
	}

}
