/*
 * Draws a borderless, transparent button in blue 12-point SansSerif with an underline below its
 * text. A hand cursor appears while the mouse is over it, so it reads as a web-style link.
 */
package com.obroren.hba.gui.common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class Hyperlink extends JButton {

	public Hyperlink() {
		super();
	}

	public Hyperlink(Icon icon) {
		super(icon);
	}

	public Hyperlink(String text) {
		super(text);
	}

	public Hyperlink(Action a) {
		super(a);
	}

	public Hyperlink(String text, Icon icon) {
		super(text, icon);
	}

	/**
	 * Every JButton constructor calls init, so this styling applies whichever constructor is used.
	 */
	protected void init(String text, Icon icon) {
		super.init(text, icon);
		setOpaque(false);
		setForeground(Color.blue);
		setBorder(null);
		setFont(new Font("SansSerif", Font.PLAIN, 12));
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(
					MouseEvent me) {
				setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			public void mouseExited(
					MouseEvent me) {
				// A null cursor makes the button use its parent's cursor again.
				setCursor(null);
			}
		});
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Underline the text, offset by its vertical position
		Dimension prefSize = getPreferredSize();
		Dimension size = getSize();
		int yDiff = 0;
		int verticalPos = getVerticalTextPosition();
		// yDiff shifts the underline by the height beyond the preferred size: all of it when the
		// vertical text position is BOTTOM, half for CENTER, none otherwise. Example: height 30,
		// preferred 20 and CENTER give yDiff 5; with a font height of 16 the line is drawn at y =
		// 16 + 5 - 2 = 19.
		if (verticalPos == SwingConstants.CENTER) {
			yDiff = (int) ((size.getHeight() - prefSize.getHeight()) / 2);
		} else if (verticalPos == SwingConstants.BOTTOM) {
			yDiff = (int) (size.getHeight() - prefSize.getHeight());
		}

		Font f = getFont();
		FontMetrics fm = g.getFontMetrics(f);
		int y = fm.getHeight() + yDiff - 2;
		g.setColor(getForeground());
		// The line spans the full button width, not just the text, and uses the current foreground
		// colour.
		g.drawLine(0, y, getSize().width, y);
	}
}
