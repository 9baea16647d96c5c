/*
 * Holds one value, its DataType and a selected flag kept apart from the table's selection model.
 * Only STRING rows produce cells: column 0 is the flag as a Boolean, and column 1 is the value.
 */
package com.obroren.efcm.gui;

import com.obroren.efcm.datatype.DataType;

public class TableWidgetRow implements IListTableRow {

    private DataType _dataType = null;
    private Object _value = null;
    private boolean _isSelected = false;

    // Constructors
    TableWidgetRow(DataType dataType, Object value) {
        _dataType = dataType;
        _value = value;
    }

    public Object getValue() {
        return _value;
    }

    public void setSelected(boolean isSelected) {
        _isSelected = isSelected;
    }
    public boolean isSelected() {
        return _isSelected;
    }

    // IListTableRow methods
    public Object getColumnValue(int inColumn) {
        if (_dataType == DataType.STRING) {
            switch (inColumn) {
            case 0:
                return (isSelected() ? Boolean.TRUE : Boolean.FALSE);
            case 1:
                return _value;
            }
        }
        // Any other column, and every column of a non-STRING row, reads as null.
        return null;
    }


}
