/*
 * Paints group header cells as centered text on a raised bevel border. It uses the column header
 * colors from ColorAndFont when the table has a header component; without one, the colors are left
 * as they were. A null value shows as empty text.
 */
package com.obroren.common.gui.table;

import com.obroren.common.gui.util.ColorAndFont;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class GroupableTableHeaderRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JTableHeader header = table.getTableHeader();
		if (header != null) {
			setForeground(ColorAndFont.TABLE_COL_HEADER_FG);
			setBackground(ColorAndFont.TABLE_COL_HEADER_BG);
		}

		setHorizontalAlignment(SwingConstants.CENTER);
		setText((value == null) ? "" : value.toString());
		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		return this;
	}

}
