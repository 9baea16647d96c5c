package com.obroren.efcm.gui.treetable;

import javax.swing.JPopupMenu;

/**
 * Delegates are used to configure the popup menus.
 */
public interface ISortableTreeTablePanePopupDelegate {

    /**
     * Allows the popup menu to be configured prior to showing.
     * @return JPopupMenu popup
     */
    public JPopupMenu getPopupMenu();

    /**
     * Allows the popup menu to be configured prior to showing.
     * @param column int
     * @return JPopupMenu popup
     */
    public JPopupMenu getTableHeaderPopupMenu(int column);
}
