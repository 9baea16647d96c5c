/*
 * Holds the listeners registered on VMParameterTreeTableModel, which forwards addTreeModelListener
 * here, and broadcasts tree events to them in registration order; each fire method walks the list
 * once and passes the same event object to every listener.
 */
package com.obroren.efcm.gui.dialog.vmparameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class TreeModelSupport {

	/**
	 * Null and duplicate entries are not rejected; a duplicate gets each event twice, and removal
	 * takes out only the first equal entry.
	 */
	private List<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

	public void fireTreeNodesChanged(TreeModelEvent event) {

		// Listeners must not register or unregister from inside a callback, because this fail-fast
		// iterator would then throw ConcurrentModificationException.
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
