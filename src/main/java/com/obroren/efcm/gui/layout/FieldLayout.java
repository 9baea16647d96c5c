package com.obroren.efcm.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Lays out components in two columns, one pair of components per row -- similar to a form.
 */
public class FieldLayout extends AbstractLayout {
    /**
     * Components are paired in child order: even indexes form the label column, odd indexes the
     * field column.
     */
    public FieldLayout() {
    }

    public FieldLayout(int hgap, int vgap) {
        super(hgap, vgap);
    }

    /**
     * Returns the minimum dimensions needed to layout the container using this layout manager.
     */
    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // Here _hgap is used between rows and _vgap between the columns, the reverse of the layout
        // pass.
        int fw = 0, tw = 0, th = 0;
        Insets in = parent.getInsets();
        int n = parent.getComponentCount();
        for (int i = 0; i < n; i += 2) {
            Component f = parent.getComponent(i);
            int fww = f.getMinimumSize().width;
            int fwh = f.getMinimumSize().height;
            if (fww > fw) {
                fw = fww;
            }
            if ((i + 1) < n) {
                Component t = parent.getComponent(i + 1);
                int tww = t.getMinimumSize().width;
                int twh = t.getMinimumSize().height;
                if (tww > tw) {
                    tw = tww;
                }
                // Each full row takes the taller of its two components plus one gap; an odd last
                // component adds its height plus one gap too.
                th += Math.max(fwh, twh) + _hgap;
            } else {
                th += fwh + _hgap;
            }
        }
        // One _hgap is removed for the trailing gap; with heights 20 and 30, gap 5, th is 60 and
        // the total is 55 plus insets.
        return new Dimension(in.left + in.right + fw + tw + _vgap, in.top + in.bottom + th - _hgap);
    }

    /**
     * Returns the preferred dimensions needed to layout the container using this layout manager.
     */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        int fw = 0, tw = 0, th = 0;
        Insets in = parent.getInsets();
        int n = parent.getComponentCount();
        for (int i = 0; i < n; i += 2) {
            Component f = parent.getComponent(i);
            int fww = f.getPreferredSize().width;
            int fwh = f.getPreferredSize().height;
            if (fww > fw) {
                fw = fww;
            }
            if ((i + 1) < n) {
                Component t = parent.getComponent(i + 1);
                int tww = t.getPreferredSize().width;
                int twh = t.getPreferredSize().height;
                if (tww > tw) {
                    tw = tww;
                }
                th += Math.max(fwh, twh) + _hgap;
            } else {
                th += fwh + _hgap;
            }
        }
        return new Dimension(in.left + in.right + fw + tw + _vgap, in.top + in.bottom + th - _hgap);
    }

    /**
     * Lays out the specified container.
     */
    @Override
    public void layoutContainer(Container parent) {
        // Label column width is the widest preferred width of the even-index components.
        int fw = 0;
        Insets in = parent.getInsets();
        int n = parent.getComponentCount();
        for (int i = 0; i < n; i += 2) {
            Component f = parent.getComponent(i);
            int fww = f.getPreferredSize().width;
            if (fww > fw) {
                fw = fww;
            }
        }
        // The field column takes all remaining width after insets, labels and one _hgap; it can go
        // negative in a narrow parent.
        int tw = (parent.getSize().width - fw - in.left - in.right - _hgap);
        int y = in.top;
        for (int i = 0; i < n; i += 2) {
            Component f = parent.getComponent(i);
            int fwh = f.getPreferredSize().height;
            int twh = 0;
            Component t = null;
            if ((i + 1) < n) {
                t = parent.getComponent(i + 1);
                twh = t.getPreferredSize().height;
            }
            // need height to be max of field and actual component hts.
            int h = Math.max(fwh, twh);
            f.setBounds(in.left, y, fw, h);
            if (t != null) {
                // The field starts after the label column plus _hgap, so the column gap here is
                // _hgap, not the _vgap used in sizing.
                t.setBounds(in.left + fw + _hgap, y, tw, h);
            }
            // Rows are stacked top down, separated by _hgap.
            y += h + _hgap;
        }
    }
}
