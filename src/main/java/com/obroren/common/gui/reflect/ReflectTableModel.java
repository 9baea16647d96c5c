/*
 * A three-column table model listing the simple members of one object in key order. The rows are a
 * snapshot taken when the model is built and are not refreshed if the object changes later.
 */
package com.obroren.common.gui.reflect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

public class ReflectTableModel extends AbstractTableModel {
	private Object object;
	private static String[] columnNames = { "Name", "Class", "Value" };
	private TreeMap map = null;
	private List list = null;

	public ReflectTableModel(Object object) {
		this.object = object;

		// This is lazy traversal.  Right now, we only grab
		// all the primitive fields of the current object.
		map = ReflectHelper.getSimpleFields(object);
		Set entries = map.entrySet();
		// Copying the entries into a list gives index access: row i is the i-th key in TreeMap
		// order.
		list = new ArrayList(entries);
	}

	public Object getObject() {
		return object;
	}

	public int getRowCount() {
		return map.size();
	}

	public Object getValueAt(int rowIndex, int colIndex) {
		Map.Entry entry = (Map.Entry) list.get(rowIndex);
		String fieldName = (String) entry.getKey();
		Object obj = entry.getValue();
		if (colIndex == 0) {
			return fieldName;
		} else if (colIndex == 1) {
			// Gives the primitive name for a boxed value, e.g. Integer becomes "int", and null for
			// anything else, such as the single row of a String object.
			return ReflectHelper.primitiveLookup(obj.getClass());
		} else {
			return obj;
		}
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int col) {
		return ReflectTableModel.columnNames[col];
	}
}
