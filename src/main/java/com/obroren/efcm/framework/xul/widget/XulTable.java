package com.obroren.efcm.framework.xul.widget;

import com.obroren.efcm.gui.ConnexTableCellRenderer;
import com.obroren.efcm.gui.ListTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * XulTable is a XUL-aware ListTable that can be assigned a name which is
 * compatible with XUL. It is not focusable while empty, provides column
 * sizing helpers and shows tool tips at the cell for truncated values.
 * <p>
 * XulTable can be directly used in XUL files.
 * </p>
 */
public class XulTable extends ListTable {

/**
	* Create a table with anonymous name
	*/
  public XulTable() {
    // Defaults the name to "anonymous" so getName() is never null.
    this("anonymous");
  }

  /**
   * Create a table with given name
   *
   * @param   name  Table name
   */
  public XulTable(String name) {
    setName(name);
  }

  /**
   * Determines whether this table can request the focus.
   *
   * @return  true if the table can get the focus otherwise false
   */
  @Override
	public boolean isRequestFocusEnabled() {
    // An empty table cannot take focus, and isEnabled reports false while it is empty.
    return super.isRequestFocusEnabled() && getRowCount() > 0;
  }

  /**
   * @return  true if this table can request the focus otherwise false
   */
  @Override
	public boolean isFocusTraversable() {
    return isRequestFocusEnabled();
  }

  /**
   * @return  true if this table component is enable otherwise false
   */
  @Override
	public boolean isEnabled() {
    return super.isEnabled() && isRequestFocusEnabled();
  }

  /**
   * To take into consider the min, max and preferred widths.
   */
  public void updateColumnSizes(TableColumnModel columnModel) {
    // The preferred, minimum and maximum widths are collected in column order and passed to
    // setColumnSizes together.
    int[] sizes = new int[columnModel.getColumnCount()];
    int[] minSizes = new int[columnModel.getColumnCount()];
    int[] maxSizes = new int[columnModel.getColumnCount()];
    for( int i = 0 ; i < columnModel.getColumnCount() ; i ++ ) {
      TableColumn column = columnModel.getColumn( i );
      sizes[ i ] = column.getPreferredWidth();
      minSizes[ i ] = column.getMinWidth();
      maxSizes[ i ] = column.getMaxWidth();
    }

    setColumnSizes( sizes, minSizes, maxSizes );
  }

  /**
   * Set the column width properly, taking into consideration both the
   * renderer's preferred width and also the header's width.
   */
  public void setColumnWidthBySample( int columnIndex, Object rowValue ) {
    Component headerComp =
        getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
          this, getColumnName( columnIndex ), false, false, -1, columnIndex );

    // A null sample value throws here.
    Class rowClass = rowValue.getClass();

    Component rowComp =
        getDefaultRenderer( rowClass ).getTableCellRendererComponent(this,
        rowValue, false, false, -1, columnIndex);

    // The extra 2 and 1 pixels leave room beside the header and the cell content. For example, a
    // header of 40 and a value of 55 give a width of 56.
    int width = Math.max( headerComp.getPreferredSize().width + 2, rowComp.getPreferredSize().width + 1 );
    getColumnModel().getColumn( columnIndex ).setWidth( width );

    // The preferred and minimum widths are set as well.
    getColumnModel().getColumn( columnIndex ).setPreferredWidth( width );
    getColumnModel().getColumn( columnIndex ).setMinWidth( width );
  }

  
  public void setColumnPreferredWidth( int column, int width ) {
    getColumnModel().getColumn( column ).setPreferredWidth( width );
  }
  
  public void setColumnMinWidth( int column, int width ) {
    getColumnModel().getColumn( column ).setMinWidth( width );
  }

  public void setColumnMaxWidth( int column, int width ) {
    getColumnModel().getColumn( column ).setMaxWidth( width );
  }


  /**
   * Aligns cell contents to the right.
   */
  static class NumberRenderer extends DefaultTableCellRenderer {

    public NumberRenderer() {
      setHorizontalAlignment( JLabel.RIGHT );
    }

  }
  
  /**
   * DefaultXulTableCellRenderer is used to provide the tool tip when the
   * value shown exceeds the column width.
   */
  public static final class DefaultXulTableCellRenderer extends ConnexTableCellRenderer {


    /**
     * Corresponds to the method in JTable with the same signature. From TableCellRenderer.
     * This method returns an default table cell renderer
     * component. The method is overritten to negotiate the tooltip that is
     * needed for the column which is too narrow for the data
     *
     * @param table      jtable
     * @param value      Value to assign to the cell at [row, column]
     * @param isSelected True if cell is selected
     * @param hasFocus   True if cell has focus
     * @param row        The row of the cell to render.
     * @param column     The column of the cell to render.
     * @return a Component
     */
    @Override
    public Component getTableCellRendererComponent( JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column ) {
      final JComponent comp = (JComponent) super.getTableCellRendererComponent(table, value, isSelected,
        hasFocus, row, column);

      String tp = null; // Default tool tip is not needed.
      // A tool tip is set only when the cell content does not fit the column. Text that is blank
      // is treated as no tool tip.
      if ( table.getColumnModel().getColumn( column ).getWidth() < comp.getPreferredSize().width ) {
        if ( value != null ) {
          tp = value.toString();
          if ( tp.trim().length() == 0 ) {
            tp = null;
          }
        }
      }

      // The tool tip is set on every call, so a cell that is reused does not keep text from an
      // earlier cell.
      comp.setToolTipText( tp );

      return comp;
    }
  }

  /**
   * Corresponds to the method in JTable with the same signature.
   * <p>
   *
   * This method returns the location of the tooltip for this mouse event.
   * If the cell renderer is a DefaultXulTableCellRenderer with a tool tip,
   * the tool tip is shown at the top left corner of the cell, otherwise
   * the default location is used.
   * </p>
   *
   * @param e A MouseEvent
   * @return A Point corresponding to the location of the tooltip
   */
  @Override
	public Point getToolTipLocation( MouseEvent e ) {
    int row = rowAtPoint( e.getPoint());
    int col = columnAtPoint( e.getPoint());

    if ( row >= 0 && col >= 0 ) {
      TableCellRenderer render = getCellRenderer( row, col);
      if ( render instanceof DefaultXulTableCellRenderer ) {
        // The renderer still holds the tool tip from the last cell it rendered.
        if ( ((DefaultXulTableCellRenderer) render).getToolTipText() != null ) {
          Rectangle rect = getCellRect( row, col, true);
          return new Point( rect.x, rect.y);
        }
      }
    }

    return super.getToolTipLocation( e );
  }

  /**
   * Retrieve the scroll pane used by this table. The table may not be on a scroll pane, in which case this call will
   * return null.
   *
   * @return the scroll pane
   */
  public JScrollPane getScrollPane() {
    JScrollPane scrollPane = null;
    Container parent = getParent();
    if ( parent instanceof JViewport ) {
      Container grandParent = parent.getParent();
      if ( grandParent instanceof JScrollPane ) {
        scrollPane = (JScrollPane) grandParent;
        JViewport vp = scrollPane.getViewport();
        if ( vp != null ) {
          // Returns null unless this table is the direct view of the scroll pane.
          if ( vp.getView() != this ) {
            scrollPane = null;
          }
        }
        else {
          scrollPane = null;
        }
      }
    }
    return scrollPane;
  }

}
