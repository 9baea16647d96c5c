package com.obroren.efcm.gui.treetable;

import javax.swing.tree.TreeModel;

/**
 * Extends TreeModel with the column-oriented methods needed to present
 * tree nodes as table rows.
 */
public interface TreeTableModel extends TreeModel {

    /**
     * Returns the number of columns in the TreeTableModel.
     * @return int
     */
    int getColumnCount();

    /**
     * Returns the name of a column.
     * @param column int
     * @return String
     */
    String getColumnName(int column);

    /**
     * Returns the Class of a column.
     * @param column int
     * @return Class
     */
    Class getColumnClass(int column);

    /**
     * Returns the value of the row (node) and column.
     * @param node Object
     * @param column int
     * @return Object
     */
    Object getValueAt(Object node, int column);

    /**
     * Indicates if a row (node) and column combination is editable.
     * @param node Object
     * @param column int
     * @return boolean
     */
    boolean isCellEditable(Object node, int column);

    /**
     * Programatically modify the data values.
     * @param value Object
     * @param node Object
     * @param column int
     */
    void setValueAt(Object value, Object node, int column);
}
