package com.obroren.efcm.gui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

/**
 * Icon that draws a single filled bar at a position within its height.
 *
 */
public class BarIcon implements Icon {

    /**
     * Width of the icon
     */
    private int width;

    /**
     * Height of the icon
     */
    private int height;

    /**
     * Position of the bar, in units relative to the range
     */
    private int yPos;

    /**
     * Range of the bar
     */
    private int yRange;

    /**
     * Color to use for filling bar
     */
    private Color barColor;

    /**
     * Create a new BarIcon
     *
     * @param width    Width (in pixels) of the icon.
     * @param height   Height (in pixels) of the icon.
     * @param yPos     Bar position to display (units relative to Y Range).
     * @param yRange   # of units which are equal to the full height of the icon.
     * @param barColor Color to use for bar
     */
    public BarIcon(int width, int height, int yPos, int yRange, Color barColor)
    {
        this.width = width;
        this.height = height;
        this.yPos = yPos;
        this.yRange = yRange;
        this.barColor = barColor;
    }

    /**
     * Draw the icon with the bar filled.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        Graphics2D g2d = (Graphics2D)g;

        // Each unit of the range gets height / yRange pixels, e.g. height 20 and yRange 4 give 5
        // pixels. A yRange of zero makes this infinite.
        float barHeight = (float)height / (float)yRange;

        // The bar starts yPos units down, e.g. yPos 2 gives y + 10 for the numbers above.
        Rectangle2D.Float rect = new Rectangle2D.Float(x, y + ((float)yPos * barHeight),
            width, (float)height / (float)yRange);

        // For cleaner borders on the bar do some adjustments if the bar is taller than
        // three pixels
        if (rect.height > 3)
        {
            // The bar is trimmed to 3 pixels, centred in its slot, e.g. a 5 pixel slot loses 1
            // pixel at each edge.
            float shave = (rect.height - 3) / 2;
            rect.y += shave;
            rect.height -= shave * 2;
        }

        // Now draw the rectangle
        g2d.setColor(barColor);
        g2d.fill(rect);
    }

    /**
     * Returns icon's width.
     */
    public int getIconWidth()
    {
        return width;
    }

    /**
     * Returns icon's height.
     */
    public int getIconHeight()
    {
        return height;
    }
}
