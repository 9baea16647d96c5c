/*
 * Paints a separator as one horizontal line in the property table line color, using a stroke as
 * thick as the width given to the constructor.
 */
package com.obroren.common.gui.container;

import com.obroren.common.gui.util.ColorAndFont;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.SeparatorUI;

/**
 * The class provides PropertyTable UI for separators
 */
class PropertyTableSeparatorUI extends SeparatorUI
{
	private BasicStroke m_stroke;
	private int m_lineWidth;

	PropertyTableSeparatorUI(int linewidth)
	{
		m_lineWidth = linewidth;
		m_stroke = new BasicStroke(linewidth);
	}

	public void paint(Graphics g, JComponent c)
	{
		Graphics2D gDraw = (Graphics2D)g;
		gDraw.setColor(ColorAndFont.PROP_TAB_LINE);
		gDraw.setStroke(m_stroke);

		Dimension dim = c.getSize();
		// Widths above 1 shrink the component's height to the stroke width; width 1 keeps its
		// size.
		if (m_lineWidth > 1)
		{
			dim.height = m_lineWidth;
			c.setSize(dim);
		}

		// Centers the stroke: width 3 gives y=1, covering rows 0 to 2.
		int lineY = m_lineWidth/2;
		gDraw.drawLine(0, lineY, dim.width, lineY);
	}
}
