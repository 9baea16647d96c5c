/*
 * Component that shows a black line border, then a red vertical line at its left edge and a blue
 * line one pixel to the right.
 */
package com.obroren.common.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class SeparatorPanel extends JComponent {
    public SeparatorPanel() {
        super();

        setBorder(BorderFactory.createLineBorder(Color.BLACK));

    }

    public void paint(Graphics graphics) {
        super.paint(graphics);
        Color firstColor = Color.RED;
        Color secondColor = Color.BLUE;
        graphics.setColor(firstColor);
        graphics.drawLine(0, 0, 0, getHeight());
        graphics.setColor(secondColor);
        // The blue line starts and ends one pixel in from the top and bottom.
        graphics.drawLine(1, 1, 1, getHeight() - 1);
    }

    public Dimension getPreferredSize() {
        // Each layout query prints the inherited preferred size to standard output before
        // returning it unchanged.
        System.out.println("super.getPreferredSize()" + super.getPreferredSize());
        return super.getPreferredSize();
    }
}
