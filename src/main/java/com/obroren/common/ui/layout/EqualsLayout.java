package com.obroren.common.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the visible components of a container in one row, each as wide and as high as the
 * largest of them, with the given gap between them; the row is aligned to the right edge. Used
 * for rows of dialog buttons.
 */
public class EqualsLayout implements LayoutManager {

    private int gap;

    public EqualsLayout(int gap) {
        this.gap = gap;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * The largest preferred size of the visible components, and how many are visible (as width).
     */
    private Dimension[] measure(Container parent) {
        Dimension max = new Dimension(0, 0);
        int count = 0;
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                Dimension d = c.getPreferredSize();
                max.width = Math.max(max.width, d.width);
                max.height = Math.max(max.height, d.height);
                count++;
            }
        }
        // The count is returned as the width of a second Dimension, so callers read m[1].width.
        return new Dimension[] { max, new Dimension(count, 0) };
    }

    public Dimension preferredLayoutSize(Container parent) {
        Dimension[] m = measure(parent);
        int count = m[1].width;
        Insets insets = parent.getInsets();
        // Three visible buttons of widest 80 with gap 5 give 3 * 80 + 2 * 5 = 250; with none
        // visible, max(0, -1) keeps the width at 0.
        int width = count * m[0].width + Math.max(0, count - 1) * gap;
        return new Dimension(width + insets.left + insets.right, m[0].height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        // The minimum is the preferred size, so this layout never asks for a row narrower than its
        // buttons.
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Dimension[] m = measure(parent);
        Dimension size = m[0];
        Insets insets = parent.getInsets();
        // The preferred width includes both insets, so adding them back leaves width - right inset
        // - row width, and the row ends at the right inset. For width 300, insets 10 and a row of
        // 250, x is 40.
        int x = parent.getWidth() - insets.right - preferredLayoutSize(parent).width + insets.left + insets.right;
        // In a parent narrower than the row, the row starts at the left inset and runs past the
        // right edge.
        x = Math.max(x, insets.left);
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                c.setBounds(x, insets.top, size.width, size.height);
                x += size.width + gap;
            }
        }
    }
}
