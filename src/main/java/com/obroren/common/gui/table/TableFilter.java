package com.obroren.common.gui.table;

public interface TableFilter
{
	// return true if the row object is to be included in the table
    public boolean isRowIncluded(Object rowObject);
}
