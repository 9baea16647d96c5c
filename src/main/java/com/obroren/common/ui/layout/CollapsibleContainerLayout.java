package com.obroren.common.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible components of a container from the top down, each at its preferred height
 * (so a collapsed panel takes only its title row) and the full width of the container, with the
 * given gap between them. Space left over stays below the last component.
 */
public class CollapsibleContainerLayout implements LayoutManager
{
    private int gap;

    public CollapsibleContainerLayout(int gap)
    {
        this.gap = gap;
    }

    /**
     * Components are read from the container at each layout, so nothing needs to be tracked.
     */
    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        int width = 0;
        int height = 0;
        int count = 0;
        for (Component c : parent.getComponents())
        {
            // Hidden components take no space and no gap.
            if (c.isVisible())
            {
                Dimension d = c.getPreferredSize();
                width = Math.max(width, d.width);
                height += d.height;
                count++;
            }
        }
        Insets insets = parent.getInsets();
        // Gaps go only between components. Three visible components with gap 5 add 10; with none
        // visible, 0 is added.
        height += Math.max(0, count - 1) * gap;
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        // Minimum equals preferred, so the layout never asks to shrink below it.
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        // Every component gets the full inner width, whatever its preferred width.
        int width = parent.getWidth() - insets.left - insets.right;
        int y = insets.top;
        for (Component c : parent.getComponents())
        {
            if (c.isVisible())
            {
                int height = c.getPreferredSize().height;
                c.setBounds(insets.left, y, width, height);
                // Heights are never cut to fit; components past the bottom are placed beyond the
                // container's edge.
                y += height + gap;
            }
        }
    }
}
