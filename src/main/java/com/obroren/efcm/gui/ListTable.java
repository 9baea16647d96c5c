package com.obroren.efcm.gui;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.exception.ParseException;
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

/**
 * ListTable is a table whose data model is based on a Java List, held in a
 * <tt>ListTableModel</tt>.  ListTable is useful for displaying data from a
 * Java <tt>List</tt> in a tabular format.
 */
public class ListTable extends ConnexTable
{
    private JScrollPane _scrollPane;

    public ListTable()
    {
	this(null, null, null);
    }

    public ListTable(String[] columnNames)
    {
	this(null, columnNames, null);
    }
    
    public ListTable(ListTableModel tableModel) 
    {
	this(tableModel, null, null);
    }

    public ListTable(String[] columnNames, List list)
    {
	this(null, columnNames, list);
    }
    
    /**
     * ListTable Constructor
     *
     * @param model The model to use for the table, if null one is created
     * using the passed in info
     * @param columnNames Names of columns in table
     * @param list List of data to be displayed in m_table
     */
    public ListTable(ListTableModel model, String[] columnNames, List list)
    {
	super();

	boolean createdModel = false;
	if (model == null) {
	    model = new ListTableModel(columnNames, list);
	    createdModel = true;
	}
	// The listener saves the selection before the row structure changes and restores it
	// afterwards, so the selected rows survive model updates.
	model.addListTableModelListener(new _RowChangeListener());
	super.setModel(model);
	
	this.addFocusListener(new java.awt.event.FocusListener() {
		public void focusGained(java.awt.event.FocusEvent evt) {
		    repaint();
		}
		public void focusLost(java.awt.event.FocusEvent evt) {
		    redraw();
		}
	    });

	// Attaches itself to the header; no reference is kept here.
	new TableAutoScroller(getTableHeader());
    }


    public void setEditableColumns(boolean[] columnEditable)
    {
	getListTableModel().setEditableColumns(columnEditable);
    }


    /**
     *  Associate Class objects with columns for improved cell renderering and
     *  sorting.
     *
     *  @param columnClasses An array of java.lang.Class objects.
     */
    public void setColumnClass(Class[] columnClasses)
    {
	ListTableModel model = getListTableModel();
	if (model != null) {
	    model.setColumnClass(columnClasses);
	}

	TableSorter ts = getTableSorter();
	if (ts != null) {
	    ts.deduceColumnComparators();
	}
    }

    /**
     *  Set to {@code false} in order to avoid cleansing addRow'ed data
     *  for escaped and unknown formatting characters.
     */
    public void setStripUnknownValues(boolean b)
    {
	getListTableModel().setStripUnknownValues(b);
    }

    /**
     * Set the model used by this ListTable
     *
     * @param model The model to use with this ListTable
     */
    public void setListTableModel(ListTableModel model)
    {
	// Unlike the constructor, this path also binds the model back to this table, and it adds
	// another listener each time it is called.
	model.setTable(this);
	model.addListTableModelListener(new _RowChangeListener());

	super.setModel(model);
    }

 
    private class _RowChangeListener implements IListTableModelListener
    {
	private List _selectedRows = null;

	public _RowChangeListener()
	{
	}
	public void preRowStructureChange()
	{
	    // Selection is held as row objects, not indexes, because the indexes may shift during the
	    // change.
	    _selectedRows = getSelected();
	}
	public void rowStructureChanged()
	{
	    selectRows(_selectedRows);
	}
    }
    /**
     * Returns the ListTableModel associated with this ListTable.  If there is
     * not a ListTableModel associated, returns null.
     *
     * @return The ListTableModel associated with this table
     */
    public ListTableModel getListTableModel()
    {
	TableModel model = getUnderlyingTableModel();
	// The instanceof test already rejects null; any other model type gives null, and many callers
	// below then dereference it.
	if ((model == null) || !(model instanceof ListTableModel)) return null;
	return (ListTableModel) model;
    }


    public TableSorter getTableSorter() {

	TableModel model = getModel();
	if (!(model instanceof TableSorter)) return null;
	return (TableSorter) model;
    }

    protected void tableSorted(SortEvent ev) {

	// Called when the m_table is sorted or unsorted.  Invoked by an
	// event triggered by the TableSorter.
	_makeSelectedRowsVisible();
    }

    /**
     * Helper to get the top-most visible row selected whenever the table is re-ordered
     */
    private void _makeSelectedRowsVisible()
    {
	List selectedRows = getSelected();
	if (selectedRows.size() == 0) {
	    return;
	}

	Object topmost = selectedRows.get(0);
	setTopMostVisibleRow(topmost);
    }

    
    /**
     * Centers a row in view, as much as possible
     */
    public boolean centerRow(Object rowObj)
    {
	if (_getScrollPane() == null) {
	    return false;
	}
	
	Rectangle cellRect = _getRowRect(rowObj);
	if (cellRect == null) {
	    return false;
	}
	
	JViewport viewport = _getScrollPane().getViewport();

	Dimension dim = viewport.getExtentSize();
	// Puts the row's top half a viewport above the visible centre; e.g. row y 500 and extent
	// height 200 gives 400.
	int scrollToY = cellRect.y - (dim.height/2);
	
	// don't scroll too far
	scrollToY = Math.min(getPreferredSize().height - dim.height, scrollToY);
	
	Point currentPosition = viewport.getViewPosition();
	Point newPosition = new Point(currentPosition.x, Math.max(scrollToY, 0));
	
	viewport.setViewPosition(newPosition);
	
	return true;
    }

    /**
     * Gets the top-most visible row
     *
     * @return The top-most visible row
     */
    public Object getTopMostVisibleRow()
    {
	// rowAtPoint gives -1 when the visible origin is on no row, such as an empty table.
	int topRowIdx = rowAtPoint(getVisibleRect().getLocation());
	return topRowIdx == -1 ? null : getRow(convertRowIndexToModel(topRowIdx));
    }

    /**
     * Scrolls the table vertically so that the given row is visible at the
     * top of the window of the presented region.
     *
     * @param row The row to force to be at the top of the window
     */
    public void setTopMostVisibleRow(Object row)
    {
	if (_getScrollPane() == null) {
	    return;
	}

	// Throws NullPointerException when the model is not a ListTableModel, even though the scroll
	// pane check passed.
	int rowIdx = getListTableModel().findRowIndex(row);
	if (rowIdx == -1) {
	    return;
	}

	// findRowIndex gives a model index; the view index can differ once the rows are sorted or
	// filtered.
	rowIdx = convertRowIndexToView(rowIdx);

	Rectangle rect = getCellRect(rowIdx, 0, true);
	Point p = rect.getLocation();
	JViewport vp = _getScrollPane().getViewport();
	p.x = vp.getViewPosition().x;

	// don't scroll too far
	p.y = Math.min(getPreferredSize().height - vp.getExtentSize().height, p.y);

	if (p.y > 0) {
	    vp.setViewPosition(p);	// there's enough room to directly set the row to top
	}
	else {
	    rect.x = p.x;
	    scrollRectToVisible(rect);	// use the default in this case since 
	}				//  we can't place the row at the top of the window
    }

    /**
     * Unselect all currently selected rows
     */
    public void selectNone()
    {
	clearSelection();
    }

    /**
     * Selects all rows passed in
     *
     * @param rows The rows to select
     */
    public void selectRows(Collection rows)
    {
	// The return value is ignored; nothing here depends on this call.
	getListTableModel();

	clearSelection();
	// Rows not found in the model are skipped without notice by selectRow.
	for (Iterator iter = rows.iterator();  iter.hasNext(); ) {
	    Object row = iter.next();
	    selectRow(row, false);
	}
    }

    public void selectRow(Object row)
    {
	selectRow(row, true);
    }
    
    private void selectRow(Object row, boolean clearSelection)
    {
	if (clearSelection) {
	    clearSelection();
	}
	ListTableModel listTableModel = getListTableModel();
	int rowIndex = listTableModel.findRowIndex(row);
	if (rowIndex >= 0) {
	    rowIndex = convertRowIndexToView(rowIndex);
	    try {
		// A view index that is out of range, for instance because the row was filtered out, is
		// logged and not thrown.
		addRowSelectionInterval(rowIndex, rowIndex);
	    }
	    catch (Exception ex) {
		Debug.println("Failed to add selection for row " + rowIndex + " of " + getRowCount());
	    }
	    // Every column is selected so the whole row shows as selected.
	    addColumnSelectionInterval(0, getColumnCount()-1);
	}
    }

    public void selectAll()
    {
	// Counts view rows, so rows hidden by a filter are left out of the interval.
	int size = getRowCount();
	if (size > 0) {
	    addRowSelectionInterval(0, size - 1);
	    addColumnSelectionInterval(0, getColumnCount()-1);
	}
    }

    /**
     * Returns <tt>true</tt> if this table contain the specified element.
     *
     * @param row The row refrence to test for
     */
    public boolean containsRow(Object row)
    {
	ListTableModel listTableModel = getListTableModel();
	int rowIndex = listTableModel.findRowIndex(row);
	return rowIndex >= 0;
    }
	
    /**
     * Return the reference to this row if this table contains it.
     *
     * @param row The row refrence to test for
     */
    public Object findRow(Object row)
    {
	ListTableModel listTableModel = getListTableModel();
	int rowIndex = listTableModel.findRowIndex(row);
	if (rowIndex < 0) {
	    return null;
	}
	return listTableModel.getRow(rowIndex);
    }

    /**
     * Returns a {@code List} of the rows that are currently selected in this
     * ListTable.
     *
     * @return The rows currently selected in this ListTable
     */
    public List getSelected()
    {
	List list = new ArrayList();
	int rows [] = getSelectedRows();
	if (rows.length == 0) {
	    return list;
	}
	ListTableModel tableModel = getListTableModel();
	for (int i = 0; i < rows.length; i++) {

	    //convert to model index
	    //notice this may return -1 if the row has been filtered from view
	    int index = convertRowIndexToModel(rows[i]);
	    if (index == -1) continue;

	    Object row = tableModel.getRow(index);
	    // row should usually be non-null
	    if (row == null) {
		Debug.printStackTrace(Debug.DEBUG, "ListTable: Unexpected null row returned when looking for selected row "
				      + index + " of " + tableModel.getRowCount());
	    }
	    else {
		list.add(row);
	    }
	}
	return list;
    }

    /**
     * Gets an element representing the row currently selected in this table
     * If no row is selected, null is returned.
     * If more than one row is selected, the first one is returned.
     *
     * @return The first row currently selected in this table.
     */
    public IListTableRow getSelectedListTableRow() 
    {
	
	List l = getSelected();
	
	if (l == null || l.size() == 0) return null;
	return  (IListTableRow)l.get(0);
	
    }
    
    /**
     * Gets elements representing the rows currently selected in this table
     * If no row is selected, null is returned.
     * If more than one row is selected, they are all returned.
     *
     * @return The rows currently selected in this table.
     */
    public List getSelectedListTableRows() 
    {
	
	List l = getSelected();
	
	// Returns null, not an empty list, when nothing is selected, unlike getSelected.
	if (l == null || l.size() == 0) return null;
	
	return  l;
	
    }
    
    
    /**
     * Gets an element in the m_table.
     * If no row is specified null is returned.
     *
     * @param index The row index of the element to be returned
     * @return The row currently the specified location in this table.
     */
    public Object getRowByViewIndex(int index) 
    {
	int modelIndex = convertRowIndexToModel(index);
	return getRow(modelIndex);
    }

    public Object getRow(int index) 
    {
	// A model index out of range, including the -1 from a failed conversion, gives null rather
	// than an exception.
	try {
	    return getListTableModel().getRow(index);
	}
	catch (IndexOutOfBoundsException exc) {
	    return null;
	}
    }


    /**
     * Returns a {@code List} of the rows that are currently in this ListTable
     *
     * @return The rows used this ListTable
     */
    public List getRows()
    {
	if (getListTableModel() == null) {
	    return null;
	}
	
	List rows = new ArrayList();

	List actualRows = getActualRows();
	int len = getRowCount();
	// Walks view order, so the result follows the current sort and leaves out filtered rows.
	for (int i=0; i < len; i++) {
	    int index = convertRowIndexToModel(i); //convert to model index
	    rows.add(actualRows.get(index));
	}

	return rows;
    }
    
    
    /**
     * Returns the model's {@code List} of all rows in this ListTable
     *
     * @return The model's rows in this ListTable
     */
    public List getActualRows() 
    {
	if (getListTableModel() == null) {
	    return null;
	}
	
	return getListTableModel().getActualRowList();
    }

    /*
     * Removes the rows that are currently selected in this ListTable
     *
     */
    public List removeSelected()
    {
	// The selection is copied into its own list first, so removing rows cannot disturb this loop.
	List selectedItems = getSelected();
	for (Iterator iter = selectedItems.iterator();  iter.hasNext(); ) {
	    Object row = iter.next();
	    remove(row);
	}
	return selectedItems;
    }

    /**
     * Adds a row to the m_table.
     * Adds the specified row at the end of the m_table.
     *
     * @param row The row to be added to this m_table.
     */
    public void add(Object row) 
    {
	ListTableModel model = getListTableModel();
	if (model == null) {
	    return;
	}
	
	model.add(row);
    }


    /**
     * Adds a row to the m_table at the row number specified by index
     *
     * @param index The row index where this row should  be added
     * @param row The row to be added to this m_table.
     */
    public void add(int index, Object row) 
    {
	
	ListTableModel model = getListTableModel();
	if (model == null) {
	    return;
	}
	
	model.add(index, row);
    }

    /**
     * Add a new row and expect the using to handle sorting and insertion
     *
     * @param row The row to be added to this m_table.
     */
    public void insert(Object row) 
    {
	ListTableModel model = getListTableModel();
	if (model == null) {
	    return;
	}

	model.insert(row);
    }


    /**
     * Removes a row to the m_table.
     *
     * @param row The row to be removed from this m_table.
     */
    public void remove(Object row) 
    {
	ListTableModel model = getListTableModel();
	if (model == null) {
	    return;
	}
	
	model.remove(row);
	invalidate();
    }

    /**
     * Removes all rows the m_table.
     *
     * @return The rows removed
     */
    public List removeAllRows()
    {
	ListTableModel model = getListTableModel();
	if (model == null) {
	    return null;
	}
	
	List removedRows = model.removeAll();
	invalidate();
	return removedRows;
    }

    /**
     * Adds a m_list of rows to the m_table.
     *
     * @param list The rows to be added to this m_table.
     */
    public void add(List list) 
    {
	ListTableModel model = getListTableModel();
	if (model == null) {
	    return;
	}
	
	model.add(list);
	invalidate();
    }

    /**
     * Removes a m_list of rows to the m_table.
     *
     * @param list The rows to be removed from this m_table.
     */
    public void remove(List list) 
    {
	ListTableModel model = getListTableModel();
	if (model == null) {
	    return;
	}
	
	model.remove(list);
    }


    /*
     *  Given a row object, return the screen coordinates of it's first cell
     */
    private Rectangle _getRowRect(Object rowObj) 
    {
	
	
	int row = getListTableModel().findRowIndex(rowObj);
	if (row < 0) {
	    return null;
	}
	row = convertRowIndexToView(row);
	int col = 0;

	return getCellRect(row, col, true);
    }
    
    
    private JScrollPane _getScrollPane()
    {
	if (_scrollPane == null) {
	    _scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
	}
	return _scrollPane;
    }
    
    /**
     * Given a m_list of m_table column names, add only those columns to the list
     * of visible columns.
     *
     */
    public void setVisibleColumns(List columnIdentifiers) {
	
	createDefaultColumnsFromModel();
	
	if (columnIdentifiers == null) {
	    return;
	}
	List columns = new ArrayList();
	
	TableColumn treeColumn = null;
	
	// look up the requested columns first
	for (Iterator i = columnIdentifiers.iterator(); i.hasNext(); ) {
	    // Columns are looked up while all of them are still in the model; getColumn throws
	    // IllegalArgumentException for an unknown identifier.
	    columns.add(getColumn(i.next()));
	}

	// now get rid of what is showing
	TableColumnModel model = getColumnModel();
	// Always removes index 0, because removing a column shifts the ones after it down.
	while (model.getColumnCount() > 0) {
	    TableColumn column = (TableColumn) model.getColumn(0);
	    model.removeColumn(column);
	}
	
	// Add back in columns in the requested order
	for (Iterator i = columns.iterator(); i.hasNext(); ) {
	    model.addColumn((TableColumn) i.next());
	}

    }

    /**
     * @see IPropertyPersistable#toProperties(Properties, String)
    */
    public void toProperties(Properties properties, String keyPrefix)
    {
	String key = keyPrefix + ".table";

	// Allow for the possibility that this ListTable is now hiding some columns
	int columnCount = getColumnModel().getColumnCount();
	TableModel model = getModel();
	// Each column first gets -1, meaning hidden, keyed by model column name; the loop below
	// overwrites the ones that are showing with their position.
	for (int i = 0; i < columnCount; i++) {
	    properties.setProperty(key + ".column." + model.getColumnName(i), "-1");
	}

	for (int i=0; i < columnCount; i++) {
	    TableColumn column = getColumnModel().getColumn(i);
	    // Keyed by identifier, while the hidden marker above uses the model column name, so both
	    // must match for the marker to be overwritten.
	    properties.setProperty(key + ".column." + column.getIdentifier(), i + "");
	    properties.setProperty(key + ".column." + column.getIdentifier() + ".width", column.getWidth()+"");

	}
	
	if (model instanceof TableSorter) {
	    TableSorter ts = (TableSorter)model;
	    IPropertyPersistable ipp = ts.getSortMemento();
	    if (ipp != null) {
		// No dot before "sort", unlike ".table"; fromProperties builds the key the same way, so
		// the two must stay in sync.
		String fullKey = keyPrefix + "sort";
		ipp.toProperties(properties, fullKey);
	    }
	}
	
    }
    
    /**
     * @see IPropertyPersistable#fromProperties(Properties, String)
     */
    public void fromProperties(Properties properties, String keyPrefix) throws ParseException
    {
	String key = keyPrefix + ".table";
	int columnCount = getColumnModel().getColumnCount();
	Vector<TableColumn> hiddenColumns = new Vector<TableColumn>();
	Map map = new TreeMap();
	for (int i = 0; i < columnCount; i++) {
	    TableColumn column = getColumnModel().getColumn(i);
	    String index = properties.getProperty(key + ".column." + column.getIdentifier());
	    if (index != null) {
		// Integer.decode also accepts hex and octal forms; a value that is not a number throws
		// NumberFormatException, not ParseException.
		int num = Integer.decode(index).intValue();
		if (num >= 0) {
		    // The TreeMap keeps the saved positions in ascending order, so the moves below happen
		    // lowest position first.
		    map.put(Integer.decode(index), column.getIdentifier());
		}
		else {
		    hiddenColumns.add(column);
		}
	    }

	    // set the preferred width as well as the width
	    String width = properties.getProperty(key + ".column." + column.getIdentifier() + ".width");
	    if (width != null) {
		column.setWidth(Integer.parseInt(width));
		// Setting only the width would be undone at the next layout, so the preferred width is set
		// to match.
		column.setPreferredWidth(column.getWidth());
	    }
	}

	// Hidden columns are removed only after the loop, because removing them during it would shift
	// the indexes being walked.
	for (TableColumn column : hiddenColumns) {
	    getColumnModel().removeColumn(column);
	}

	Iterator iter = map.values().iterator();
	int i = 0;
	while (iter.hasNext()) {
	    Object identifier = iter.next();
	    // Each column moves to the next free slot in order; this works only when the saved
	    // positions are unique, because a duplicate key replaces an earlier column.
	    moveColumn(getColumnModel().getColumnIndex(identifier), i);
	    i++;
	}

	TableModel model = getModel();

	if (model instanceof TableSorter) {
	    TableSorter ts = (TableSorter)model;
	    TableSorter.SortMemento ipp = new TableSorter.SortMemento();
	    String fullKey = keyPrefix + "sort";
	    try {
		ipp.fromProperties(properties, fullKey);
		// The memento is always parsed, but it is applied only while sorting is enabled.
		if (ts.getEnabled()) {
		    ts.sort(ipp);
		}
	    }
	    catch (ParseException ex) {
		Debug.printStackTrace(Debug.CRITICAL, "Failed to restore sort memento", ex);
	    }
	}

	GUIUtil.repaintTableAndHeaders(this);

    }

}
