package com.obroren.hba.gui.common;

import com.obroren.hba.gui.log.LogSeverity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides an interface to a list of<code>IListTableRow</code> objects.
 * Access to the underlying row list is provided to allow for
 * modifications of the list.
 * <br>
 * Also provides methods to access entire rows instead of just a single cell.
 * Those are not part of the normal TableModel, used to obtain functions
 * that do not need to work with just one cell.
 * 
 */
public class ListTableModel extends AbstractTableModel
{
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	
  /** Column names */
  private String _columnNames[];
  
  /** List of table rows */
  private List _rowList;
  
  /** Allow sorting with defaults similar to TableSorter */
  private int sortColumns[] = new int[0];
  
  private boolean sortAscending = true;
  
  /** Strip 'unknown' values from printed strings? */
  private boolean stripUnknownValues = false;
  
  /** The table that views this model.
   * @see #getTable() 
   */
  private ListTable _table;

  /** Listeners for changes to the row list */
  private Collection _changeListeners = new ArrayList();
  
  /** Array parallel to columns to determine if column is editable. */
  private boolean[] _columnEditable = null;
  
  /** Array parallel to columns containing the column classes,
   * if suppplied externally.
   */
  private Class[] _columnClasses = null;
  
  /** Logger */
  private static final Log log = LogFactory.getLog(ListTableModel.class);
  
  /**
   * Creates a new list table model to represent a list of rows.
   *
   * @param columnNames the names of the columns.
   */
  public ListTableModel(String[] columnNames)
  {
    this(columnNames, (List)null);
  }
  /**
   * Creates a new list table model to represent a list of rows.
   *
   * @param columnNames the names of the columns.
   * @param columnClasses the columns' classes. Passing <code>null</code> makes
   * all columns report <code>Object</code> as their class.
   */
  public ListTableModel(String[] columnNames, Class[] columnClasses)
  {
    this(columnNames, null, columnClasses);
  }
  
  /**
   * Creates a new list table model to represent a list of rows.
   *
   * @param columnNames the names of the columns.
   * @param list the list of rows.
   */
  public ListTableModel(String[] columnNames, List list)
  {
    this(columnNames, list, null);
  }
  
  /**
   * Creates a new list table model to represent a list of rows.
   *
   * @param columnNames the names of the columns.
   * @param list the list of rows.
   * @param columnClasses the columns' classes, or null.
   */
  public ListTableModel(String[] columnNames, List list,
      Class[] columnClasses)
  {
    if(list == null)
    {
      _rowList = new ArrayList();
    }
    else
    {
      // The rows are copied, so later changes to the caller's list are not reflected here.
      _rowList = new ArrayList(list);
    }

    if (columnNames != null)
      _columnNames = columnNames.clone();
    else
      _columnNames = new String[0];
    setColumnClass(columnClasses);
  }

  /**
   * Should this model strip 'unknown' strings from object
   * values when obtaining strings for display.
   * @param b pass true to turn on.
   */
  public final void setStripUnknownValues(boolean b)
  {
  	stripUnknownValues = b;
  }
  
  /**
   * Gets the table that views this model, if any.
   * @return The (<code>ListTable</code>) table, or null.
   */
  public ListTable getTable(){
		return _table;
	}

  /**
   * Sets the table associated with this model.  This model does not 
   * have responsibility for the life of the table.  
   * @param table The table, or null if none.
   */
  public void setTable(ListTable table){
		_table = table;
	}
  
  /**
   * Gets the index of a row in the current row list.
   *
   * @param row the row to search for.
   *
   * @return the index, otherwise -1 if not found.
   */
  public int findRowIndex(Object row)
  {
    // Matching uses equals, so a partial row whose equals compares only identifying fields can
    // find the full row.
    return _rowList.indexOf(row);
  }
  
  /**
   * Adds a table row to the end of the table.
   *
   * @param item the table row to add to the end of the table.
   */
  public void add(Object item)
  {
    // A null row, or an object that is not an IListTableRow, is silently ignored and fires no
    // events.
    if(item != null && item instanceof IListTableRow)
    {
      // The pre-change event must come before the list is changed, so listeners can capture the
      // selection while the indices still match.
      _firePreRowStructureChange();
      _rowList.add(item);
      try
      {
        // An exception from a table listener is logged, so the post-change event still fires and
        // the selection is restored.
        fireTableDataChanged();
      }
      catch (Throwable t)
      { log.debug(LogSeverity.CRITICAL, t); }
      _fireRowStructureChanged();
    }
  }
  
  /**
   * Adds a table row at the start of the table.
   *
   * @param item the table row to add to the start of the table.
   */
  public void insert(Object item)
  {
    add(0, item);
  }
   
  
  /**
   * Inserts a table row into specified position.
   *
   * @param index the target index for the item.
   * @param item the table row to insert.
   */
  void add(int index, Object item)
  {
    // An out-of-range index throws from the list after the pre-change event has fired, and then
    // the post-change event never fires.
    if(item != null && item instanceof IListTableRow)
    {
      _firePreRowStructureChange();
      _rowList.add(index, item);
      fireTableDataChanged();
      _fireRowStructureChanged();
    }
  }
  
  /**
   * Appends a list of table rows to the end of the table.
   *
   * @param list the list of table rows to append.
   */
  void add(List list)
  {
    if(list == null || list.size() == 0)
    {
      return;
    }
    
    _firePreRowStructureChange();
    Iterator iter = list.iterator();
    while(iter.hasNext())
    {
      Object o = iter.next();
      if(o instanceof IListTableRow)
      {
        _rowList.add(o);
      }
    }
    fireTableDataChanged();
    _fireRowStructureChanged();
  }
  
  /**
   * Removes the given table row from the underlying table.
   * 
   * @param row the row to remove.
   */
  public void remove(Object row)
  {
    if(row != null && row instanceof IListTableRow)
    {
      _firePreRowStructureChange();
      // If the row is not in the list, the pre-change event fires without a matching post-change
      // event.
      if(_rowList.remove((IListTableRow)row))
      {
        fireTableDataChanged();
        _fireRowStructureChanged();
      }
    }
  }

  /**
   * Removes the given list of table rows from the underlying table.
   * 
   * @param list list of table rows to remove.
   */
  void remove(List list)
  {
    if(list == null || list.size() == 0)
    {
      return;
    }
    _firePreRowStructureChange();
    if(_rowList.removeAll(list))
    {
      fireTableDataChanged();
      _fireRowStructureChanged();
    }
  }

  /**
   * Removes all rows from the underlying list.
   */
  public List removeAll()
  {
    // The old list is returned unchanged to the caller, and the model swaps in a new empty list.
    List tempList = _rowList;
    if(_rowList.size() > 0)
    {
      _firePreRowStructureChange();
      _rowList = new ArrayList();
      fireTableDataChanged();
      _fireRowStructureChanged();
    }
    return tempList;
  }
    
  /**
   * Get the indicated row in the current row list.
   *
   * @param index the index of the row to retrieve.
   *
   * @return the list table row at the specfied index, or null if out of range.
   */
  public IListTableRow getRow(int index)
  {
  	if(index < 0 || index >= _rowList.size())
  	{
  		return null;
  	}
    return (IListTableRow)_rowList.get(index);
  }
  
  /**
   * Access to the row list.
   * <br>
   * Returned by reference for convenience so
   * {@linkplain #fireTableDataChanged()} <strong>must be called</strong> to
   * fire the table model changed event!
   * <br>
   * <strong>Call </strong><code>setRowList</code> to change the whole
   * list!
   * @return A list of rows in the table, unsorted and unfiltered.
   */
  public final List getActualRowList()
  {
    return _rowList;
  }
  
  /**
   * Sets the row list and fires the change event.
   * @param rowList an externally modified row list.
   */
  protected void setRowList(List rowList)
  {
    _firePreRowStructureChange();
    _rowList = rowList;
    fireTableDataChanged();
    _fireRowStructureChanged();
  }

  // Methods inherited from TableModel:  


  /**
   * Gets the row count for the current row list.
   * 
   * @return the row count.
   */
  public int getRowCount()
  {
    return _rowList.size();
  }
  
  /**
   * Gets the column count for the current row list.
   * 
   * @return the column count.
   */
  public int getColumnCount()
  {
    return _columnNames.length;
  }
  
  /**
   * Gets the column name for a given index.
   * 
   * @param column the index of the column.
   * 
   * @return the column name.
   */
  public String getColumnName(int column)
  {
    return _columnNames[column];
  }
  
  /**
   * Get the array of column names of this model in order.
   * 
   * @return the column names.
   */
  public String[] getColumnNames()
  {
    return _columnNames;
  }

  /**
   * Gets the column value for a given row and column.
   * 
   * @param rowIndex the index of the row
   * @param columnIndex the index of the column
   * @return the cell value, or null if the row index is invalid
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
		IListTableRow row = null;
  	try
  	{
      row = (IListTableRow)_rowList.get(rowIndex);
  	}
  	catch(IndexOutOfBoundsException exc)
  	{
  		log.debug("Error: invalid index passed into ListTableModel.getValueAt():", exc);
  		exc.printStackTrace();
  		return null;
  	}
    Object value = row.getColumnValue(columnIndex);
  	// The check compares the value's string form exactly, and only against the lowercase
  	// "unknown".
  	if(stripUnknownValues && value != null && value.toString().equals("unknown"))
  	{
  		value = "";
  	}
    return value;
  }
  
  /**
   * Sets the value of a given cell (row/column).
   * <br>
   * Does nothing if the row is not an IEditableListTableRow.
   * 
   * @param value the value to set.
   * @param rowIndex the index of the row.
   * @param columnIndex the index of the column.
   */
  public void setValueAt(Object value, int rowIndex, int columnIndex)
  {
    Object row = null;
    try
    {
      row = _rowList.get(rowIndex);
    }
    catch(IndexOutOfBoundsException exc)
    {
      log.debug("Error: invalid index passed into ListTableModel.setValueAt():", exc);
      exc.printStackTrace();
      return;
    }

    if (row instanceof IEditableListTableRow)
    {
      if(value == null)
      {
        return;
      }
      Object oldValue = ((IEditableListTableRow)row).getColumnValue(columnIndex);
      // An empty string does not replace a null value
      if (!value.equals(oldValue) && (oldValue != null || !value.equals("")))
        ((IEditableListTableRow)row).setColumnValue(value, columnIndex);
    }
  }

  /**
   * Must report true for cells that should be editable. By default
   * all are uneditable.
   */
  public boolean isCellEditable(int row, int column)
  {
    // A column flag of true wins. Otherwise the row itself can still make the cell editable.
    boolean editable = _columnEditable != null && _columnEditable[column];
    if(!editable)
    {
      /* Last resort if colunm isn't otherwise editable: */
      Object rowObj = null;
      try
      {
        rowObj = _rowList.get(row);
      }
      catch(IndexOutOfBoundsException exc)
      {
        log.debug("Error: invalid index passed into ListTableModel.isCellEditable():", exc);
        return false;
      }
     
      if(rowObj instanceof IEditableListTableRow)
      {
        editable =((IEditableListTableRow)rowObj).isColumnEditable(column);
      }
    }
    return editable;
  }

  
  // Methods for event listener management
  
  /**
   * Adds listener to listen to row structure change events
   * 
   * @param l the listener to add
   */
  public void addListTableModelListener(IListTableModelListener l)
  { _changeListeners.add(l); }
  
  /**
   * Removes listener from listening to row structure change events
   * 
   * @param l the listener to remove
   */
  public void removeListTableModelListener(IListTableModelListener l)
  { _changeListeners.remove(l); }

  /**
   * Private method for informing all registered listeners that rows are
   * about to change.
   */
	private void _firePreRowStructureChange()
	{
		Iterator itr = _changeListeners.iterator();
		while(itr.hasNext())
		{
			((IListTableModelListener)itr.next()).preRowStructureChange();
		}
	}

  /**
   * Private method for informing all registered listeners that rows have
   * been added, deleted or otherwise modified.  
   */
	private void _fireRowStructureChanged()
	{
		Iterator itr = _changeListeners.iterator();
		while(itr.hasNext())
		{
			((IListTableModelListener)itr.next()).rowStructureChanged();
		}
	}

  /**
   * Tells us what columns are editable.
   * 
   * @param columnEditable array parallel to columns. True sets use
   *                       of the editor/renderer for that column.
   *                 
   */
  public void setEditableColumns(boolean[] columnEditable)
  {
    if(columnEditable == null)
    {
      _columnEditable = null;
      return;
    }
    _columnEditable = columnEditable.clone();
  }

  /**
   * Sets the column names for this table.
   * @param columnNames Column names in order of column index.
   */
  public void setColumnNames(String[] columnNames)
  {
    if(columnNames != null)
      _columnNames = columnNames.clone();
    else
      _columnNames = new String[0];
    fireTableStructureChanged();
  }
  
  /**
   * TableModel method for returning column class. If no column classes
   * were set then it returns Object class.
   * @return class for column.
   */
  public Class getColumnClass(int column)
  {
    if(_columnClasses != null)
    {
      // This throws if the array is shorter than the column count.
      return _columnClasses[column];
    }
    return Object.class;
  }

  /**
   * Sets the classes per column.
   * Can pass <code>null</code> to clear them.
   *
   * @param columnClasses array of classes or <code>null</code> to
   * set back to default.
   */
  public void setColumnClass(Class[] columnClasses)
  {
    if(columnClasses == null)
    {
      _columnClasses = null;
      return;
    }
    _columnClasses = columnClasses.clone();
  }
}
