/*
 * Stores and restores a JTable's layout in the user Preferences node for this package. The layout
 * covers column order, widths, visible and hidden header lists, and the sort state. Every
 * preference key starts with the prefix in key, so setKey must be called before doSave or load for
 * each table to get its own entries. doSave first updates the visible and hidden lists, then
 * writes widths per view index, then the sort state. load, which runs only when the
 * "table_persistence" configuration flag was true at construction, removes hidden columns,
 * reorders, applies widths or auto-resize, and restores sorting.
 */
package com.obroren.hba.util;

import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BTableSorter;
import com.obroren.common.ui.table.Directive;
import com.obroren.efcm.gui.TableSorter;
import com.obroren.efcm.util.IPropertyPersistable;
import com.obroren.hba.gui.HBAApplication;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

public class TablePersistence {
	private static final Log log = LogFactory.getLog(TablePersistence.class.getName());
    /**
     * Default prefix. Tables that never call setKey all read and write the same "save..." entries.
     */
    private String key = "save";
    private static final String TABLE_TAG = ".table.";

    private static final String SORT_DATA_KEY = "_Sorter.SortedColumn.SortedColumnAscending";
    private static final String TABLE_PERSISTENCE = "table_persistence";
    private static final String SORTER = "Sorter";
    
    Preferences root = Preferences.userRoot();
    /**
     * Node for this class's package, shared by every TablePersistence instance; clearing it
     * affects all tables.
     */
    final Preferences node = Preferences.userNodeForPackage(getClass());
    
	private boolean persistenceEnabled;
	private final Configuration hbaConfig = HBAApplication.getHbaConfig();
	/**
	 * Reset by each load; loadVisibleColumns sets it when a header appears in neither stored list.
	 */
	private boolean needAutoResize;
	
	/**
	 * If the flag is absent, persistenceEnabled stays false and nothing is removed. If it is
	 * present and false, every stored table entry in the node is deleted.
	 */
	public TablePersistence() {
		if (hbaConfig.getProperty(TABLE_PERSISTENCE) != null) {
			persistenceEnabled = hbaConfig.getBoolean(TABLE_PERSISTENCE);
			if(!persistenceEnabled) {
				removeExistKeys();
			}
		}
	}

	private void removeExistKeys()  {
		try {
			String[] keys = node.keys();
			for (String key : keys) {
				node.remove(key);
			}
		} catch (BackingStoreException e) {
			Logger.getLogger(HBAApplication.class).warn("Keys are not available:", e);
		}
	}
    
	public void setKey(String k) {
        key = k;
    }

	/**
	 * Returns without writing anything when the column model is empty.
	 */
	public void doSave(JTable table) {
        TableColumnModel colModel = table.getColumnModel();
        if (colModel.getColumnCount() == 0) {
            return; // do not save anything, colModel is not properly set
        }
        // Turns the configuration flag on and writes the file, but only when the property already
        // exists. The field is left unchanged, so load on this same instance still returns the
        // table as it is.
        if (!persistenceEnabled) {
			try {
				if (hbaConfig.getProperty(TABLE_PERSISTENCE) != null) {
					hbaConfig.setProperty(TABLE_PERSISTENCE, true);
					((AbstractFileConfiguration) hbaConfig).save();
				}
			} catch (ConfigurationException e) {
				Logger.getLogger(HBAApplication.class).warn("Unable to save to property file", e);
			}
		}
        table = saveVisibleColumns(table);
        String c;
        String fullKey;
        int colN = table.getColumnCount();
        // Maps each header value to its position in the column model, so a view column found by
        // name can be resolved to the TableColumn whose width is stored.
        HashMap colModelMap = new HashMap();
        //create a map of header values and cols to ModelCols
        for (int k = 0; k < colModel.getColumnCount(); k++) {
            colModelMap.put(colModel.getColumn(k).getHeaderValue(), k);
        }
        String keyPrefix = key + TABLE_TAG;
        int index;
        
        for (int i = 0; i < colN; i++) {
            fullKey = keyPrefix + "column." + i;
            // The value stored is the view index itself.
            node.put(fullKey, Integer.toString(i));
            
            c = table.getColumnName(i);

            fullKey = keyPrefix + "column.width." + i;
            // A view column name with no header entry in the map, which can happen when the
            // header value and the column name differ, gets no width stored.
            Integer mapped = (Integer) colModelMap.get(c);
            index = mapped != null ? mapped : -1;
            if (index >= 0) {
                node.put(fullKey, String.valueOf(table.getColumnModel().getColumn(index).getWidth()));
            }
        }
        saveTable(table);
    }
	
	/**
	 * For BTableSorter, stores one column/direction pair per sorting directive plus their count,
	 * but only while it is sorting. For TableSorter, the memento writes itself into a Properties
	 * object under the full key, and that single value is copied to the node. A missing value
	 * makes Preferences.put throw NullPointerException, which the catch logs at debug level.
	 */
	private void saveTable(JTable table) {
		try {
			TableModel tableModel = table.getModel();
			if (tableModel instanceof BTableSorter && ((BTableSorter) tableModel).isSorting()) {
	            List list = ((BTableSorter) tableModel).getSortingColumns();
	            int sortCount = list.size();
	            for (int i = 0; i < list.size(); i++) {
	                Directive directive = (Directive) list.get(i);
	                node.put(key + SORTER + "SortedColumns" + i, String.valueOf(directive.getColumn()));
	                node.put(key + SORTER + "SortedColumnsAscending" + i, String.valueOf(directive.getDirection()));
	            }
	            node.put(key + SORTER + "numberOfSortedColumns", String.valueOf(sortCount));
	        } else if (tableModel instanceof TableSorter) {
				TableSorter sorter = ((TableSorter) tableModel);
				IPropertyPersistable memento = sorter.getSortMemento();
				if (memento != null) {			
					String fullKey = key + SORT_DATA_KEY;
					Properties prop = new Properties();
					memento.toProperties(prop, fullKey);				
					String sortStringValue = prop.getProperty(fullKey);
					node.put(fullKey, sortStringValue);
				}
			}
		} catch (Exception e) {
			log.debug("Failed to sort the table for table key " + key, e);
		}
	}
	
	/**
	 * Builds the headers in view order as comma-terminated text, for example "Name,Size,". An
	 * empty model yields "Empty".
	 */
	private JTable saveVisibleColumns(JTable table) {
		int columModelCount = table.getColumnModel().getColumnCount();
		Enumeration<TableColumn> col = table.getColumnModel().getColumns();
		StringBuffer currentColumns = new StringBuffer();
		List<String> columsList = new ArrayList<String>();
		if(columModelCount == 0) {
			currentColumns.append("Empty");
		}else {
			while (col.hasMoreElements()) {			
				TableColumn colum = col.nextElement();
				String header = colum.getHeaderValue().toString();
				currentColumns.append(header);
				columsList.add(header);
				currentColumns.append(",");			
			}
		}
		String currentCols = currentColumns.toString();
		// Must run before the new list is written, because it compares against the previously
		// stored visible list.
		saveInvisbleColumns(currentCols, table);
		int index = 0;
		// Preferences values may not exceed 8192 characters. Longer text is written as full
		// 8192-character pieces under .VisibleColumns0, .VisibleColumns1, and so on. Readers only
		// look at the numbered keys when the plain key is empty.
		int maxLength = 8192;
		if(currentCols.length() >= maxLength) {
			String tempString = currentCols;
			while(tempString.length() >= maxLength) {
				node.put(key + ".VisibleColumns" + index, tempString.substring(0, maxLength));
				tempString = tempString.substring(maxLength, tempString.length());
				index++;
			}		
		}else {
			node.put(key + ".VisibleColumns", currentCols);
		}	
		return table;
	}

	/**
	 * Example: old visible "A,B,C,", old hidden "D,", current "A,C,". After removing current
	 * names, the old visible list is [B] and the hidden list is [D]. The removeAll then addAll
	 * keeps B from being listed twice, giving "D,B,". If nothing changed, nothing is written.
	 */
	private void saveInvisbleColumns(String currentVisibleColumns, JTable table) {

		String oldVisibleColumns = node.get(key + ".VisibleColumns", "");
		String oldInvisibleColumns = node.get(key + ".InvisibleColumns", "");
		StringBuffer visibleColumsBuffer = new StringBuffer();
		if(oldVisibleColumns.isEmpty()) {
			int index = 0;
			String value = node.get(key + ".VisibleColumns" + index, "");
			while(!value.isEmpty()) {
				visibleColumsBuffer.append(value);
				index++;
				value = node.get(key + ".VisibleColumns" + index, "");
			}
			oldVisibleColumns = visibleColumsBuffer.toString();
	
		}
		if(currentVisibleColumns.equals(oldVisibleColumns)) {
			return;
		}
		List<String> oldVisibleColList = columnStringToList(oldVisibleColumns);
		List<String> oldInvisibleColList = columnStringToList(oldInvisibleColumns);
		List<String> columnList = getColumnList(table);
		// split drops the trailing empty token, so "A,C," gives [A, C].
		String[] currentCols = currentVisibleColumns.split(",");
		for (String currentCol : currentCols) {
			if(oldVisibleColList.contains(currentCol)) {
				oldVisibleColList.remove(currentCol);
			}
			if(oldInvisibleColList.contains(currentCol)) {
				oldInvisibleColList.remove(currentCol);
			}

		}
		oldInvisibleColList.removeAll(oldVisibleColList);
		
		oldInvisibleColList.addAll(oldVisibleColList);
		
		String totalInvCol = columnListToString(oldInvisibleColList);
		if(totalInvCol.isEmpty()) {
			for (String colName : columnList) {
				if(!colName.contains(colName)) {
					oldInvisibleColList.add(colName);
				}
				
			}
		}
		totalInvCol = columnListToString(oldInvisibleColList);
		node.put(key + ".InvisibleColumns", totalInvCol);
		
	}

	/**
	 * Model column names in model order, including columns removed from the view.
	 */
	private List<String> getColumnList(JTable table) {
		int tableColCount = table.getModel().getColumnCount();
		List<String> listModelCols = new ArrayList<String>();
		for (int col = 0; col < tableColCount; col++) {
			String colName = table.getModel().getColumnName(col);
			listModelCols.add(colName);
		}
		return listModelCols;
		
	}
	
	/**
	 * For BTableSorter, every column is first reset to status 0, then the stored pairs are
	 * applied. Missing or unparsable entries fall back to 0 through getInt. For TableSorter, the
	 * stored memento text is rebuilt into a SortMemento and applied only if the sorter is enabled.
	 */
	private JTable setSortingStatus(JTable table) {
		try {
			TableModel tableModel = table.getModel();
			if (tableModel instanceof BTableSorter) {
				for (int j = 0; j < tableModel.getColumnCount(); j++) {
					((BTableSorter) tableModel).setSortingStatus(j, 0);
				}
				int sortCount = getInt(key + SORTER + "numberOfSortedColumns", 0);
				for (int i = 0; i < sortCount; i++) {
					int sortedColumn = getInt(key + SORTER + "SortedColumns" + i, 0);
					int sortDirection = getInt(key + SORTER + "SortedColumnsAscending" + i, 0); 
					((BTableSorter) tableModel).setSortingStatus(sortedColumn, sortDirection);
				}
			} else if (tableModel instanceof TableSorter) {
				TableSorter sorter = ((TableSorter) tableModel);
				TableSorter.SortMemento memento = new TableSorter.SortMemento();
				String fullKey = key + SORT_DATA_KEY;
				try {
					String sortStringValue = node.get(fullKey, null);
					Properties prop = new Properties();
					// With no stored value, sortStringValue is null, and Properties rejects it
					// with NullPointerException. The inner catch logs that and leaves the table
					// unsorted.
					prop.setProperty(fullKey, sortStringValue);
					memento.fromProperties(prop, fullKey);			
					if (sorter.getEnabled()) {
						sorter.sort(memento);
					}
				} catch (Exception ex) {
					log.debug("Failed to restore sort memento for the table key " + key, ex);
				}
			}
		} catch (Exception e) {
			log.debug("Failed to restore sorting status for the table key " + key, e);
		}
		return table;
	}
	
	/**
	 * Reassembles the stored visible list, from the plain key or the numbered pieces, and decides
	 * which columns to keep. Nothing is changed when no visible list is stored. Kept headers are
	 * written back as the new visible list, this time including any final shorter piece. The other
	 * columns are then removed from the column model.
	 */
	private JTable loadVisibleColumns(JTable table) {
		TableColumnModel tableColumnModel =  table.getColumnModel();
		int colCount = tableColumnModel.getColumnCount();
		String invisibleColumns = node.get(key + ".InvisibleColumns", "");
		String visibleCoString = node.get(key + ".VisibleColumns", "");
		StringBuffer visibleColumsBuffer = new StringBuffer();
		
		if(visibleCoString.isEmpty()) {
			int index = 0;
			String value = node.get(key + ".VisibleColumns" + index, "");
			while(!value.isEmpty()) {
				visibleColumsBuffer.append(value);
				index++;
				value = node.get(key + ".VisibleColumns" + index, "");
			}
			visibleCoString = visibleColumsBuffer.toString();	
		}
		
		List<String> invisibleColumnsList = columnStringToList(invisibleColumns);
		List<String> visibleColumnsList = columnStringToList(visibleCoString);
		TableColumn column = null;
		ArrayList<TableColumn> listCols = new ArrayList<TableColumn>();
		if(!visibleCoString.isEmpty()) {
			String[] splitValues = visibleCoString.split(",");
			StringBuffer newVisibleCols = new StringBuffer();
			for (int i = 0; i < colCount; i++) {
				try {
					column = tableColumnModel.getColumn(i);
					colCount = tableColumnModel.getColumnCount();
					String headerValue = column.getHeaderValue().toString();			
					if(visibleCoString.equalsIgnoreCase("empty")) {
						listCols.add(column);		 
					}else {
						// A header listed as hidden is queued for removal. One in neither list is
						// new: it stays visible, is added to the local hidden list (which is not
						// stored), and switches load to auto-resize.
						if(!visibleColumnsList.contains(headerValue)) {
							if(invisibleColumnsList.contains(headerValue)) {
								listCols.add(column);
								continue;
							}else {
								invisibleColumnsList.add(headerValue);
								needAutoResize = true;
							}
						} 		
						newVisibleCols.append(headerValue);
						newVisibleCols.append(",");					
					}
				} catch (Exception e) {
					log.debug("Failed to load Visible Columns" + e);
				}			
			}
			int index = 0;
			int maxLength = 8192;
			if(newVisibleCols.toString().length() >= maxLength) {			
				String tempString =newVisibleCols.toString();
				while(tempString.length() >= maxLength) {
					node.put(key + ".VisibleColumns" + index, tempString.substring(0, maxLength));
					tempString = tempString.substring(maxLength, tempString.length());
					index++;			
				}
				if(tempString.length() < maxLength) {
					node.put(key + ".VisibleColumns" + index, tempString);
				}
			}else {
				node.put(key + ".VisibleColumns", newVisibleCols.toString());
			}		
			for (int j = 0; j < listCols.size(); j++) {			
				tableColumnModel.removeColumn(listCols.get(j));
			}
			// Moves each stored header still in the model into its order from the saved list,
			// matching names without regard to case.
			int target = 0;
			// Example: saved order "C,A," with view A,B,C. C is moved to position 0, giving C,A,B,
			// then A is moved to position 1, giving C,A,B. Unsaved columns end up after the saved
			// ones.
			for (int k = 0; k < splitValues.length; k++) {
				for (int col = 0; col < tableColumnModel.getColumnCount(); col++) {
					column = tableColumnModel.getColumn(col);
					String headerValue = column.getHeaderValue().toString();
					if(headerValue.equalsIgnoreCase(splitValues[k].trim())) {
						table.moveColumn(col, target++);
					}				
				}			
			}
		}
		return table;
	}

	private void clearColumns()  {
		try {
			// Removes every key in the shared package node, not just this table's prefix.
			node.clear();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The default is passed as text, so an absent key parses back to defaultValue. Stored text
	 * that is not an integer, such as "abc", also returns defaultValue.
	 */
	public int getInt(String prefKey, int defaultValue)  {

		Object obj = node.get(prefKey, Integer.toString(defaultValue));
		if (obj instanceof String) {
			String stringValue = (String) obj;
			try {
				return Integer.parseInt(stringValue);
			} catch (NumberFormatException nfe) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * The cast holds because load and its helpers return the same table object they were given.
	 */
	public BSortedTable doLoad(BSortedTable table) {
		return (BSortedTable) load(table);
	}

	public JTable load(JTable table) {
		if (persistenceEnabled) {
			needAutoResize = false;
			table = loadVisibleColumns(table);	
			int colN = table.getColumnCount();
			String keyPrefix = key + TABLE_TAG;
			String fullKey;
			int k, i;
			String c;
			String value;

			TableColumnModel colModel = table.getColumnModel();
			HashMap colModelMap = new HashMap();
			// create a map of header values and cols to ModelCols
			for (k = 0; k < colModel.getColumnCount(); k++) {
				colModelMap.put(colModel.getColumn(k).getHeaderValue(), k);
			}
			if (needAutoResize) {
				// When a new column has appeared, stored widths are not applied and all columns
				// are auto-resized instead.
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			} else {
				int index;
				for (i = 0; i < colN; i++) {
					c = table.getColumnName(i);
					fullKey = keyPrefix + "column.width." + i;
					Integer mapped = (Integer) colModelMap.get(c);
					if (mapped == null) {
						continue;
					}
					index = mapped;
					// The stored width for view index i is applied to the column found by header
					// name. A missing key defaults to the column's current width, and unparsable
					// text becomes 0 through stringToInt.
					value = node.get(fullKey, String.valueOf(table.getColumnModel().getColumn(index).getWidth()));
					if (value != null && index >= 0) {
						table.getColumnModel().getColumn(index).setPreferredWidth(stringToInt(value));
					}

				}

			}
			return setSortingStatus(table);
		}
		return table;
	}

	/**
	 * Returns 0 for unparsable text, after logging at debug level.
	 */
	private static final int stringToInt(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException ex) {
        	log.debug("Number parsr exception" + ex);
        }
		return i;
    }

	/**
	 * Splits on commas, drops empty tokens and trims names. For example "A, B,,C," gives [A, B,
	 * C], and "" gives an empty list.
	 */
	private List<String> columnStringToList(String keyString) {
		List<String> columnList = new ArrayList<String>();
		String[] tokens = keyString.split(",");
		for (String column : tokens) {
			if(column.length() > 0) {
				columnList.add(column.trim());
			}
			
		}
		return columnList;
	}
	
	/**
	 * Inverse of columnStringToList: [D, B] gives "D,B,", and an empty list gives "".
	 */
	private String columnListToString(List<String> columnList) {
		StringBuffer buffer = new StringBuffer();
		for (String column : columnList) {
			if(column.length() > 0) {
				buffer.append(column.trim());
				buffer.append(",");
			}
		}
		return buffer.toString();
	}	
}
