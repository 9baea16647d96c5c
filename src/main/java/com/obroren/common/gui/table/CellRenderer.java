/*
 * Renders table cells with one reused JLabel. getTableCellRendererComponent turns the value into
 * an icon or into text (a hyperlink's name, otherwise toString), and formatCell then sets text,
 * tooltip, alignment, colors, font, border and opacity. formatCell also swaps the label's UI
 * delegate among those built once in the constructor, picked by selection, row-header, link and
 * column position. The same label is returned for every cell, so each call sets every property
 * again, and nothing carries over from the cell painted before.
 */
package com.obroren.common.gui.table;

import com.obroren.common.gui.util.ColorAndFont;
import com.obroren.common.gui.util.HyperlinkObject;
import com.obroren.common.gui.util.LinkLabelUI;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.LabelUI;
import javax.swing.table.TableCellRenderer;

/**
 * A common cell renderer for tables.<p>
 * Extends JLabel and implements TableCellRenderer.
 */
public class CellRenderer extends JLabel implements TableCellRenderer {
	
	/**
	 * The label's own UI delegate, captured before any other UI is installed, so unselected plain
	 * cells can go back to it after a selected cell changed the UI.
	 */
	private LabelUI				m_baseUI				= null;
	private CellRowHeaderUI		m_rhUI					= new CellRowHeaderUI();
	private CellSelectedUI		m_selUI					= null;
	/**
	 * The LE and RE variants serve the first and last column, where CellSelectedUI draws the outer
	 * vertical edge of a selected row.
	 */
	private CellSelectedUI		m_selLEUI				= null;
	private CellSelectedUI		m_selREUI				= null;
	private LinkLabelUI			m_basicLinkUI			= null;
	private CellSelectedUI		m_selLinkUI				= null;
	private CellSelectedUI		m_selLinkLEUI			= null;
	private CellSelectedUI		m_selLinkREUI			= null;
	private boolean				m_showGrid				= true;

	public CellRenderer(boolean showGrid) {
		m_baseUI			= this.getUI();
		m_showGrid			= showGrid;
		m_selUI				= new CellSelectedUI(false, false, m_showGrid);
		m_selLEUI			= new CellSelectedUI(true, false, m_showGrid);
		m_selREUI			= new CellSelectedUI(false, true, m_showGrid);
		m_basicLinkUI		= new LinkLabelUI(true);
		m_selLinkUI			= new CellSelectedUI(false, false, m_showGrid, true);
		m_selLinkLEUI		= new CellSelectedUI(true, false, m_showGrid, true);
		m_selLinkREUI		= new CellSelectedUI(false, true, m_showGrid, true);
	}

	/**
	 * Callers must not pass null, since toString on null throws; getTableCellRendererComponent
	 * only calls this for non-null values.
	 */
	public String getFormattedText(Object obj) {
		if (obj instanceof HyperlinkObject) {
			HyperlinkObject ho = (HyperlinkObject) obj;
			return ho.getName();
		}
		return obj.toString();
	}

	public java.awt.Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// A null value renders as empty text with no icon.
		String text = "";
		ImageIcon icon = null;

		if (value != null) {
			if (value instanceof ImageIcon) {
				icon = (ImageIcon) value;
			} else {
				text = getFormattedText(value);
			}
		}
		formatCell(table, value, text, icon, isSelected, hasFocus, row, column);
		return this;
	}

	/**
	 * Format a cell without changing the value.
	 */
	protected void formatCell(JTable table, Object value, String sText,
			ImageIcon icon, boolean isSelected, boolean hasFocus, int row,
			int column) {
		setText(sText);
		setIcon(icon);
		// The minimum size is read after setText and setIcon, so it reflects this cell's content.
		// For example, a 40 px cell whose text needs 60 px shows the full text as a tooltip.
		java.awt.Dimension minSize = getMinimumSize();
		java.awt.Rectangle cellRect = table.getCellRect(row, column, true);
		if (cellRect.getWidth() < (int) minSize.getWidth()) {
			this.setToolTipText(sText);
		} else {
			this.setToolTipText(null);
		}

		int alignment = SwingConstants.CENTER;
		boolean isRowHeader = false;
		boolean isLeftEnd = false;
		boolean isRightEnd = false;
		boolean isLink = false;

		// If this cell is in a row header, align it to center.
		if (value instanceof HeaderRow)  {
			alignment = SwingConstants.CENTER;
			isRowHeader = true;
		}
		
		if (value instanceof HyperlinkObject)
			isLink = true;
		
		// Only a SortFilterTable supplies column alignment and the end-column flags. In other
		// tables, cells stay centered and a selected cell always gets m_selUI or m_selLinkUI.
		if (table instanceof SortFilterTable) {
			SortFilterTable jt = (SortFilterTable) table;
			jt.getSortFilterTableModel().getActualTableModel();

			// Gets alignment from the table view.
			if (value instanceof HeaderRow) {
				alignment = SwingConstants.CENTER;
			} else {
				// Alignment is looked up by model index, so it stays with the column after the
				// user reorders columns.
				alignment = jt.getColumnAlignment(jt.convertColumnIndexToModel(column));
			}
			isRowHeader = (value instanceof HeaderRow);
			isRightEnd = (column == table.getColumnCount() - 1);
			isLeftEnd = (column == 0);
		}
		setHorizontalAlignment(alignment);
		if (isSelected) {
			if (isLink)
				setForeground(ColorAndFont.TABLE_HYPERLINK_SEL_FG);
			else if (isRowHeader)
				setForeground(ColorAndFont.TABLE_ROW_HEADER_SEL_FG);
			else
				setForeground(table.getSelectionForeground());
			if (isRowHeader)
				setBackground(ColorAndFont.TABLE_ROW_HEADER_SEL_BG);
			else
				setBackground(table.getSelectionBackground());

			// A row header takes precedence over the end-column UIs. The left end is tested first,
			// so in a one-column table that column gets the left-end UI.
			if (isRowHeader)
				setUI(m_rhUI);
			else if (isLeftEnd) {
				if (isLink)
					setUI(m_selLinkLEUI);
				else
					setUI(m_selLEUI);
			} else if (isRightEnd) {
				if (isLink)
					setUI(m_selLinkREUI);
				else
					setUI(m_selREUI);
			} else if (isLink)
				setUI(m_selLinkUI);
			else
				setUI(m_selUI);
		} else {
			if (isLink)
				setForeground(ColorAndFont.TABLE_HYPERLINK_FG);
			else if (isRowHeader)
				setForeground(ColorAndFont.TABLE_ROW_HEADER_FG);
			else
				setForeground(table.getForeground());
			if (isRowHeader)
				setBackground(ColorAndFont.TABLE_ROW_HEADER_BG);
			else
				setBackground(table.getBackground());
			if (isRowHeader)
				setUI(m_rhUI);
			else if (isLink)
				setUI(m_basicLinkUI);
			else
				setUI(m_baseUI);
		}

		setFont(table.getFont());
		

		// Both branches set the same border. Focus only changes the colors, and only for editable
		// cells, overriding the colors chosen above.
		if (hasFocus) {
			setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
			if (table.isCellEditable(row, column)) {
				setForeground(UIManager
						.getColor("Table.focusCellForeground"));
				setBackground(UIManager
						.getColor("Table.focusCellBackground"));
			}
		} else {
			setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
		}
		// Paint the background unless it matches an opaque table's background.
		Color defaultColor = this.getBackground();
		// The label is left transparent when its background equals an opaque table's background,
		// since the table's own painting already shows that color.
		setOpaque(!(defaultColor != null && defaultColor.equals(table.getBackground()) && table.isOpaque()));
	} // end formatCell
} // end CellRenderer class
