package com.obroren.common.gui.table;

import com.obroren.common.gui.util.ColorAndFont;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI for row header cells: the normal label painting with the row header margin drawn on
 * the right and bottom edges.
 */
class CellRowHeaderUI extends BasicLabelUI {

	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		Dimension size = c.getSize();
		g.setColor(ColorAndFont.TABLE_ROW_HEADER_MARGIN);
		// The lines sit at width - 1 and height - 1, the last pixel column and row inside the
		// component; at width or height they would fall outside it.
		g.drawLine(size.width - 1, 0, size.width - 1, size.height);
		g.drawLine(0, size.height - 1, size.width, size.height - 1);
	}
}
