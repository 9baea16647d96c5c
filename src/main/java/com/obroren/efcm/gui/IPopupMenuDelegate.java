package com.obroren.efcm.gui;

import javax.swing.JPopupMenu;

/**
 * An interface for Swing's GUI components that may have
 * a popup menu.
 */
public interface IPopupMenuDelegate {

    /**
     * May return null when the component has no menu.
     */
    public JPopupMenu getPopupMenu();
}
