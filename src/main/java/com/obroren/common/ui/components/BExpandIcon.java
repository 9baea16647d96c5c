/*
 * Paints an 8 by 8 circle holding a minus sign when expanded and a plus sign when collapsed. It
 * uses the color passed to the constructor, or, when that is null, Metal's control-info color for
 * an enabled component and its control-shadow color for a disabled one.
 */
package com.obroren.common.ui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * A Tree Expand icon (circle with +/-)
 */
public class BExpandIcon implements Icon
{
    private boolean expanded;
    private Color color;

    public BExpandIcon(boolean expanded)
    {
        this(expanded, null);
    }

    public BExpandIcon(boolean expanded, Color c)
    {
        this.expanded = expanded;
        this.color = c;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#paintIcon(java.awt.Component,java.awt.Graphics, int, int)
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // The cast requires c to be a JComponent, even when a fixed color is set.
        JComponent component = (JComponent)c;
        int w = getIconWidth();
        int h = getIconHeight();
        // Shifts the origin so the drawing can use 0..8 coordinates; the shift is undone at the
        // end.
        g.translate(x, y);
        if (color == null)
        {
            g.setColor(component.isEnabled() ? MetalLookAndFeel.getControlInfo() : MetalLookAndFeel.getControlShadow());
        }
        else
        {
            g.setColor(color);
        }
        if (expanded)
        {
            // With w and h both 8, this is the horizontal bar from (0,4) to (8,4).
            g.drawLine(0, h / 2, w, h / 2);
        }
        else
        {
            // The vertical bar plus the horizontal one make the plus sign.
            g.drawLine(w / 2, 0, w / 2, h);
            g.drawLine(0, h / 2, w, h / 2);
        }
        // A full 360 degree arc draws the outline circle in the same 8 by 8 box.
        g.drawArc(0, 0, w, h, 0, 360);
        g.translate(-x, -y);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#getIconWidth()
     */
    public int getIconWidth()
    {
        return 8;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#getIconHeight()
     */
    public int getIconHeight()
    {
        return 8;
    }
}
