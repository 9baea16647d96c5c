package com.obroren.efcm.gui;

import com.obroren.efcm.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This class is a TableModel implementation that takes an array of Strings as
 * the column names and a List of rows. Each element in the row List is a
 * IListTableRow instance that supplies the column values. If no column
 * classes are given, all columns are treated as Objects.
 */

public class ListTableModel extends AbstractTableModel {
    /**
     * Array that holds all the column names. This array is instantiated in the
     * constructor.
     */
    private String[] _columnNames;

    /**
     * The ArrayList that contains the row values
     */
    private List _rowList;

    /**
     * An empty array; no shown code in this class reads or changes it.
     */
    private int[] sortColumns = new int[0];
    private boolean sortAscending = true;
    private boolean stripUnknownValues = false;

    // Handle to parent table (May be null)
    private ListTable _table;
    /**
     * Listeners get preRowStructureChange before a row change and rowStructureChanged after it,
     * always in add order.
     */
    private Collection _changeListeners = new ArrayList();

    /**
     * When null, only an IEditableListTableRow row can make a cell editable; see isCellEditable.
     */
    private boolean[] _columnEditable = null;

    // if _columnClasses is null, columns are assumed to be Objects!
    private Class[] _columnClasses = null;

    
	/**
	 * Constructor for ListTableModel. 
	 * 
	 * @param columnNames Array of Strings, one for each column name
	 */
	public ListTableModel(final String[] columnNames) {
		this(columnNames, (List)null);
	}

	public ListTableModel(final String[] columnNames, final Class[] columnClasses)
	{
		this(columnNames, null, columnClasses);
	}

	/**
	 * Constructor for ListTableModel. 
	 * 
	 * @param columnNames Array of Strings, one for each column name
	 * @param list The List of rows. Each row is an IListTableRow instance.
	 */
	public ListTableModel(final String[] columnNames, final List list)
	{
		this(columnNames, list, null);
	}

	public ListTableModel(final String[] columnNames, final List list, final Class[] columnClasses)
	{
		// The caller's list is copied, so later changes to it do not reach the model.
		if (list == null) {
			_rowList = new ArrayList();
		} else {
			_rowList = new ArrayList(list);
		}
		
		if (columnNames != null) {
			// Cloned, so changing the caller's array later does not rename columns without an
			// event.
			_columnNames = (String[]) columnNames.clone();
		} else {
			_columnNames = new String[0];
		}

		setColumnClass(columnClasses);
	}
	
	/**
	 * Sets whether or not to strip out "unknown" strings
	 */
	public final void setStripUnknownValues(final boolean b)
	{
		stripUnknownValues = b;
	}

	/** Returns the parent table */
	public ListTable getTable()
	{
		return _table;
	}

	/** Sets the parent table */
	public void setTable(final ListTable t)
	{
		_table = t;
	}

	/**
	 * Method to return the index of a particular row List.
	 * @param row to locate in __rowList. 
	 * @return index of the row.
	 */
	public int findRowIndex(final Object row) {
		return _rowList.indexOf(row);
	}

	/**
	 * Method to add a new row to the TableModel contents.
	 * @param row The row Object to add to the table model. The object must implement
	 * IListTableRow
	 */
	public void add(final Object row)
	{
		if ((row != null) && (row instanceof IListTableRow))
		{
			// The pre-change call comes before the list is changed, so listeners can record state
			// for the rows as they stand.
			_firePreRowStructureChange();
			_rowList.add(row);

			// A failure in a table listener is logged here so that rowStructureChanged still
			// reaches the model listeners.
			try {
				fireTableDataChanged();
			} catch (Throwable t) {
				Debug.printStackTrace(Debug.CRITICAL, "Failure firing TableDataChanged", t);
			}

			_fireRowStructureChanged();
		}
	}

	/**
	 * Method to insert a new row into first place in the TableModel contents.
	 * @param row The row Object to insert to the table model. The object must implement
	 * IListTableRow
	 */
	public void insert(final Object row)
	{
		add(0, row);
	}

	/**
	 * Method to add a new row at the given index of the TableModel contents.
	 * @param row The row Object to add to the table model. The object must implement
	 * IListTableRow
	 */
	void add(final int rowIndex, final Object row)
	{
		// rowIndex out of range makes the list throw IndexOutOfBoundsException after
		// preRowStructureChange has already gone out, so no matching rowStructureChanged is sent.
		if ((row != null) && (row instanceof IListTableRow))
		{
			_firePreRowStructureChange();
			_rowList.add(rowIndex, row);
			fireTableDataChanged();
			_fireRowStructureChanged();
		}
	}

	/**
	 * Function for adding a new List of rows at the end of the table
	 */
	void add(final List list)
	{
		// Do nothing if no elements
		if ((list == null) || (list.size() == 0))
			return;

		_firePreRowStructureChange();

		// Add each row to model w/o notifying table and firing event
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();

			// Elements that are not IListTableRow, including nulls, are skipped without notice.
			if (obj instanceof IListTableRow) {
				_rowList.add(obj);
			}
		}

		fireTableDataChanged();
		_fireRowStructureChanged();
	}

	/**
	 * Function for removing a single row from the table
	 */
	public void remove(final Object row)
	{
		if ((row != null) && (row instanceof IListTableRow))
		{
			// preRowStructureChange goes out even when the row is absent; then no
			// rowStructureChanged follows.
			_firePreRowStructureChange();

			if (_rowList.remove(row))
			{
				fireTableDataChanged();
				_fireRowStructureChanged();
			}
		}
	}

	/**
	 * Function for removing a List of rows from the table
	 */
	void remove(final List list)
	{
		// Do nothing if no elements
		if ((list == null) || (list.size() == 0))
			return;

		_firePreRowStructureChange();

		// removeAll drops every equal element, so duplicates of a row all go.
		if (_rowList.removeAll(list))
		{
			fireTableDataChanged();
			_fireRowStructureChanged();
		}
	}

	/**
	 * Function for removing all rows from the table
	 * @return List of removed rows
	 */
	public List removeAll() {
		// The old list itself is returned, not a copy; the model swaps in a new list rather than
		// clearing this one.
		List tempList = _rowList;

		if (_rowList.size() > 0) {
			_firePreRowStructureChange();
			 _rowList = new ArrayList();
			fireTableDataChanged();
			_fireRowStructureChanged();
		}

		return tempList;	
	}

	/**
	 * Get a row by its index
	 * @param index of the row to get
	 * @return The row at the specified index
	 */
	public IListTableRow getRow(final int index)
	{
		// Return the IListTableRow object from the _rowList at the row specified by index.
		// Need to do some sanity checking first.
		if ((index >= 0) && (index < _rowList.size()))
			return (IListTableRow)_rowList.get(index);

		return null;
	}

	/**
	 * Returns the 'real' rowList data
	 */
	public final List getActualRowList()
	{
		// Changes made through this reference send no table or model events.
		return _rowList;
	}

	/**
	 * Sets the row List
	 */
	protected void setRowList(final List rowList)
	{
		_firePreRowStructureChange();
		// The given list is stored as is, not copied.
		_rowList = rowList;
		fireTableDataChanged();
		_fireRowStructureChanged();
	}

	/**
	 * Get number of rows in table
	 * @return Number of rows in table
	 */
	public int getRowCount()
	{
		return _rowList.size();
	}

	/**
	 * Get number of columns in table
	 * @return Number of columns in table
	 */
	public int getColumnCount()
	{
		return _columnNames.length;
	}

	/**
	 * Returns the name of the table column
	 */
	public String getColumnName(final int column) {
		return _columnNames[column];
	}

	public String[] getColumnNames()
	{
		// The array itself is returned, so changes to it rename columns with no structure event.
		return _columnNames;
	}


	/**
	 * Get the row column value for the specified row and column index
	 */
	public Object getValueAt(final int rowIndex, final int columnIndex)
	{
		IListTableRow row = null;
		try {
			row = (IListTableRow)_rowList.get(rowIndex);
		} catch (IndexOutOfBoundsException exc) {
			Debug.println("Error: invalid index passed into ListTableModel.getValueAt():");
			exc.printStackTrace();
			return null;
		}

		Object value = row.getColumnValue(columnIndex);

		// Compares toString() against "unknown" exactly; any other case is left as it is.
		if (stripUnknownValues && (value != null) && value.toString().equals("unknown")) {
			value = "";
		}

		return value;
	}

	/**
	 * Set the row column value for the specified row and column index
	 */
	public void setValueAt(final Object value, final int rowIndex, final int columnIndex)
	{
		Object row = null;
		try {
			row = (Object)_rowList.get(rowIndex);
		} catch (IndexOutOfBoundsException exc) {
			Debug.println("Error: invalid index passed into ListTableModel.setValueAt():");
			exc.printStackTrace();
			return;
		}
		if (row instanceof IEditableListTableRow)
		{
			// A null value is ignored, so a cell cannot be set to null through the table.
			if (value == null) {
				return;
			}

			Object oldValue = ((IEditableListTableRow)row).getColumnValue(columnIndex);

			// only push the change down if we're really changing something!
			if (!(value.equals(oldValue)) && !((oldValue == null) && value.equals("")))
			{
				((IEditableListTableRow)row).setColumnValue(value, columnIndex);
			}
		}
	}

	public boolean isCellEditable(final int row, final int column)
	{
		// A true entry in the column array wins over the row; the row is asked only when the
		// column is not editable. An array shorter than the column count throws.
		boolean editable = (_columnEditable != null) && _columnEditable[column];

		if (!editable) {
			Object rowObj = null;
			try {
				rowObj = _rowList.get(row);
			} catch (IndexOutOfBoundsException exc) {
				Debug.println("Error: invalid index passed into ListTableModel.isCellEditable():");
				return false;
			}

			if (rowObj instanceof IEditableListTableRow) {
				editable = ((IEditableListTableRow)rowObj).isColumnEditable(column);
			}
		}

		return editable;
	}

	public void addListTableModelListener(final IListTableModelListener l)
	{
		_changeListeners.add(l);
	}

	public void removeListTableModelListener(final IListTableModelListener l)
	{
		_changeListeners.remove(l);
	}

	private void _firePreRowStructureChange()
	{
		Iterator itr = _changeListeners.iterator();
		while (itr.hasNext())
			((IListTableModelListener)itr.next()).preRowStructureChange();
	}
	
	private void _fireRowStructureChanged()
	{
		Iterator itr = _changeListeners.iterator();
		while (itr.hasNext())
			((IListTableModelListener)itr.next()).rowStructureChanged();
	}
	
	public void setEditableColumns(final boolean[] columnEditable)
	{
		if (columnEditable == null)
		{
			_columnEditable = null;
			return;
		}

		_columnEditable = (boolean[]) columnEditable.clone();
	}

	public void setColumnNames(final String[] columnNames)
	{
		if (columnNames != null) {
			_columnNames = (String[]) columnNames.clone();
		} else {
			_columnNames = new String[0];
		}

		fireTableStructureChanged();
	}
	
	public Class getColumnClass(final int column)
	{
		if (_columnClasses != null) {
			// An array shorter than the column count throws ArrayIndexOutOfBoundsException.
			return _columnClasses[column];
		}

		return Object.class;
	}

	public void setColumnClass(final Class[] columnClasses)
	{
		if (columnClasses == null) {
			_columnClasses = null;
			return;
		}

		_columnClasses = (Class[]) columnClasses.clone();
	}
}
