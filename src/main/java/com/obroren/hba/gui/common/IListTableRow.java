package com.obroren.hba.gui.common;

/**
 * <p>
 * Title: IListTableRow
 * </p>
 * <p>
 * Description: This Interface is designed to represent the minimum required
 * methods for a class to be used in the ListTableModel in an Non-Editable Mode.
 * </p>
 */
public interface IListTableRow {

    /**
     * @param column
     *            integer
     * @return column value
     */
    Object getColumnValue(int column);
}
