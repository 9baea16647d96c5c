/*
 * Abstract table model that holds rows as objects, with two filtering layers. TableFilter objects
 * decide which rows are accepted at all (m_allTableObject), and an optional single-column equality
 * filter narrows those to the displayed rows (m_tableObjects). For each column it caches the
 * distinct displayed text values. Changes are sent to the SortFilterTableModel given to
 * setSftModel, which must be set before updateData or filterOnColumn. Cell text comes through the
 * SortFilterTable given to setSortFilterTable, which getCellValue needs.
 */
package com.obroren.common.gui.table;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public abstract class FilterTableModel extends AbstractTableModel {
	private Vector				m_filters				= new Vector();
	protected Object[]			m_tableObjects			= null;
	private Object[]			m_allTableObject		= null;
	private SortFilterTableModel m_sftModel				= null;
	private SortFilterTable		m_table					= null;
	private Hashtable			m_columnFilters 		= new Hashtable();
	/**
	 * -1 means no column filter is active.
	 */
	private int					m_filterColumnIndex 	= -1;
	private String				m_filterColumnValue 	= null;
	
	
	public void updateData(Object[] objs) {
		Vector newVec = new Vector();
		
		// keep only the objects accepted by all filters
		for (int i = 0; i < objs.length; i++) {
			
			if (includeObject(objs[i])) {
				newVec.add(objs[i]);
			}			
		}		
		
		m_allTableObject = new Object[newVec.size()];
		newVec.toArray(m_allTableObject);
		
		// m_tableObjects is set to every accepted row before updateColumnFilters, so the
		// distinct-value lists are built over that full row count, not the column-filtered subset.
		m_tableObjects = new Object[newVec.size()];
		newVec.toArray(m_tableObjects);
		
		// cache filters
		updateColumnFilters();
		
		// Reapplies an active column filter to the new data. Otherwise newVec still holds every
		// accepted row.
		if (m_filterColumnIndex != -1)
			newVec = getColumnFilteredObjects();
		
		m_tableObjects = new Object[newVec.size()];
		newVec.toArray(m_tableObjects);
		
		
		m_sftModel.tableChanged(new TableModelEvent(this));

	}
	
	/**
	 * Only rows already accepted are copied, so rows that the filters rejected earlier are not
	 * brought back. With no data yet, the new row starts a one-element array.
	 */
	public void addToData(Object obj){

		Object[] objs = null;
		int i = 0;
		
		if (m_allTableObject != null){
			objs = new Object[m_allTableObject.length + 1];
			for (i = 0; i < m_allTableObject.length; i++){
				objs[i] = m_allTableObject[i];
			}
			objs[m_allTableObject.length] = obj;
		}
		else {
			objs = new Object[1];
			objs[0] = obj;	
		}
		
		updateData(objs);
	}
	
	public void addFilter(TableFilter filter){
		m_filters.add(filter);
	}
	
	public void removeFilter(TableFilter filter){
		m_filters.remove(filter);
	}

	public int getRowCount() {		
		return m_tableObjects == null ? 0:m_tableObjects.length;
	}
	
	public void setSftModel(SortFilterTableModel model){
		m_sftModel = model;
	}
	
	public void setSortFilterTable(SortFilterTable jTable){
		m_table = jTable;
	}
	
	private boolean includeObject(Object obj){

		// Vector's own methods lock the same object, so addFilter and removeFilter cannot change
		// the list during this loop.
		synchronized(m_filters) {
			for (int i = 0; i < m_filters.size(); i++){
				if (((TableFilter)m_filters.get(i)).isRowIncluded(obj) == false){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Builds the value list on first request and caches it until updateColumnFilters clears the
	 * cache.
	 */
	public Vector getFiltersForColumn (int columnIndex){
		
		Vector filter = (Vector)m_columnFilters.get(new Integer(columnIndex));
		
		if (filter == null){
			filter = makeNewFilter(columnIndex);	
			m_columnFilters.put(new Integer(columnIndex), filter);
		}
		
		return filter;
	}
	
	public void filterOnColumn(int columnIndex, String columnValue){
		
		// The literal "All" clears the column filter and restores every accepted row. A null
		// columnValue throws here.
		if (columnValue.equals("All")) {
			m_filterColumnIndex = -1;
			m_filterColumnValue = null;
			m_tableObjects = new Object[m_allTableObject.length];
			System.arraycopy(m_allTableObject, 0, m_tableObjects, 0, m_allTableObject.length);
		} 
			
		else {
			m_filterColumnIndex = columnIndex;
			m_filterColumnValue = columnValue;
			
			Vector newVec = getColumnFilteredObjects();
			m_tableObjects = new Object[newVec.size()];
			newVec.toArray(m_tableObjects);
		}
		
		m_sftModel.tableChanged(new TableModelEvent(this));
	}
	
	public boolean isColumnFiltered(int columnIndex){
		
		return (m_filterColumnIndex == columnIndex);	
	}
	
	private Vector getColumnFilteredObjects(){
		Vector		newVec					= new Vector();
		
		// Resets the displayed rows to every accepted row before the scan, so getRowCount and the
		// indexes passed to getCellValue cover the same rows as m_allTableObject.
		m_tableObjects = new Object[m_allTableObject.length];
		System.arraycopy(m_allTableObject, 0, m_tableObjects, 0, m_allTableObject.length);
		
		for (int i = 0; i < m_allTableObject.length; i++) {	
			
			String cValue = getCellValue(i, m_filterColumnIndex);
			// Compares rendered text, not raw values, so the value chosen from a filter list
			// matches the text shown in the cell.
			if (m_filterColumnValue.equals(cValue)) {
				newVec.add(m_allTableObject[i]);
			}
		}
		
		return newVec;
	}
	
	public void updateColumnFilters(){
		
		m_columnFilters.clear();
		
		if (m_table != null){
			TableColumnModel columnModel = m_table.getColumnModel();
			Vector		columnFilter 	= null;
			
			// Builds one list per column of the table's column model, keyed by that loop index.
			for (int i = 0; i < columnModel.getColumnCount(); i++){
				columnFilter = makeNewFilter(i);
				m_columnFilters.put(new Integer(i), columnFilter);
			}
		}
	}
	
	/**
	 * Keeps distinct values in first-seen order. Rows showing "A", "B", "A" give the list [A, B].
	 */
	private Vector makeNewFilter(int columnIndex){
		
		Vector filter = new Vector();
		String cellValue = null;
		
		for (int i = 0; i < getRowCount(); i++){
			cellValue = getCellValue(i, columnIndex);
			
			if (filter.contains(cellValue) == false){			
				filter.add(cellValue);	
			}
		}
		
		return filter;
	}
	
	public String getCellValue(int rowIndex, int colIndex) {

		Object value = getValueAt(rowIndex, colIndex);
		// Uses the cell's actual renderer, unwrapping a TooltipCellRenderer, so filter text
		// matches what the cell shows. For other renderers a null value throws on toString.
		TableCellRenderer renderer = m_table.getCellRenderer(rowIndex, colIndex);
		if (renderer instanceof TooltipCellRenderer)
			renderer = ((TooltipCellRenderer) renderer).getDefaultRenderer();
		// Formats value if possible.
		String sValue = null;
		if (renderer instanceof CellRenderer) {
			sValue = ((CellRenderer) renderer).getFormattedText(value);
		} else {
			sValue = value.toString();
		}
		return sValue;
	} // end getCellValue

}
