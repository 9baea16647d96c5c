/*
 * Adds per-column value writing and an editability check to list table rows.
 */
package com.obroren.efcm.gui;

public interface IEditableListTableRow extends IListTableRow {
    void setColumnValue(Object obj, int columnIndex);
    boolean isColumnEditable(int columnIndex);
}
