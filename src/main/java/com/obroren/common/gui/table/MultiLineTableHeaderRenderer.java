package com.obroren.common.gui.table;

import com.obroren.common.gui.util.ColorAndFont;
import com.obroren.common.ui.components.BArrowIcon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Column header renderer that shows the header value on one line per "\n" in it, in the header
 * font and colours. In a SortFilterTable the column the rows are filtered on takes the filtered
 * header colour and a sorted column shows an arrow for its direction.
 */
public class MultiLineTableHeaderRenderer extends JLabel implements TableCellRenderer {

	public MultiLineTableHeaderRenderer() {
		// A JLabel is transparent by default; it must be opaque for the background set per cell to
		// be painted.
		setOpaque(true);
		setHorizontalAlignment(CENTER);
		// The text goes left of the sort arrow icon.
		setHorizontalTextPosition(LEFT);
		setFont(ColorAndFont.TABLE_HEADER_FONT);
		setForeground(ColorAndFont.TABLE_COL_HEADER_FG);
		// Only the bottom and right edges get a line, so neighbouring headers share one margin
		// line.
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, ColorAndFont.TABLE_COL_HEADER_MARGIN));
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		String text = (value == null) ? "" : value.toString();
		// A label shows one line only, so several lines are given as HTML.
		if (text.indexOf('\n') >= 0) {
			text = "<html><center>" + text.replace("\n", "<br>") + "</center></html>";
		}
		setText(text);

		Color bg = ColorAndFont.TABLE_COL_HEADER_BG;
		// Reset on every call because this one label renders every header; otherwise the colour or
		// arrow of the previous column would carry over.
		Icon icon = null;
		if (table instanceof SortFilterTable) {
			SortFilterTableModel model = ((SortFilterTable) table).getSortFilterTableModel();
			// Filter and sort state are kept by model index, so moving columns in the view does
			// not matter.
			int modelColumn = table.convertColumnIndexToModel(column);
			if (model.getActualTableModel().isColumnFiltered(modelColumn)) {
				bg = ColorAndFont.TABLE_FILTERED_COL_HEADER_BG;
			}
			if (model.isSortedColumn(modelColumn)) {
				icon = new BArrowIcon(!model.isAscending(modelColumn));
			}
		}
		setBackground(bg);
		setIcon(icon);
		return this;
	}
}
