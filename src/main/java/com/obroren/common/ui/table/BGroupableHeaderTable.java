/*
 * Provides a BSortedTable whose header is a GroupableTableHeader. Every constructor only forwards
 * its arguments to the BSortedTable constructor with the same signature, so sorting, resizing and
 * customizing behave as they do there. The one difference is the header factory at the end.
 */
package com.obroren.common.ui.table;

import com.obroren.common.gui.table.GroupableTableHeader;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * This subclass of JTable uses a GroupableTableHeader.
 */
public class BGroupableHeaderTable extends BSortedTable
{
  /**
   * BGroupableHeaderTable constructor.
   */
  public BGroupableHeaderTable()
  {
    // The no-argument form still gets the grouped header, because the header comes from the
    // overridden factory rather than from any constructor argument.
    super();
  }

  /**
   * BGroupableHeaderTable constructor.
   */
  public BGroupableHeaderTable(TableModel model)
  {
    super(model);
  }

  /**
   * BGroupableHeaderTable constructor.
   */
  public BGroupableHeaderTable(TableModel model, 
                               boolean columnsSortable, 
                               boolean columnsResizable)
  {
    super(model, columnsSortable, columnsResizable);
  }

  /**
   * BGroupableHeaderTable constructor.
   */
  public BGroupableHeaderTable(TableModel model, 
                               boolean columnsSortable, 
                               boolean columnsResizable,
                               boolean columnsCustomizable)
  {
    super(model, columnsSortable, columnsResizable, columnsCustomizable);
  }

  /**
   * BGroupableHeaderTable constructor.
   */
  public BGroupableHeaderTable(TableModel model, 
                               int viewCols, 
                               int vertAdjust)
  {
    super(model, viewCols, vertAdjust);
  }

  /**
   * BGroupableHeaderTable constructor.
   */
  public BGroupableHeaderTable(TableModel model, 
                               int viewCols, 
                               int vertAdjust,
                               boolean columnsSortable, 
                               boolean columnsResizable)
  {
    super(model, viewCols, vertAdjust, columnsSortable, columnsResizable);
  }

  /**
   * BGroupableHeaderTable constructor.
   */
  public BGroupableHeaderTable(TableModel model, 
                               int viewCols, 
                               int vertAdjust,
                               boolean columnsSortable, 
                               boolean columnsResizable,
                               boolean columnsCustomizable)
  {
    super(model, viewCols, vertAdjust,
          columnsSortable, columnsResizable, columnsCustomizable);
  }

  /**
   * Overridden to return a GroupableTableHeader.
   */
  protected JTableHeader createDefaultTableHeader()
  {
    // JTable calls this while it is being constructed, after its column model is assigned, so the
    // new header is built on the same column model as the table.
    return new GroupableTableHeader(columnModel);
  }
}
