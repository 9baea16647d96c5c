/*
 * A tree node that keeps an inspected object as its user object plus a display label. Its children
 * are built on demand from ReflectHelper.getComplexFields, one child per entry in key order, each
 * labeled with that entry's key.
 */
package com.obroren.common.gui.reflect;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

public class ReflectNode extends DefaultMutableTreeNode {
	private boolean explored = false;
	private String label;

	public ReflectNode(String label, Object obj) {
		this.label = label;
		setUserObject(obj);
	}

	public String getLabel() {
		return label;
	}

	public boolean getAllowsChildren() {
		return true;
	}

	/**
	 * Always false, so every node shows an expand handle before it is explored, and expanding is
	 * what triggers explore. A node whose object has no complex members still looks expandable but
	 * shows nothing.
	 */
	public boolean isLeaf() {
		return false;
	}

	public Object getObject() {
		return getUserObject();
	}

	public boolean isExplored() {
		return explored;
	}

	public String toString() {
		// For example "Root(class java.lang.String)". A null user object would fail here.
		return label + "(" + getUserObject().getClass().toString() + ")";
	}

	public void explore() {
		if (!isExplored()) {
			TreeMap children = ReflectHelper.getComplexFields(getUserObject());
			// Add children
			Iterator it = children.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String fieldName = (String) entry.getKey();
				Object obj = entry.getValue();
				ReflectNode child = new ReflectNode(fieldName, obj);
				add(child);
			}
			// Set after the children are added, so later calls add nothing.
			explored = true;
		}
	}
}
