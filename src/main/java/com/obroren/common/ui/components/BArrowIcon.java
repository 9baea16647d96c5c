/*
 * Paints an up or down triangle inside a box of settable size, 10 by 5 by default, drawn as
 * stacked horizontal lines that lose one pixel at each end per step. When no color is given, the
 * color is read from the look and feel on each paint, according to whether the component is
 * enabled.
 */
package com.obroren.common.ui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * 
 * Icon that paints an up or down arrow,
 * e.g. for up/down scroll buttons like spinners.
 */

public class BArrowIcon implements Icon
{
    private boolean down;
    private Color color;
    private int width = 10;
    private int height = 5;

    public BArrowIcon(boolean isDown)
    {
        this(isDown, null);
    }

    public BArrowIcon(boolean isDown, Color color)
    {
        down = isDown;
        this.color = color;
    }

    public BArrowIcon(boolean isDown, int width, int height)
    {
        this(isDown);
        setSize(width, height);
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // The cast means the icon can only be painted on a JComponent.
        JComponent component = (JComponent) c;

        int w = width;
        int h = height;
        // Each line is two pixels shorter than the last, so width 10 gives 5 lines of widths 10,
        // 8, 6, 4 and 2.
        int lines = (w + 1) / 2;
        // Centers the lines vertically; height 5 with 5 lines gives top 0.
        int top = (h - lines) / 2;

        g.translate(x, y);
        if (color == null)
        {
            g.setColor(component.isEnabled() ? UIManager.getColor("Button.foreground") : UIManager.getColor("Label.disabledForeground"));
        }
        else
        {
            g.setColor(color);
        }

        for (int i = 0; i < lines; i++)
        {
            // For down arrows the widest line is on the first row. Otherwise the rows run from
            // lines down to 1, putting the widest line lowest.
            int row = down ? i : lines - i;
            g.drawLine(i, top + row, w - 1 - i, top + row);
        }

        g.translate(-x, -y);
    }

    public int getIconWidth()
    {
        return width;
    }

    public int getIconHeight()
    {
        return height;
    }
}
