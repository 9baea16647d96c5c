package com.obroren.efcm.gui.layout;

import java.awt.Component;
import java.awt.LayoutManager;

/**
 * Base of the layouts that place a container's children by their order alone: it holds the gaps
 * and keeps no per-component constraints.
 */
public abstract class AbstractLayout implements LayoutManager {

    protected int _hgap;

    protected int _vgap;

    /**
     * Both gaps default to zero.
     */
    public AbstractLayout() {
    }

    public AbstractLayout(int hgap, int vgap) {
        _hgap = hgap;
        _vgap = vgap;
    }

    /**
     * Empty: children are placed by order alone, so names and removals need no bookkeeping.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

}
