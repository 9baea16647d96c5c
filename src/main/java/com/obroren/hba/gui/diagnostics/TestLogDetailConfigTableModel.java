/*
 * Two-column name/value table model over a Vector whose elements are themselves Vectors holding a
 * name at index 0 and a value at index 1. It keeps the caller's Vector as given, so changes made
 * to it later appear on the next read, with no change event fired.
 */
package com.obroren.hba.gui.diagnostics;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * @description The Table of test log details, dynamic show the values inserted for TEST.
 *              
 * 
 *
 */
public class TestLogDetailConfigTableModel extends AbstractTableModel
{
	private static final int COL_NAME = 0;	
	private static final int COL_VALUE = 1;
	
    private static final String[] COLUMN_NAMES = { "Name", "Value" };
	
	private static final int NUM_COLUMN =  2;
	
	public static final int MAX_ROWS = 100; 
	
	Vector configVec;
	
	
	public TestLogDetailConfigTableModel(Vector configVec)
	{
		this.configVec = configVec;
	}

	@Override
	public String getColumnName(int column)   {
		return COLUMN_NAMES[column];
	}

	/**
	 * A null Vector gives 0 rows and a logged warning.
	 */
	public int getRowCount() {
		try{
		    return configVec.size();
		}catch (NullPointerException e){
			Logger.getLogger(getClass()).warn("There is no any ports )", e);
			return 0;
		}
	}

	public int getColumnCount() {
		return NUM_COLUMN;
	}

	public Object getValueAt(int row, int column)   	{
		Object value = null;
		// Each row element is cast to Vector; a non-Vector element throws ClassCastException, and
		// a row with fewer than two entries throws when the value column is read.
		Vector config = (Vector)configVec.get(row);
		switch (column) {
			case COL_NAME:
				value = config.get(0);
				break;
			case COL_VALUE:				
				value = config.get(1);
				break;
			
		}

		return value;
	} 
	
}
