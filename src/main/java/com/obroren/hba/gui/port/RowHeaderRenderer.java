package com.obroren.hba.gui.port;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

/**
 * Draws the entries of a list used as a table's row header the way the table draws its column
 * headers.
 */
public class RowHeaderRenderer extends JLabel implements ListCellRenderer {
	private static final long serialVersionUID = 1L;

	public RowHeaderRenderer(JTable table) {
		// Colors, font and border are copied once here, so a later change to the table header does
		// not show.
		JTableHeader header = table.getTableHeader();
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setHorizontalAlignment(CENTER);
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setFont(header.getFont());
	}

	/**
	 * Selection and focus are not drawn; every entry looks the same.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// A null entry shows as empty text.
		setText((value == null) ? "" : value.toString());
		return this;
	}
}
