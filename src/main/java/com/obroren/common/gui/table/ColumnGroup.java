/*
 * Builds a tree of header columns under a shared title. Each group keeps TableColumns and nested
 * groups in insertion order, and exposes its renderer, title and drawn size. getColumnGroups walks
 * the tree for the chain of groups leading to a column, and getSize sums child widths recursively,
 * taking the height from the renderer's preferred size.
 */
package com.obroren.common.gui.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ColumnGroup {
	private TableCellRenderer m_renderer;
	private Vector m_columns;
	/**
	 * Holds model indexes of directly added columns only, so containsColumn is false for columns
	 * inside nested groups.
	 */
	private Vector m_columsIndex;
	private String m_name;
	private int m_margin = 0;

	public ColumnGroup(String name) {
		this(null, name);
	}

	public ColumnGroup(TableCellRenderer renderer, String name) {
		if (renderer == null) {
			this.m_renderer = new GroupableTableHeaderRenderer();
		} else {
			this.m_renderer = renderer;
		}
		this.m_name = name;
		this.m_columns = new Vector();
		this.m_columsIndex = new Vector();
	}

	public boolean containsColumn(int columnId) {
		return m_columsIndex.contains(new Integer(columnId));
	}

	/**
	 * Assumes the first child is a TableColumn; an empty group throws here, and so does
	 * getEndGroupIndex.
	 */
	public int getBeginGroupIndex() {
		return ((TableColumn) m_columns.get(0)).getModelIndex();
	}

	public int getEndGroupIndex() {
		int index = m_columns.size();
		return ((TableColumn) m_columns.get(index - 1)).getModelIndex();
	}

	public void add(TableColumn column) {
		if (column == null) {
			return;
		}
		m_columns.add(column);
		m_columsIndex.add(new Integer(column.getModelIndex()));
	}

	public void add(ColumnGroup group) {
		if (group == null) {
			return;
		}
		m_columns.add(group);
	}

	/**
	 * The chain from this group down to the one directly holding the column is appended to groups,
	 * or null is returned if the column is absent. Each branch works on a clone, so a failed
	 * branch leaves no entries behind. For example, root A holding group B holding column c
	 * returns [A, B].
	 */
	public Vector getColumnGroups(TableColumn column, Vector groups) {
		groups.addElement(this);
		if (m_columns.contains(column)) {
			return groups;
		}
		Enumeration enumeration = m_columns.elements();
		while (enumeration.hasMoreElements()) {
			Object obj = enumeration.nextElement();
			if (obj instanceof ColumnGroup) {
				Vector groups2 = (Vector) groups.clone();
				groups2 = ((ColumnGroup) obj).getColumnGroups(column, groups2);
				if (groups2 != null) {
					return groups2;
				}
			}
		}
		return null;
	}

	public TableCellRenderer getHeaderRenderer() {
		return m_renderer;
	}

	public void setHeaderRenderer(TableCellRenderer renderer) {
		if (renderer != null) {
			this.m_renderer = renderer;
		}
	}

	public Object getHeaderValue() {
		return m_name;
	}

	/**
	 * Row and column are passed as -1 because the header is not a table cell. Two columns of
	 * widths 50 and 60 with margin 1 give a width of 112.
	 */
	public Dimension getSize(JTable table) {
		Component comp = m_renderer.getTableCellRendererComponent(table,
				getHeaderValue(), false, false, -1, -1);
		int height = comp.getPreferredSize().height;
		int width = 0;
		Enumeration enumeration = m_columns.elements();
		while (enumeration.hasMoreElements()) {
			Object obj = enumeration.nextElement();
			if (obj instanceof TableColumn) {
				width +=((TableColumn) obj).getWidth() + m_margin;
			} else {
				width += ((ColumnGroup) obj).getSize(table).width;
			}
		}
		return new Dimension(width, height);
	}

	/**
	 * The margin is passed down to nested groups so every level adds the same amount per column.
	 */
	public void setColumnMargin(int margin) {
		this.m_margin = margin;
		Enumeration enumeration = m_columns.elements();
		while (enumeration.hasMoreElements()) {
			Object obj = enumeration.nextElement();
			if (obj instanceof ColumnGroup) {
				((ColumnGroup) obj).setColumnMargin(this.m_margin);
			}
		}
	}
}
