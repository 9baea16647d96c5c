package com.obroren.efcm.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps a component's size between a minimum and a maximum: when the user resizes it past
 * either, it is set back to the limit. A null limit does not apply.
 */
public class ResizeGuard extends ComponentAdapter {

    private Dimension _minimumSize;

    private Dimension _maximumSize;

    /**
     * Registers nothing: the caller adds this guard as a component listener and sets the limits.
     */
    public ResizeGuard() {
    }

    /**
     * Guards the component; the guard registers itself as its component listener.
     */
    public ResizeGuard(Dimension minimumSize, Dimension maximumSize, Component component) {
        _minimumSize = minimumSize;
        _maximumSize = maximumSize;
        component.addComponentListener(this);
    }

    public void setMinimumSize(Dimension d) {
        _minimumSize = d;
    }

    public void setMaximumSize(Dimension d) {
        _maximumSize = d;
    }

    /**
     * The minimum applies first and then the maximum, so the maximum wins where they cross.
     * Example: 300x50 with minimum 100x100 and maximum 200x200 becomes 200x100.
     */
    public void componentResized(ComponentEvent e) {
        Component c = e.getComponent();
        int w = c.getWidth();
        int h = c.getHeight();
        if (_minimumSize != null) {
            w = Math.max(w, _minimumSize.width);
            h = Math.max(h, _minimumSize.height);
        }
        if (_maximumSize != null) {
            w = Math.min(w, _maximumSize.width);
            h = Math.min(h, _maximumSize.height);
        }
        // setSize is called only on a change. The resize it causes calls this method again, the
        // size now passes unchanged, and the loop stops.
        if (w != c.getWidth() || h != c.getHeight()) {
            c.setSize(w, h);
        }
    }

}
