package com.obroren.hba.gui.common;

/**
 * <p>Title: IEditableListTableRow</p>
 * <p>Description: This Interface is designed to represent the minimum required
 * methods for a class to be used in the ListTableModel in an Editable Mode.
 * </p>
 */
public interface IEditableListTableRow
        extends IListTableRow {

    boolean isColumnEditable(int column);

    /**
     * The second argument is named row but is handled as the column index that matches
     * isColumnEditable.
     */
    void setColumnValue(Object value, int row);
}
