package com.obroren.common.ui.property;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders the cell of one property in a property table. Renderers are chosen by the type of the
 * property (see BPropertyPanel's renderer map).
 */
public interface PropertyRenderer {

    /**
     * Get the component used to render the given cell.
     */
    public Component getRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int col);

    /**
     * Gets the value of the cell rendered last.
     */
    public Object getValue();
}
