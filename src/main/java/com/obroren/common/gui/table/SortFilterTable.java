package com.obroren.common.gui.table;

import com.obroren.common.gui.util.ColorAndFont;
import com.obroren.common.gui.util.HyperlinkObjListener;
import com.obroren.common.gui.util.HyperlinkObject;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
  A table that supports sorting, column grouping or row filtering.
  This class does not dictate how columns are grouped or rows filtered, and leaves these up to the subclass.
  The column headers provide access to row filtering options.
*/
public abstract class SortFilterTable extends JTable implements ActionListener, MouseListener, MouseMotionListener
{
	// Column groups
    private GroupableTableHeader m_groupHeader;
    /**
     * Holds the model indexes of columns that belong to any column group, as Integer objects.
     */
    private Vector m_columnsInGroups = new Vector();
    
    /**
     * Hidden columns keyed by their model index as an Integer, so hiding a column and later
     * showing it again gives back the same TableColumn object with its width and renderer.
     */
    private Hashtable m_hiddenTableColumns = null;
    /**
     * Each row is {model column index, preferred width, alignment}. Rows with a width of 0 or less
     * keep the default width.
     */
    private int m_tableAttributes[][] = null;
    private Vector m_filters = new Vector();
    private boolean m_cellGrid = true;
    private HyperlinkObjListener m_listener = null;
    
    public SortFilterTable(FilterTableModel model, int[][] attributes)
    {
    	this(model, attributes, true);
    }
    
	/**
	 Constructor: 
	 @param model Sorted filter table model
	 @param tableAttributes  tableAttributes - cannot be null, elements are { uniqueID_int, ColumnWidth_int, Alignment_int/ SwingConstants.X }
	 @param cellGrid TRUE ==> have cell grid lines; FALSE ==> do not have cell grid lines
	*/	
    public SortFilterTable(FilterTableModel model, int[][] tableAttributes, boolean cellGrid)
    {
        // The given model is wrapped, so getModel() returns the sorting wrapper and not the model
        // passed in.
        super(new SortFilterTableModel(model));
        m_tableAttributes = tableAttributes;
        m_cellGrid = cellGrid;
        initTable();
        
        // Let the model know the table it belongs to
        model.setSortFilterTable(this);
    }

    /**
      Register a hyperlink object listener
      @param listener the HyperlinkObjListener to be called
     */
    public void addHyperlinkListener(HyperlinkObjListener listener)
    {
        m_listener = listener;
    }
    
    /**
      Remove a hyperlink object listener
     */
    public void removeHyperlinkListener()
    {
        m_listener = null;
    }   
    
    /**
     * Selects row based on a search field
     * @param col int the field to search on
     * @param search String the search value
     * @return int index of the first selected row
     */
    public int selectRowsBasedOnSearch(int col, String search)
    {
        int firstRowIndex = -1;
        SortFilterTableModel sourceSortModel = getSortFilterTableModel();
        FilterTableModel filterModel = sourceSortModel.getActualTableModel();

        Vector selectedRows = new Vector();
        // i is used as a row of the unsorted filter model, and the matches are converted to sorted
        // view rows only when they are selected.
        for (int i = 0; i < getRowCount(); i++)
        {
            String val = (filterModel.getCellValue(i, col));
            if (val != null && val.compareToIgnoreCase(search) == 0)
            {
                if (firstRowIndex == -1)
                {
                    // firstRowIndex ends as the smallest view index among the matches, which is
                    // the first matching row as the user sees it.
                    firstRowIndex = sourceSortModel.getSortedRowIndex(i);
                }
                else
                {
                    if (sourceSortModel.getSortedRowIndex(i) < firstRowIndex)
                    {
                        firstRowIndex = sourceSortModel.getSortedRowIndex(i);
                    }
                }
                selectedRows.add(new Integer(i));
            }
        }
        
        // only do substring search if no exact (case-insensitive) matches were found
        if (selectedRows.size() == 0)
        {
            for (int i = 0; i < getRowCount(); i++)
            {
                String val = (filterModel.getCellValue(i, col));
                // Unlike the exact pass above, this substring match is case-sensitive.
                if (val != null && val.indexOf(search) != -1)
                {
                    if (firstRowIndex == -1)
                    {
                        firstRowIndex = sourceSortModel.getSortedRowIndex(i);
                    }
                    else
                    {
                        if (sourceSortModel.getSortedRowIndex(i) < firstRowIndex)
                        {
                            firstRowIndex = sourceSortModel.getSortedRowIndex(i);
                        }
                    }
                    selectedRows.add(new Integer(i));
                }
            }
        }
        
        // When nothing matches the current selection is left as it was, and -1 is returned.
        if (selectedRows.size() != 0)
        {
            clearSelection();
            for (int i = 0; i < selectedRows.size(); i++)
            {
                int sortedIndex = sourceSortModel.getSortedRowIndex(((Integer)(selectedRows.get(i))).intValue());
                addRowSelectionInterval(sortedIndex, sortedIndex);
            }
        }

        return firstRowIndex;
    }
    
    /** Gets the column width as specified in the table attributes array
        @param col col number in the column model
        @return int the column width for this column.
    */
    public int getColumnWidth(int col)
    {
        int width = 0;
        if (m_tableAttributes != null)
        {
            for (int i = 0; i < m_tableAttributes.length; i++)
            {
                int tableColID = m_tableAttributes[i][0];
                // The first matching attribute row wins. A column with no row gets a width of 0.
                if (tableColID == col)
                {
                    width = m_tableAttributes[i][1];
                    break;
                }
            }
        }
        return width;
    }
    
    /** Gets the column alignment as specified in the table attributes array
        @param col col number in the column model
        @return int the column alignment for this column.
    */
    public int getColumnAlignment(int col)
    {
        // Columns with no entry in the attributes array are left-aligned.
        int alignment = SwingConstants.LEFT;
        if (m_tableAttributes != null)
        {
            for (int i = 0; i < m_tableAttributes.length; i++)
            {
                int tableColId = m_tableAttributes[i][0];
                
                if (tableColId == col)
                {   
                    alignment = m_tableAttributes[i][2];
                    break;
                }
            }
        }
        
        return alignment;
    }
     
    /**
      Creates a default group table header
    */
    protected JTableHeader createDefaultTableHeader()
    {
        // JTable's constructor calls this before the fields of this class are set, and initTable
        // calls it again later. Caching the header means later calls return the same object and do
        // not build a new one.
        if(m_groupHeader == null)
        {
            m_groupHeader = new GroupableTableHeader(getColumnModel());
        }
        
        return m_groupHeader;
    }
    
     /**
     * Hides a column
     * @param index model index of the column to hide
     */
    public void hideColumn(int index)
    {
        Enumeration en = getColumnModel().getColumns();
        
        while (en.hasMoreElements())
        {
            TableColumn tableColumn = (TableColumn) en.nextElement();
            
            // Hiding matches on the model index and not the view position. A column that is
            // already hidden is not in the column model, so hiding it again does nothing.
            if (tableColumn.getModelIndex() == index)
            {
                m_hiddenTableColumns.put(new Integer(index), tableColumn);
                removeColumn(tableColumn);
                break;
            }
        }
    }
    
    /**
     * Hides a set of columns
     * @param indexes int [] model indexes of the columns which are to be hidden
     */
    public void hideColumns(int indexes[])
    {
        if (indexes == null)
        {
            return;
        }
        
        for (int i = 0; i < indexes.length; i++)
        {
            hideColumn(indexes[i]);
        }
    }
    
    /**
     * Hide all columns between two model indexes (inclusive)
     * @param start int first column to hide
     * @param end int last column to hide
     */
    public void hideColumns(int start, int end)
    {
        // Both ends are included, so hideColumns(2, 4) hides columns 2, 3 and 4.
        for (int i = start; i <= end; i++)
        {
            hideColumn(i);
        }
    }
    
    /**
     * Returns whether a column is hidden
     * @param columnIndex int column index
     * @return boolean flag if column is hidden or not
     */
    public boolean isColumnHidden(int columnIndex)
    {
        // If the column is not in the hashtable, it must be visible
        return m_hiddenTableColumns.containsKey(new Integer(columnIndex));
    }
    
    /**
     * Returns whether a column is hidden
     * @param column column to check
     * @return boolean flag if column is hidden or not
     */
    public boolean isColumnHidden(TableColumn column)
    {
        // If the column is not in the hashtable, it must be visible
        return m_hiddenTableColumns.contains(column);
    }
    
    /**
     * Gets the hidden columns, information is stored via a hashtable
     * @return Hashtable key = column position (model), value = name
     */
    public Hashtable getHiddenColumns()
    {
    	Hashtable h = new Hashtable();
    	// Only columns listed in the attributes array are reported, and the maps hold the names
    	// from the sorting wrapper.
    	for (int i = 0; i < m_tableAttributes.length; i++)
    	{
    		int modelIndex = m_tableAttributes[i][0];
			String colname = ((SortFilterTableModel)getModel()).getColumnName(modelIndex);
			if (isColumnHidden(modelIndex))
			{
	    		h.put(new Integer(modelIndex), colname);
			}
    	}
    	
    	return h;
    }
    
    /**
     * Gets the shown columns, information is stored via a hashtable
     * @return Hashtable key = column position (model), value = name
     */
    public Hashtable getShownColumns()
    {
    	Hashtable h = new Hashtable();
    	for (int i = 0; i < m_tableAttributes.length; i++)
    	{
    		int modelIndex = m_tableAttributes[i][0];
    		String colname = ((SortFilterTableModel)getModel()).getColumnName(modelIndex);
    		if (!isColumnHidden(modelIndex))
    		{
	    		h.put(new Integer(modelIndex), colname);
    		}
    	}
    	
    	return h;
    }
    
    /**
     * Unhides a range of columns
     * @param start int
     * @param end int
     */
    public void unhideColumns(int start, int end)
    {
        TableModel m = getModel();
        int max = m.getColumnCount();
        // Out-of-range or reversed bounds do nothing. For example, with 5 columns a range of (1,
        // 3) shows columns 1, 2 and 3, but a range of (3, 1) is ignored.
        if (start < 0 || start > max - 1)
        {
            return;
        }
        if (end < 0 || end > max - 1)
        {
            return;
        }
        if (start > end)
        {
            return;
        }

        int index[] = new int[end - start + 1];
        int pos = 0;
        for (int i = start; i <= end; i++)
        {
            index[pos] = i;
            pos++;
        }
        unhideColumns(index);
    }

    /**
     * Unhides a single column
     * @param index int
     */
    public void unhideColumn(int index)
    {
        int[] indices = new int[1];
        indices[0] = index;
        unhideColumns(indices);
    }

    /**
     * Unhides a set of columns
     * @param indexes int[]
     */
    public void unhideColumns(int indexes[])
    {
        Vector columns = getHiddenTableColumns(indexes);
        // Every visible column is pulled out and re-added in model-index order, so any columns the
        // user reordered by dragging are put back in model order.
        Vector remainingVector = removeAllColumns(); // this will be our new vector
        int total = columns.size();
        
        // Adds hidden columns afterwords
        for (int i = 0; i < total; i++)
        {
            // Each column to show is inserted in front of the first column whose model index is
            // higher, so the list stays sorted by model index when the visible columns were
            // already in that order.
            addColumn(remainingVector, (TableColumn) columns.elementAt(i));
        }
        // Adds the new Vector
        addColumns(remainingVector);
    }
    
    /**
     * Shows only a set of columns 
     * @param columns int[] columns to show
     */
    public void showOnlyColumns(int[] columns)
    {
        // This sorts the caller's array in place.
        Arrays.sort(columns);
        int totalColumns = getModel().getColumnCount();
        for (int i = 0; i < totalColumns; i++)
        {
            // Every column is hidden first, and then only the requested ones come back, all in
            // model order.
            hideColumn(i);
        }
        unhideColumns(columns);
    }
    
    /**
     * Returns all the hidden table columns and removes them from the hidden
     * table collection. Indexes that are not hidden are skipped.
     * @param index int[] column indexes
     * @return Vector returns all the hidden table colums
     */
    private Vector getHiddenTableColumns(int index[])
    {
        Vector hiddenColumns = new Vector();
    
        for (int i = 0; i < index.length; i++)
        {
            // Taking the column out of the hidden map here marks it visible again. Indexes that
            // were not hidden come back as null and are skipped.
            TableColumn col = (TableColumn)m_hiddenTableColumns.remove(new Integer(index[i]));
            if (col != null)
            {
                hiddenColumns.addElement(col);
            }
        }

        return hiddenColumns;
    }
    
    /**
     * Removes all columns and adds them into a vector
     * @return Vector containing all columns
     */
    private Vector removeAllColumns()
    {
        Enumeration en = getColumnModel().getColumns();
        
        Vector remainingColumnVector = new Vector();
        
        // Populates the vector
        while (en.hasMoreElements())
        {
            remainingColumnVector.add(en.nextElement());
        }
        
        int total = remainingColumnVector.size();
        
        // Remove columns
        for (int i = 0; i < total; i++)
        {
            // The columns are first copied to a vector because removing them while walking the
            // model's enumeration would change it during the walk.
            removeColumn((TableColumn) remainingColumnVector.elementAt(i));
        }
        
        return remainingColumnVector;
    }
    
    /**
     * Adds a column to a vector based on the model index
     * @param columns Vector populate list
     * @param addColumn TableColumn the column to add (in the correct position)
     */
    private void addColumn(Vector columns, TableColumn addColumn)
    {
        int index = addColumn.getModelIndex();
        int size = columns.size();
        int position;
        
        for (position = 0; position < size; position++)
        {
            TableColumn tableColumn = (TableColumn) columns.elementAt(position);
            
            if (tableColumn.getModelIndex() > index)
            {
                columns.insertElementAt(addColumn, position);
                break;
            }
        }
        
        // position only reaches size when no column with a higher index was found, so the new
        // column is appended at the end.
        if (position == size)
        {
            columns.addElement(addColumn);
        }
    }
    
    /**
     * Adds a vector of columns to the table
     * @param columns Vector list of columns to add
     */
    private void addColumns(Vector columns)
    {
        if (columns == null)
        {
            return;
        }
        
        int size = columns.size();
        
        for (int i = 0; i < size; i++)
        {
            addColumn((TableColumn) columns.elementAt(i));
        }
    }
    
    /**
     Listens for mouse clicks on items
     @param e mouse event containing position of the click
    */
    public void mouseClicked(MouseEvent e)
    {
        // Get the row and the column where the click was made
        int x = e.getX();
        int y = e.getY();
        Point p = new Point(x,y);
        
        int columnClicked = convertColumnIndexToModel(this.columnAtPoint(p));
        int rowClicked = this.rowAtPoint(p);
        
        // If each are -1, this occurred because the mouse was clicked on the title
        // Otherwise, there's a valid column and row clicked (we don't care about doing anything to these yet - just check
        // to see if the value stored inside the cell is a hyperlink object.  If it is, then fire a hyperlink object event.
        if ((columnClicked >= 0) &&
            (rowClicked >= 0))
        {
            // The sorting wrapper model maps the view row itself; the column is a model index.
            Object val = this.getModel().getValueAt(rowClicked, columnClicked);
            
            // Only one listener is kept. Adding a hyperlink listener replaces the one before it.
            if (val instanceof HyperlinkObject && m_listener != null)
            {
                HyperlinkObject obj = (HyperlinkObject)val;
                m_listener.hyperlinkClicked(obj);
            }
        }
    }

    /**
      Track dragging of the mouse cursor
      @param e the MouseEvent corresponding to the mouse click
    */
    public void mouseDragged(MouseEvent e)
    {
        // Don't implement this
    }

    /**
      Track the mouse cursor movement
      @param e the MouseEvent corresponding to the mouse cursor movement
    */
    public void mouseMoved(MouseEvent e)
    {
        // Get the row and column index based on the mouse click event
        int x = e.getX();
        int y = e.getY();
        Point p = new Point(x,y);
        
        int columnClicked = convertColumnIndexToModel(this.columnAtPoint(p));
        int rowClicked = this.rowAtPoint(p);

        // If either is -1, then the mouse moved over the title, or a region other than a cell
        // (Do nothing in that case)
        if ((columnClicked == -1) ||
            (rowClicked == -1))
        {
            return;
        }

        // Based on if this item contains a hyperlink object or not, set the proper cursor type
        Object val = this.getModel().getValueAt(rowClicked, columnClicked);
        
        // The hand cursor is shown only over cells whose value is a HyperlinkObject.
        if (val instanceof HyperlinkObject)
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        else
        {
            super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
      A mouse entered event
      @param e the MouseEvent corresponding to the mouse entered event
    */
    public void mouseEntered(MouseEvent e)
    {
        // Don't implement this
    }

    /**
      A mouse exited event
      @param e the MouseEvent corresponding to the mouse exited event
    */
    public void mouseExited(MouseEvent e)
    {
        // Don't implement this
    }

    /**
      A mouse pressed event
      @param e the MouseEvent corresponding to the mouse pressed event
    */
    public void mousePressed(MouseEvent e)
    {
        // Don't implement this
    }

    /**
      A mouse released event
      @param e the MouseEvent corresponding to the mouse released event
    */
    public void mouseReleased(MouseEvent e)
    {
        // Don't implement this
    }
    
    public boolean inColumnGroup(int colIndex)
    {
        return m_columnsInGroups.contains(new Integer(colIndex));
    }
    
    /** 
     * Return the sort filter table model for this class.
     * @return SortFilterTableModel the sort filter table model
    */
    public SortFilterTableModel getSortFilterTableModel()
    {
        return (SortFilterTableModel)getModel();
    }
    
    /** 
     * Sorts by column name using default settings
     * @param columnIndex int column index to sort by
    */
    public void sort(int columnIndex)
    {
        getSortFilterTableModel().sortByColumn(columnIndex);
    }
    
    public void multiColumnSort(int[] cols, boolean ascending[])
    {
        // The table itself is passed along, unlike the single-column sort above.
        getSortFilterTableModel().multiColumnSort(cols, ascending, this);
    }
    
     /**
     * Runs as an action listener
     * @param event ActionEvent the action event
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() instanceof ColumnFilterItem)
        {
            ColumnFilterItem col = (ColumnFilterItem) event.getSource();
            getSortFilterTableModel().getActualTableModel().filterOnColumn(col.getColumnIndex(), col.getText());
            // The table is invalidated and repainted so the rows that remain after filtering are
            // shown.
            invalidate();
            repaint();
        }
    }
    
    protected void addGroup(int colIndexFrom, int colIndexTo, String title)
    {
        ColumnGroup g = new ColumnGroup(title);
        // Both ends are included, and the indexes are view positions in the column model.
        for(int i = colIndexFrom; i <= colIndexTo; i++)
        {                
            g.add(getColumnModel().getColumn(i));
            m_columnsInGroups.add(new Integer(i));
        }
        
        // Reordering is turned off so dragging columns cannot break up a group spanning its
        // header.
        m_groupHeader.setReorderingAllowed(false);        
        m_groupHeader.addColumnGroup(g);
    }
    
    /**
     * Sets the general appearance of the JTable 
     */   
    protected void initializeLookAndFeel()
    {
        // Several appearance settings for the JTable
        setShowGrid(m_cellGrid);
        setGridColor(ColorAndFont.DARKGRAY);
        
        // RowHeaderScrollTablePane copies this row height, spacing, font and colours into its row
        // header, so changing them here changes that header too.
        setRowHeight(20);
        setBackground(ColorAndFont.TABLE_CELL_BG);
        setForeground(ColorAndFont.TABLE_NO_HYPERLINK_FG);
        setIntercellSpacing(new Dimension(0,0)); // no intercell spacing

        // Set the background and foreground for sorting selections in the table
        setSelectionBackground(ColorAndFont.TABLE_CELL_SEL_BG);
        setSelectionForeground(ColorAndFont.TABLE_NO_HYPERLINK_SEL_FG);
        setFont(ColorAndFont.TABLE_DEFAULT_FONT); // set the default font/size for this table
        
        // Set the cell renderer that will be used to render each cell in the table
        TableCellRenderer r = new CellRenderer(m_cellGrid); // Use our cell renderer so we can set the proper fg/bg
        // Object.class is the fallback renderer, so every column without its own renderer uses it.
        setDefaultRenderer(Object.class, r);
                        
        // Set the table header up to handle grouping
        createDefaultTableHeader();        
        TableColumnModel columnmodel = getColumnModel();
        for (int i = 0; i < m_tableAttributes.length; i++)
        {
            int tableColId = m_tableAttributes[i][0];
            // Each attribute id is used as a view position in the column model, so this relies on
            // no column having been hidden or moved when it runs.
            TableColumn col = columnmodel.getColumn(tableColId);
            col.setHeaderRenderer(new MultiLineTableHeaderRenderer());
        }
        
        JTableHeader tableHeader = getTableHeader();        
        tableHeader.setBackground(ColorAndFont.TABLE_COL_HEADER_BG);
        tableHeader.setForeground(ColorAndFont.TABLE_COL_HEADER_FG);
        tableHeader.setFont(ColorAndFont.TABLE_HEADER_FONT);
    }
    
    private void initTable()
    {        
        m_hiddenTableColumns = new Hashtable();
                
        // Auto-resize is turned off so the widths from the attributes array are kept and not
        // stretched to fit the table.
        setAutoResizeMode(AUTO_RESIZE_OFF);
        
        // Set up grouping
        createDefaultTableHeader();
        
        TableColumnModel columnmodel = getColumnModel();
        for (int i = 0; i < m_tableAttributes.length; i++)
        {
            int width = m_tableAttributes[i][1];
            int tableColId = m_tableAttributes[i][0];
            TableColumn col = columnmodel.getColumn(tableColId);
            // A width of 0 or less keeps the column's default width.
            if (width > 0) col.setPreferredWidth(width);            
        }
        initializeLookAndFeel();
        
        // Mouse listeners for hyperlink navigation
        addMouseListener(this);
        addMouseMotionListener(this);

        // Be sure to add the model mouse listener to the table, so it may respond to group header events
        getSortFilterTableModel().addMouseListenerToHeaderInTable(this);
    }
}
