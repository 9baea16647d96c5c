/*
 * Column header that paints column groups as extra header rows stacked above the headers of the
 * columns they span. Groups are registered with addColumnGroup. The installed UI asks
 * getColumnGroups for each column's chain of groups, both while painting and while working out the
 * preferred size, and walks the columns left to right in view order. During painting, a map from
 * group to its rectangle makes a group that spans several columns be painted only once, at the x
 * of its leftmost column; later columns reuse the stored rectangle only for its height.
 */
package com.obroren.common.gui.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header that shows column groups: each group's header spans its columns, above the
 * headers of the columns themselves.
 */
public class GroupableTableHeader extends JTableHeader {
	/**
	 * Top-level groups in the order added; each one is searched for a column.
	 */
	private Vector m_columnGroups = new Vector();

	public GroupableTableHeader(TableColumnModel model) {
		super(model);
	}

	/**
	 * Always installs the group painting UI, also after a look and feel change.
	 */
	public void updateUI() {
		setUI(new GroupableTableHeaderUI());
	}

	public void addColumnGroup(ColumnGroup group) {
		m_columnGroups.addElement(group);
	}

	/**
	 * Returns the groups holding the column, outermost first; empty when it is in none.
	 */
	Vector getColumnGroups(TableColumn column) {
		for (int i = 0; i < m_columnGroups.size(); i++) {
			// The first top-level group that gives a non-null chain wins, and later groups are not
			// searched.
			Vector groups = ((ColumnGroup) m_columnGroups.get(i)).getColumnGroups(column, new Vector());
			if (groups != null) {
				return groups;
			}
		}
		return new Vector();
	}

	/**
	 * Paints the group headers in rows above the column headers.
	 */
	private static class GroupableTableHeaderUI extends BasicTableHeaderUI {

		public void paint(Graphics g, JComponent c) {
			GroupableTableHeader groupHeader = (GroupableTableHeader) header;
			TableColumnModel columnModel = header.getColumnModel();
			int height = header.getHeight();
			// Group to the rectangle it was painted in, for this paint pass only.
			Map painted = new HashMap();
			int x = 0;
			for (int i = 0; i < columnModel.getColumnCount(); i++) {
				TableColumn column = columnModel.getColumn(i);
				int y = 0;
				Vector groups = groupHeader.getColumnGroups(column);
				for (int j = 0; j < groups.size(); j++) {
					ColumnGroup group = (ColumnGroup) groups.get(j);
					Rectangle groupRect = (Rectangle) painted.get(group);
					// Only the first column of a group paints it; for example, a group 20 high
					// over columns of width 50 is painted at (0,0) when column 0 is reached, and
					// column 1 at x=50 finds it here and just moves y to 20.
					if (groupRect == null) {
						Dimension size = group.getSize(header.getTable());
						groupRect = new Rectangle(x, y, size.width, size.height);
						paintCell(g, groupRect, group.getHeaderRenderer(), group.getHeaderValue(), -1);
						painted.put(group, groupRect);
					}
					y += groupRect.height;
				}
				// The column header fills the height left below its groups.
				paintCell(g, new Rectangle(x, y, column.getWidth(), height - y),
						columnRenderer(column), column.getHeaderValue(), i);
				x += column.getWidth();
			}
		}

		private TableCellRenderer columnRenderer(TableColumn column) {
			TableCellRenderer renderer = column.getHeaderRenderer();
			return (renderer != null) ? renderer : header.getDefaultRenderer();
		}

		private void paintCell(Graphics g, Rectangle rect, TableCellRenderer renderer, Object value, int column) {
			// Header cells are never selected or focused and have row -1; groups pass column -1.
			Component comp = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
			rendererPane.paintComponent(g, comp, header, rect.x, rect.y, rect.width, rect.height, true);
		}

		/**
		 * The height is that of the tallest column header plus the groups above it.
		 */
		public Dimension getPreferredSize(JComponent c) {
			GroupableTableHeader groupHeader = (GroupableTableHeader) header;
			TableColumnModel columnModel = header.getColumnModel();
			int height = 0;
			for (int i = 0; i < columnModel.getColumnCount(); i++) {
				TableColumn column = columnModel.getColumn(i);
				// Measures the header's own renderer for this column, then adds the heights of its
				// groups, so the tallest stack sets the header height.
				int columnHeight = columnRenderer(column).getTableCellRendererComponent(header.getTable(),
						column.getHeaderValue(), false, false, -1, i).getPreferredSize().height;
				Vector groups = groupHeader.getColumnGroups(column);
				for (int j = 0; j < groups.size(); j++) {
					columnHeight += ((ColumnGroup) groups.get(j)).getSize(header.getTable()).height;
				}
				height = Math.max(height, columnHeight);
			}
			return new Dimension(columnModel.getTotalColumnWidth(), height);
		}
	}
}
