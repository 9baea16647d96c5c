/*
 * Supplies a row's value for a given column index.
 */
package com.obroren.efcm.gui;

public interface IListTableRow {
    Object getColumnValue(int columnIndex);
}
