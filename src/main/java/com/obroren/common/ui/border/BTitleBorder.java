/*
 * Paints a one-pixel line across the bottom edge of a component in the look-and-feel controlShadow
 * color, and its insets reserve exactly that bottom pixel.
 */
package com.obroren.common.ui.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class BTitleBorder extends AbstractBorder
{
    private static final Insets INSETS = new Insets(0, 0, 1, 0);

    public Insets getBorderInsets(Component c)
    {
        return INSETS;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    {
        g.translate(x, y);

        g.setColor(UIManager.getColor("controlShadow"));

        // Fills row h - 1 across the full width w.
        g.fillRect(0, h - 1, w, 1);
        g.translate(-x, -y);
    }
}
