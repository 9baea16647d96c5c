package com.obroren.hba.gui.common;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.exception.ParseException;
import com.obroren.efcm.gui.ConnexTable;
import com.obroren.efcm.gui.SortEvent;
import com.obroren.efcm.gui.TableSorter;
import com.obroren.efcm.gui.treetable.TableAutoScroller;
import com.obroren.efcm.util.IPropertyPersistable;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A customization of <code>JTable</code> backed by a <code>ListTableModel</code>,
 * exposing access methods to row elements. The row selection is kept
 * across changes to the row structure of the model.
 */
public class ListTable extends ConnexTable
{
	/** serialVersionUID */
  private static final long serialVersionUID = 1L;

  /** Scroll pane in which this table is contained, if any */
	private JScrollPane _scrollPane;
  
	/**
	 * a listener for row changes
	 */
	private class _RowChangeListener implements IListTableModelListener
	{
		/**
		 * The currently selected rows
		 */
		private List _selectedRows = null;
		
		/**
		 * Save current state
		 */
		public void preRowStructureChange()
		{
			// Rows are kept as objects rather than view indices, because indices go stale once
			// rows are added, removed or reordered.
			_selectedRows = getSelected();
		}

		/**
		 * Restore saved state
		 */
		public void rowStructureChanged()
		{
			// Rows that are no longer in the model are skipped by selectRows, so only surviving
			// rows stay selected.
			selectRows(_selectedRows);
		}
	}
	
  /** Logger */
  private static final Log log = LogFactory.getLog(ListTableModel.class);
	
  /**
   * default constructor
   */
  public ListTable() { this(null, null, null); }
  
  /**
   * Constructor that takes a list of column names
   * 
   * @param columnNames the column names.
   */
  public ListTable(String[] columnNames)  { this(null, columnNames, null); }
  
  /**
   * Constructor that takes a ListTableModel object
   * 
   * @param tableModel the underlying list table model
   * @see ListTableModel
   */
  public ListTable(ListTableModel tableModel) { this(tableModel, null, null); }
  
  /**
   * Constructor that takes column names and a list
   * 
   * @param columnNames the column names.
   * @param list the table's data.
   */
  public ListTable(String[] columnNames, List list)
  {
  	this(null, columnNames, list);
  }
  
  /**
   * The principal constructor.
   * 
   * @param model the ListTableModel to use.  Takes precedence over other parameters,
   * if not null.
   * @param columnNames the column names.
   * @param list the table's data.  Ignored if model is not null.
   */
  public ListTable(ListTableModel model, String[] columnNames, List list)
  {
  	// Create new model if not specified
  	boolean createdModel = false;
    if(model == null) {
      model = new ListTableModel(columnNames, list);
      createdModel = true;
    }
    
    // Add row-change listener
    model.addListTableModelListener(new _RowChangeListener());
    // The listener is added before the model is installed, so a row change that happens during
    // installation still saves and restores the selection.
    super.setModel(model);
    // Repaint on focus change so that selection colours that depend on focus are redrawn.
    addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent evt)
      { repaint(); }
      public void focusLost(FocusEvent evt)
      { redraw(); }
    });
    
    /* Autoscroll when dragging out of the table */
    new TableAutoScroller(getTableHeader());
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
    getListTableModel().setEditableColumns(columnEditable);
  }
  
  /**
   * A way to override default builtin class deduction. Good idea to call this
   * before setting the column widths too.
   * 
   * @param columnClasses array of classes.
   */
  public void setColumnClass(Class[] columnClasses)
  {
    ListTableModel model = getListTableModel();
    if(model != null)
      model.setColumnClass(columnClasses);
    TableSorter ts = getTableSorter();
    if(ts != null)
      ts.deduceColumnComparators();
  }
  
  /**
   * Convenience.  Set the model data to not show unknown values if true.
   * 
   * @param b set to true to toggle.
   */
  public void setStripUnknownValues(boolean b)
  {
    getListTableModel().setStripUnknownValues(b);
  }
  
  /**
   * Set the model for this table.
   * 
   * @param model the model to set with.
   */
  public void setListTableModel(ListTableModel model)
  {
  	// Set model and add row-change listener
  	model.setTable(this);
  	// Each call adds a new listener and never removes the old one, so setting the same model twice
  	// restores the selection twice.
  	model.addListTableModelListener(new _RowChangeListener());
    super.setModel(model);
  }
  
  /**
   * Returns the ListTableModel for a ListTable.
   *
   * @return the ListTableModel, or null if the underlying data model is not a ListTableModel.
   */
  public ListTableModel getListTableModel()
  {
	  // The underlying model may sit beneath a TableSorter, so this unwraps it before checking the
	  // type.
	  TableModel model = getUnderlyingTableModel();
	  if(model == null || !(model instanceof ListTableModel))
		  return null;
	  return (ListTableModel)model;
  }

  /**
   * Returns the TableSorter model for this table, if any.
   * @return The TableSorter model, or null if this table is not backed by a TableSorter.
   */
  public TableSorter getTableSorter()
  {
    // getModel() returns the outermost model, which is the sorter when sorting is enabled.
    TableModel model = getModel();
    if(false == (model instanceof TableSorter))
    {
      return null;
    }
    return (TableSorter)model;
  }
  
  /**
   * Invoked by the TableSorter when the table has been sorted.
   * @param ev the event indicating that the sort has completed
   */
  protected void tableSorted(SortEvent ev)
  {
    /* Make sure that the selected rows become visible after sorting. */
    _makeSelectedRowsVisible();
  }

  /**
   * Ensures that selected rows are visible.
   */
  private void _makeSelectedRowsVisible()
  {
    List selectedRows = getSelected();
    if(selectedRows.size() == 0)
    {
      return;
    }
    setTopMostVisibleRow(selectedRows.get(0));
  }


  /**
   * Tries to scroll the indicated row so that it is centered.
   * This can only be done if this table is in a scroll pane.
   * 
   * @param rowObj the row
   * @return false if operation could not be completed
   */
  public boolean centerRow(Object rowObj)
  {
    if(_getScrollPane() == null)
      return false;
    
    Rectangle cellRect= _getRowRect(rowObj);
    if(cellRect == null)
      return false;

    JViewport viewport = _getScrollPane().getViewport();
    Dimension dim = viewport.getExtentSize();
    // With a 400-pixel viewport and a row at y=1000, the view starts at 800, which puts the row in
    // the middle.
    int scrollToY = cellRect.y - (dim.height / 2);
    
    // scroll to centre, but the maximum is just enough to see the bottommost row, if any
    scrollToY = Math.min((int)getPreferredSize().getHeight() - dim.height, scrollToY);
    Point currentPosition = viewport.getViewPosition();
    Point newPosition = new Point(currentPosition.x, Math.max(scrollToY, 0));
    viewport.setViewPosition(newPosition);
    return true;
  }

  /**
   * Gets the current topmost visible row, regardless of whether the table is scrolled or
   * not.  
   * @return The row identified by the top of this table's visible area, or null if no
   * row is found there.
   */
  public Object getTopMostVisibleRow()
  {
    // The top-left corner of the visible rectangle falls inside the topmost row that is showing,
    // whether or not the table is scrolled.
    int topRowIdx = rowAtPoint(getVisibleRect().getLocation());
    return ((topRowIdx == -1)
        ? null : getRow(convertRowIndexToModel(topRowIdx)));
  }

  /**
   * Tries to make the indicated row appear as the highest row on the
   * viewport.  Works together with <code>getTopMostVisibleRow()</code>. Does nothing
   * if row cannot be found. The resulting scroll is limited so that the view is
   * not scrolled past the end of the table.
   * <p>
   * This method does nothing if a scroll pane ancestor can't be found.
   * @param row The row to try to make the new top most visible row.
   */
  public void setTopMostVisibleRow(Object row)
  {
    /* Without a scroll pane the view can't be scrolled. */
    if(_getScrollPane() == null)
    {
      return;
    }
    // findRowIndex gives a model index, and it has to be converted to a view index before any
    // geometry is looked up.
    int rowIdx = getListTableModel().findRowIndex(row);
    if(rowIdx != -1)
    {
      rowIdx = convertRowIndexToView(rowIdx);
      Rectangle rect= getCellRect(rowIdx, 0, true);
      Point p = rect.getLocation();
      JViewport vp = _getScrollPane().getViewport();
      p.x = vp.getViewPosition().x;
      /* Limit this or we will scroll down past the end */
      p.y = Math.min((int)getPreferredSize().getHeight() - (int)vp.getExtentSize().getHeight(), p.y);
      // A y of 0 or less means no downward scroll is needed, so the rectangle is scrolled into
      // view instead.
      if(p.y > 0)
      {
        vp.setViewPosition(p);
      }
      else
      {
        rect.x = p.x;
        scrollRectToVisible(rect);
      }
    }
  }

  
  
  /**
   * Removes any selected row.
   */
  public void selectNone()
  {
    clearSelection();
  }
  
  /**
   * Selects row objects in the given list
   * 
   * @param rows
   */
  public void selectRows(Collection rows)
  {
  	getListTableModel();
  	// The selection is rebuilt from scratch, so selectRow is called with false to stop each call
  	// from clearing the rows already added.
  	clearSelection();
  	Iterator iter = rows.iterator();
  	while (iter.hasNext())
  	{
      Object row = iter.next();
      selectRow(row, false);
    }
  }
  
  /**
   * Selects a given row
   * 
   * @param row the row
   */
  public void selectRow(Object row)
  {
  	selectRow(row, true);
  }
  
  /**
   * Selects a given row
   * 
   * @param row the row
   */
  private void selectRow(Object row, boolean clearSelection)
  {
    if (clearSelection)
      clearSelection();
  	int rowIndex = getListTableModel().findRowIndex(row);
  	if (rowIndex >= 0)
  	{
      // Selection indices are view indices, while findRowIndex returns a model index.
      rowIndex = convertRowIndexToView(rowIndex);
      try
      { addRowSelectionInterval(rowIndex, rowIndex); }
      catch (Exception ex)
      { log.debug("Failed to add selection for row " + rowIndex + " of " + getRowCount(), ex); }
  		// Not sure why this should be necessary.
      addColumnSelectionInterval(0, getColumnCount()-1);
  	}  	
  }

  /**
   * Selects all table rows.
   */
  public void selectAll()
  {
    // Counts view rows, so rows hidden by a filter are left out of the interval.
    int size = getRowCount();
    if(size > 0)
    {
      addRowSelectionInterval(0, size-1);
      addColumnSelectionInterval(0, getColumnCount()-1);
    }
  }
  
  /**
   * Checks to see whether a row is contained in this table
   * 
   * @param row the row
   * @return true if row is contained, false otherwise
   */
  public boolean containsRow(Object row)
  {
  	ListTableModel listTableModel = getListTableModel();
  	// Matching uses the row's equals, so an equal object counts as contained even if it is a
  	// different instance.
  	int rowIndex = listTableModel.findRowIndex(row);
  	return (rowIndex >= 0);
  }
  
  /**
   * Get a row matched to the target row.
   * 
   * @param row a potentially empty row with at least the identifying fields set.
   * @return the row if found, else null.
   */
  public Object findRow(Object row)
  {
  	ListTableModel listTableModel = getListTableModel();
  	int rowIndex = listTableModel.findRowIndex(row);
  	if(rowIndex < 0)
  	{
  		return null;
  	}
  	return listTableModel.getRow(rowIndex);
  }

  /**
   * Gets a list of selected rows.
   * 
   * @return the selected items.
   */
  public List getSelected()
  {
  	List list = new ArrayList();
  	
  	int rows[] = getSelectedRows();
  	if(rows.length == 0)
  	{
  		return list;
  	}
  	ListTableModel tableModel = getListTableModel();
  	for(int i=0; i < rows.length; i++)
  	{
      // Selected indices come from the view and must be mapped back to the model before getRow is
      // called.
      int index = convertRowIndexToModel(rows[i]);
      if(index != -1)
      {
        Object row = tableModel.getRow(index);
        if (row == null)
          log.debug("ListTable: Unexpected null row returned when looking for selected row " + index + " of " + tableModel.getRowCount());
        else
          list.add(row);
      }
  	}
  	return list;
  }

  /**
   * Gets the selected row. If there are multiple selected rows, then one of them will be returned.
   * 
   * @return the selected row if any, else null.
   */
  public IListTableRow getSelectedListTableRow()
  {
    List l = getSelected();
    if(l == null || l.size() == 0)
    {
      return null;
    }
    return (IListTableRow)l.get(0);
  }
  
  /**
   * Gets all the selected rows.
   * 
   * @return all the selected rows if any, else null.
   */
  public List getSelectedListTableRows()
  {
    List l = getSelected();
    if(l == null || l.size() == 0)
    {
      return null;
    }
    return l;
  }
  
  
  /**
   * Get the row at the indicated view index.
   */
  public Object getRowByViewIndex(int index)
  {
    // The caller passes a view index, and getRow expects a model index.
    int modelIndex = convertRowIndexToModel(index);
    return getRow(modelIndex);
  }
  
  /**
   * Get the indicated row.
   * 
   * @return a list table row, or null.
   */
  public Object getRow(int index)
  {
    try
    {
      return getListTableModel().getRow(index);
    }
    catch(IndexOutOfBoundsException exc)
    {
      return null;
    }
  }
  
  /**
   * Gets a list of table rows view.
   * 
   * @return a list of rows, null if underlying table rows is not of the expected type.
   * @see #getListTableModel()
   */
  public List getRows()
  {
    if (getListTableModel() == null)
      return null;
    List rows = new ArrayList();
    List actualRows = getActualRows();
    int len = getRowCount();
    for(int i = 0; i < len; i++)
    {
      // The rows are returned in view order, meaning the sort order, by mapping each view index to
      // its model row.
      int index = convertRowIndexToModel(i);
      rows.add(actualRows.get(index));
    }
    return rows;
  }

  /**
   * Gets a list of the rows in order as the model has them. The indices are the
   * same as for the model.
   * 
   * @return a list of rows, null if underlying table rows is not of the expected type.
   * @see #getListTableModel()
   */
  public List getActualRows()
  {
    if (getListTableModel() == null)
      return null;
    return getListTableModel().getActualRowList();
  }
  
  
  
  /**
   * Removes all selected rows from the underlying table model.
   * 
   * @return the removed items.
   */
  public List removeSelected()
  {
  	// The selection is copied into a new list before removal, so each remove, which changes the
  	// selection, does not disturb the iteration.
  	List selectedItems = getSelected();
  	Iterator iter = selectedItems.iterator();
  	while(iter.hasNext())
  	{
      Object row = iter.next();
      remove(row);
    }
  	return selectedItems;
  }

  /**
   * Adds a list table row to the end of the table
   * 
   * @param row the item.
   */
  public void add(Object row)
  {
    ListTableModel model = getListTableModel();
    if(model == null)
    {
      return;
    }
    model.add(row);
  }
  
  /**
   * Adds a list table row to the table
   * 
   * @param index the index of the position to insert into
   * @param row the item.
   */
  public void add(int index, Object row)
  {
    ListTableModel model = getListTableModel();
    if(model == null)
    {
      return;
    }
    model.add(index, row);
  }

  /**
   * Inserts a list table row at the head of the table
   * 
   * @param row the row to add.
   */
  public void insert(Object row)
  {
    ListTableModel model = getListTableModel();
    if(model == null)
    {
      return;
    }
    model.insert(row);
  }
  
  /**
   * Removes a list table row.
   * 
   * @param row the row to remove.
   */
  public void remove(Object row)
  {
    ListTableModel model = getListTableModel();
    if(model == null)
    {
      return;
    }
    model.remove(row);
    // The model remove already fires events, and the extra invalidate asks for the layout to be
    // redone.
    invalidate();
  }

  /**
   * Removes all list table rows.
   * 
   * @return the removed rows.
   */
  public List removeAllRows()
  {
  	ListTableModel model = getListTableModel();
    if(model == null)
    {
      return null;
    }
    List removedRows = model.removeAll();
    invalidate();
    return removedRows;
  }

  /**
   * Adds all list table rows.
   * 
   * @param list the rows.
   */
  public void add(List list)
  {
  	ListTableModel model = getListTableModel();
    if(model == null)
    {
      return;
    }
    model.add(list);
    invalidate();
  }
  
  /**
   * Removes all list table rows.
   * 
   * @param list the rows.
   */
  public void remove(List list)
  {
  	ListTableModel model = getListTableModel();
    if(model == null)
    {
      return;
    }
    model.remove(list);
  }
  
  /**
   * Returns a rectangle for a given row object.
   * <br>
   * Used in {@link #centerRow(Object)}.
   */
  private Rectangle _getRowRect(Object rowObj)
  {
    int row = getListTableModel().findRowIndex(rowObj);
    if(row < 0)
      return null;
    /* Get real row, if different based on sorting, etc. */
    row = convertRowIndexToView(row);
    int col = 0;
    return getCellRect(row, col, true);
  }
  
  /**
   * Returns the scroll pane containing this table, null if not in a scroll pane.
   * @return <code>null</code> if this table is not in a scroll pane.
   */
  private JScrollPane _getScrollPane()
  {
    if(_scrollPane == null)
    {
      // The result is cached on the first non-null lookup. A table that is later moved to a
      // different scroll pane keeps the first one.
      _scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
    }
    return _scrollPane;
  }

  /**
   * Sets which columns in the view should be displayed, by column identifier. The rest
   * are hidden.
   * @param columnIdentifiers A list of column identifiers, or null to show all columns.
   */
  public void setVisibleColumns(List columnIdentifiers)
  {
  // Ensure the tableModel contains the default columns:
   createDefaultColumnsFromModel();
    if(columnIdentifiers == null)
    {
      return;
    }
    List columns = new ArrayList();
    TableColumn treeColumn = null;
    
    /* Build a list of TableColumns, according to the specified columnIdentifiers
     */
    Iterator identifierIter = columnIdentifiers.iterator();
    while(identifierIter.hasNext())
    {
      // getColumn throws for an identifier that is not in the column model, and that happens
      // before any column has been removed.
      columns.add(getColumn(identifierIter.next()));
    }
    /* Now set those columns which we actually want to use: */
    /* First remove all columns
     */
    TableColumnModel model = getColumnModel();
    // Column 0 is removed each time because the indices shift down after every removal.
    while(model.getColumnCount() > 0)
    {
      TableColumn column = model.getColumn(0);
      model.removeColumn(column);
    }
    /* Finally, see that the wanted columns are added to the model:
     */
    Iterator columnIter = columns.iterator();
    while(columnIter.hasNext())
    {
      model.addColumn((TableColumn)columnIter.next());
    }
  }

  /**
   * Stores state of the table as properties.
   * Properties names will be prefixed with <code>keyPrefix</code>.
   * <br>
   * Stores the order and widths of the columns and the sort state.
   * 
   * @param properties The properties to store into.
   * @param keyPrefix The name of the group of properties, used to prefix property names.
   */
  public void toProperties(Properties properties, String keyPrefix)
  {
    String key = keyPrefix + ".table";
    /* Clear all column positions in properties: */
    for(int i = 0, columnCount =  getModel().getColumnCount(); i < columnCount; i++)
    {
      // Every model column is first written as -1, which means hidden. Columns still visible
      // overwrite this with their position in the next loop.
      properties.setProperty(key + ".column." +
          getModel().getColumnName(i), "-1");
    }
    /* Set all column position and width values in properties: */
    for(int i = 0, columnCount =  getColumnModel().getColumnCount(); i < columnCount; i++)
    {
      TableColumn column = getColumnModel().getColumn(i);
      properties.setProperty(key + ".column." +
          column.getIdentifier(), i + "");
      properties.setProperty(key + ".column." +
          column.getIdentifier() +
          ".width", column.getWidth() + "");
    }
    /* Add the sort memento: */
    TableModel model = getModel();
    if(model instanceof TableSorter)
    {
      TableSorter ts = (TableSorter)model;
      IPropertyPersistable ipp = ts.getSortMemento();
      if(ipp != null)
      {
        // There is no dot before "sort", unlike ".table"; fromProperties uses the same key.
        String fullKey = keyPrefix + "sort";
        ipp.toProperties(properties, fullKey);
      }
    }
  }

  /**
   * Sets state of the table based on properties previously saved by the
   * {@linkplain #toProperties(Properties, String)} method.
   * <br>
   * @param properties The properties to get property values from.
   * @param keyPrefix The name of the group of properties, used to prefix property names
   * when retrieving properties.
   * @throws ParseException If a property exists but cannot be parsed.
   */
  public void fromProperties(Properties properties, String keyPrefix) throws ParseException
  {
    String key = keyPrefix + ".table";
    Vector hiddenColumns = new Vector();
    Map map = new TreeMap();
    /* Find the actual columns and their position in the table: */
    for(int i = 0, columnCount =  getColumnModel().getColumnCount(); i < columnCount; i++)
    {
      TableColumn column = getColumnModel().getColumn(i);
      String index = properties.getProperty(key + ".column." + column.getIdentifier());
      if(index != null)
      {
        // A stored position of -1 marks the column as hidden. The decoded position is the map key,
        // so the TreeMap walks the columns in ascending stored order.
        int num = Integer.decode(index);
        if(num >= 0)
        {
          map.put(Integer.decode(index), column.getIdentifier());
        }
        else
        {
          hiddenColumns.add(column);
        }
      }
      String width = properties.getProperty(
          key + ".column." + column.getIdentifier() + ".width");
      if(width != null)
      {
        // Throws NumberFormatException for a width that is not numeric.
        column.setWidth(Integer.parseInt(width));
        column.setPreferredWidth(column.getWidth());
      }
    }
    for(Iterator iter = hiddenColumns.iterator(); iter.hasNext();)
    {
      // Hidden columns are removed only after the loop above, since removing them during it would
      // shift the indices it is walking.
      getColumnModel().removeColumn((TableColumn)iter.next());
    }
    /* Move the remaining columns into their stored order: */
    int i = 0;
    for(Iterator iter = map.values().iterator(); iter.hasNext();)
    {
      Object identifier = iter.next();
      // Columns are moved into slots 0, 1, 2 and so on in ascending stored position, so gaps left
      // by hidden columns close up.
      moveColumn(getColumnModel().getColumnIndex(identifier), i++);
    }
    /* Restore the sort, if so:
     */
    TableModel model = getModel();
    if(model instanceof TableSorter)
    {
      TableSorter ts = (TableSorter)model;
      TableSorter.SortMemento ipp = new TableSorter.SortMemento();
      String fullKey = keyPrefix + "sort";
      try
      {
        ipp.fromProperties(properties, fullKey);
        // The sort state is read even when sorting is disabled, but it is applied only when
        // sorting is enabled.
        if(ts.getEnabled())
        {
          ts.sort(ipp);
        }
      }
      catch(ParseException ex)
      {
        // Log and forget
        log.debug("Failed to restore sort memento", ex);
      }
    }
    GuiUtility.repaintTableAndHeaders(this);
  }
}
