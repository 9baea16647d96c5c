/*
 * Label UI for selected cells. It paints the label normally, then draws border lines in the
 * selection border color. Top and bottom lines are always drawn; the vertical sides go on every
 * cell when the grid is shown, otherwise only on the row's left and right ends, so a selected row
 * reads as one outlined strip. With the link flag it also underlines the text one pixel below the
 * baseline.
 */
package com.obroren.common.gui.table;

import com.obroren.common.gui.util.ColorAndFont;

import java.awt.Color;
import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

class CellSelectedUI extends BasicLabelUI {
	private Color m_bgColor = ColorAndFont.TABLE_CELL_SEL_BG;
	private boolean m_leftEnd = false;
	private boolean m_rightEnd = false;
	private boolean m_showGrid = false;
	private boolean	m_showAsLink = false;

	public CellSelectedUI(boolean leftEnd, boolean rightEnd, boolean showGrid) {
		this(leftEnd, rightEnd, showGrid, false);
	}

	public CellSelectedUI(boolean leftEnd, boolean rightEnd, boolean showGrid, boolean showasLink) {
		super();
		m_leftEnd = leftEnd;
		m_rightEnd = rightEnd;
		m_showGrid = showGrid;
		m_showAsLink = showasLink;
	}
	
	
	public void paint(java.awt.Graphics g, JComponent c) {
		super.paint(g, c);
		java.awt.Dimension size = c.getSize();
		g.setColor(ColorAndFont.TABLE_CELL_SEL_BORDER);

		g.drawLine(0, 0, size.width, 0);
		// Pixels run from 0 to height-1, so the bottom and right edges are drawn at size-1 to stay
		// inside the component.
		g.drawLine(0, size.height - 1, size.width, size.height - 1);

		if (m_showGrid) {
			g.drawLine(0, 0, 0, size.height);
			g.drawLine(size.width - 1, 0, size.width - 1, size.height);
		} else {
			if (m_leftEnd) {
				g.drawLine(0, 0, 0, size.height);
			}
			if (m_rightEnd) {
				g.drawLine(size.width - 1, 0, size.width - 1, size.height);
			}
		}

	}
	
	protected void paintEnabledText(JLabel l, java.awt.Graphics g, String s,
			int textX, int textY) {
		super.paintEnabledText(l, g, s, textX, textY);
		if (m_showAsLink) {
			int y = textY;
			// One leading space is skipped first, otherwise one trailing space, never both. For
			// example, if " abc" measures 30 and "abc" 24, the line runs from textX+6 to textX+30.
			x: {
				FontMetrics fm1 = g.getFontMetrics();
				int iwidth1 = fm1.stringWidth(s);

				// Underline only the text, skipping a leading or trailing space.
				if (s.startsWith(" ")) {
					String s2 = s.substring(1);
					int iwidth2 = fm1.stringWidth(s2);
					g.drawLine(textX + (iwidth1 - iwidth2), y + 1, textX
							+ (iwidth1 - iwidth2) + iwidth2, y + 1);
					break x;
				}
				if (s.endsWith(" ")) {
					String s2 = s.substring(0, s.length() - 1);
					int iwidth2 = fm1.stringWidth(s2);
					g.drawLine(textX, y + 1, textX + iwidth2, y + 1);
					break x;
				}
				g.drawLine(textX, y + 1, textX + iwidth1, y + 1);
			}
		}
	}
}
