/*
 * Panel that fills itself with a horizontal colour gradient behind its children. Start and end
 * colours come from look-and-feel keys, with fixed fallback colours when a key is absent.
 */
package com.obroren.common.ui.panel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.Paint;

import javax.swing.UIManager;

public class GradientPanel extends BPanel
{

    public static final Color END_COLOR = new Color(201, 201, 218);
    public static final Color FIRST_COLOR = new Color(220, 220, 231);

    public GradientPanel()
    {
        this(new GridBagLayout());
    }

    public GradientPanel(LayoutManager layout)
    {
        this(layout, UIManager.getColor("titlepanel.gradient.start"));
    }

    public GradientPanel(LayoutManager layout, Color startColor)
    {
        this(layout, startColor, UIManager.getColor("titlepanel.gradient.end"));
    }

    public GradientPanel(LayoutManager layout, Color startColor, Color endColor)
    {
        super(layout);
        // `UIManager.getColor` returns null for an undefined key, so the fallback is used then.
        this.startColor = (startColor == null) ? FIRST_COLOR : startColor;
        this.endColor = (endColor == null) ? END_COLOR : endColor;
    }

    public Color getStartColor()
    {
        return startColor;
    }

    public void setStartColor(Color startColor)
    {
        // Takes effect at the next paint, because `paintComponent` reads the field then.
        this.startColor = startColor;
    }

    public Color getEndColor()
    {
        return endColor;
    }

    public void setEndColor(Color endColor)
    {
        this.endColor = endColor;
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // A non-opaque panel paints no gradient, leaving its parent visible through it.
        if (!isOpaque())
            return;

        int width = getWidth();
        int height = getHeight();
        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        // The gradient runs from x=0 to x=width at constant y, so colour changes left to right and
        // is uniform vertically. On a 200-pixel-wide panel, x=100 gets the midpoint colour.
        g2d.setPaint(new GradientPaint(0, 0, startColor, width, 0, endColor));
        g2d.fillRect(0, 0, width, height);
        // Restoring the old paint keeps the gradient from leaking into children painted with this
        // same graphics.
        g2d.setPaint(oldPaint);
    }

    private Color startColor;
    private Color endColor;
}
