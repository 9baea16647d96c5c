package com.obroren.efcm.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * <P>The purpose of this GUI component is to create a JTable with a fixed
 * number of  columns that don't scroll and a main section that scrolls
 * horizontally.</P>
 *
 * <P>Set the <code>ListTableModel</code>; the first
 * <code>_fixedColumnCount</code> columns are shown in the fixed table at the
 * side and the remaining columns in the main scrollable table.</P>
 *
 * @see ListTableModel
 */
public class FixedColumnsTablePane
  extends JScrollPane
{
  /**
   * Number of leading model columns shown in the non-scrolling row header table.
   */
  private int _fixedColumnCount = 2;
  private ListTable _fixedTable;
  private ListTable _table;
  private TableCellRenderer _fixedTableRenderer;

  /**
   *  <P>This method sets the <code>ListTableModel</code> that contains the
   *  data that is assigned to the main table and the fixed column table.</P>
   *
   *  <P>The <code>_fixedColumnCount</code> parameter sets how many consecutive
   *  columns in the <code>ListTableModel</code> are the <em>fixed columns</em>.</P>
   *
   *  @param ltm <code>ListTableModel</code> that is used to derive the fixed columns
   *  and main section body table from.
   */
  public void setListTableModel( ListTableModel ltm )
  {
    // Order matters: the main table gets the model and sorter first, then the fixed table shares
    // that sorter, so sorting either reorders both.
    _table.setListTableModel(ltm);
    _fixedTable.setSortable( false );

    TableSorter tableSorter = _table.getTableSorter();

    //Add <code>TableSorter</code>'s as MouseListener's in the header
    //in the fixed columns table.  So when a user clicks on a column it will,
    //sort on the TableSort which will affect both main table and the fixed table.
    tableSorter.addAsMouseListenerToHeaderInTable( _fixedTable );

    // Sharing one model keeps rows aligned between both tables.
    _fixedTable.setModel( tableSorter );
    // Column split must come after both tables hold the model, or there is nothing to remove.
    adjustColumns();
    _setRenderer();
  }

  private void _setRenderer()
  {
    // Only the first fixed column gets the custom renderer; it is reapplied after each model
    // change because new columns drop it.
    _fixedTable.getColumnModel().getColumn( 0 ).setCellRenderer( _fixedTableRenderer );
  }

  /**
   * <P>This method sets the Selection Model of all the tables at once
   * so you don't have to independently set each table selection
   * in the main and fixed columns table section.</P>
   *
   * @param selectionModel <code>ListSelectionModel</code> to use to change
   * the selection model type in all the <code>ListTable</code>'s at once.
   */
  public void setSelectionModel( ListSelectionModel selectionModel )
  {
    // One shared selection model keeps the same rows selected on both sides.
    _fixedTable.setSelectionModel( selectionModel );
    _table.setSelectionModel( selectionModel );
  }

  public void addTableClickListener( TableClickListener l )
  {
    _fixedTable.addTableClickListener( l );
    _table.addTableClickListener( l );
  }

  public void addMouseListener(MouseListener l)
  {
    _fixedTable.addMouseListener( l );
    _table.addMouseListener( l );
  }

  public void addKeyListener(KeyListener l)
  {
    _fixedTable.addKeyListener( l );
    _table.addKeyListener( l );
  }

  public void setShowHorizontalLines( boolean b )
  {
    _fixedTable.setShowHorizontalLines( b );
    _table.setShowHorizontalLines( b );
  }

  public void setRowHeight( int n )
  {
    _fixedTable.setRowHeight( n );
    _table.setRowHeight( n );
  }

  public void setRowSelectionAllowed( boolean rowSelection )
  {
    _fixedTable.setRowSelectionAllowed( rowSelection );
    _table.setRowSelectionAllowed( rowSelection );
  }

  public void setColumnSelectionAllowed( boolean colSelection )
  {
    _fixedTable.setColumnSelectionAllowed( colSelection );
    _table.setColumnSelectionAllowed( colSelection );
  }

  /**
   * Utility function to sort either the table or the fixed table
   * depending on which table has the column heading named
   * <code>columnHeading</code>.  If the column header is in the fixed columns
   * table than it will sort on the fixed columns table, otherwise, if over in
   * the main table than that will happen.
   *
   * @param columnHeading Column header name to sort on.
   */
  public void sortColumn(String columnHeading)
  {
    //1. Check to see if it belongs to the fixed table,
    //if it does than sort it on its column model index
    for(int i = 0; i < _fixedTable.getColumnCount(); i++)
    {
        // Fixed table is searched first, so a heading in both tables sorts only the fixed one.
        // Matching ignores case.
        final String columnName = _fixedTable.getColumnName( i );

        if( columnName.equalsIgnoreCase( columnHeading ) )
        {
          final int columnModelIndex = _fixedTable.convertColumnIndexToModel(i);

          // Sorts ascending through the shared sorter, which reorders both tables.
          _fixedTable.getTableSorter().sort( columnModelIndex, true );

          return;
        }
    }

    //2. Maybe it's belongs to the main scrollable table than try to sort it on there
    for(int i = 0; i < _table.getColumnCount(); i++)
    {
        final String columnName = _table.getColumnName( i );

        if( columnName.equalsIgnoreCase( columnHeading ) )
        {
          final int columnModelIndex = _table.convertColumnIndexToModel(i);

          _table.getTableSorter().sort( columnModelIndex, true );
          return;
        }
    }
  }

  /**
   * Call only once per model: each call removes the first _fixedColumnCount columns from the main
   * table again.
   */
  public void adjustColumns()
  {
    for( int i = 0; i < _fixedColumnCount; i++)
    {
      // Always takes the current first column, since each removal shifts the rest left.
      _table.removeColumn( _table.getColumn(_table.getColumnName(0)));
    }

    while( _fixedTable.getColumnCount() > _fixedColumnCount )
    {
      // Trims the fixed table to its first _fixedColumnCount columns by removing the one just past
      // them.
      _fixedTable.removeColumn( _fixedTable.getColumn(_fixedTable.getColumnName( _fixedColumnCount )));
    }
  }

  public FixedColumnsTablePane()
  {
    this(null,2);
  }

  public FixedColumnsTablePane(int fixedColumnCount)
  {
      this(null,fixedColumnCount);
  }

  /**
   * Constructor.  Creates embedded JTableHeaders inside this JScrollPane so
   * you can control the header renderers in this one class eventhough it
   * simulates two tables -- one for the fixed columns and the other for the
   * scrolled columns section.
   */
  public FixedColumnsTablePane( ListTableModel ltm, int fixedColumnCount)
  {
     _fixedColumnCount = fixedColumnCount;
     _fixedTable = new ListTable() {
        // Fixed table's width is the sum of its fixed columns so the row header never grows past
        // them.
        public Dimension getPreferredSize()
        {
          int width = 0;

          for(int i = 0; i < _fixedColumnCount; i++)
          {
            width += getColumnModel().getColumn(i).getWidth();
          }

          return new Dimension(width, super.getPreferredSize().height);
        }
    };

    _table = new ListTable();

    try
    {
      // Failures in setup are printed and swallowed; the pane is still created.
      _init();

      if(ltm != null) setListTableModel(ltm);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void setFixedTableRenderer( TableCellRenderer r )
  {
    _fixedTableRenderer = r;
    _setRenderer();
  }

  /**
   * @return <code>true</code> if the fixed table or the main table has the focus.
   */
  private boolean _isFocusOwner()
  {
    return _table.hasFocus() || _fixedTable.hasFocus();
  }

  public void updateUI()
  {
    super.updateUI();
    getViewport().setBackground( UIManager.getColor( "window" ) );
  }

  private void _init() throws Exception
  {
    getViewport().add( _table );
    getViewport().setMinimumSize( new Dimension(0,0) );

    // Limit the width of the first fixed column once the pane has a width.
    addComponentListener(
        new ComponentAdapter() {
          public void componentResized(ComponentEvent e) {
            if (e.getComponent().getWidth() > 0) {
              // Caps the first fixed column at 50 pixels; this runs on every resize once the pane
              // has width.
              _fixedTable.getColumnModel().getColumn(0).setMaxWidth(50);
            }
          }
        }
    );

    JViewport headerView = new JViewport()
    {
        public void updateUI()
        {
          super.updateUI();
          setBackground( UIManager.getColor( "window" ) );
        }

        public Dimension getPreferredSize()
        {
          // Header viewport takes the fixed table's size so the row header matches it.
          return getView().getPreferredSize();
        }

        public Dimension getMinimumSize()
        {
          return new Dimension( getPreferredSize().width, super.getMinimumSize().height );
        }
    };

    headerView.setView( _fixedTable );
    setRowHeader( headerView );
    setCorner( UPPER_LEFT_CORNER, _fixedTable.getTableHeader() );
    // Shares the selection even before a model is set.
    _table.setSelectionModel(_fixedTable.getSelectionModel());
    _fixedTable.setModel( _table.getModel());

    //Listen for change events so I can keep this table in synch with the
    //table in the main viewport section.
    headerView.addChangeListener( new ChangeListener() {
      public void stateChanged( ChangeEvent e )
      {
        JViewport sender = (JViewport)e.getSource();

        if( sender != null )
        {
          Point scrollPosition = sender.getViewPosition();
          Point currentScrollPosition = getViewport().getViewPosition();

          if( scrollPosition.y != currentScrollPosition.y )
          {
            // Copies only vertical scrolling from the row header to the main viewport so rows stay
            // aligned.
            getViewport().setViewPosition( new Point( currentScrollPosition.x, scrollPosition.y ) );
          }
        }
      }
    });
  }

  public ListTable getTable()
  {
    return _table;
  }

  public void stopEditing()
  {
      TableCellEditor ed = _fixedTable.getCellEditor();

      if( ed != null ) ed.stopCellEditing();
  }

  public ListTableModel getListTableModel()
  {
    return _table.getListTableModel();
  }
}
