package com.obroren.common.ui.table;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Utility class that takes a table or table column and resets its current
 * preferred width based on the cell renderering components.
 */
public class BColumnResizer
{
  /**
   * Adjust the width of all the columns in this table to the optimal
   * width
   * @param t -- The table to be adjusted
   */
  public static void adjustColumnPreferredWidths(JTable t)
  {
    // A column that fails to measure is skipped so the remaining columns are still resized.
    for (int i = 0; i < t.getColumnCount(); i++) {
      try { adjustColumnPreferredWidth(t, i); } catch (Exception e) {}
    }
  }

    /**
     * Gives every column an equal share of the viewport width when the summed preferred widths
     * fall short of it; for example a 600 pixel viewport with 4 columns sets each to 150.
     */
    public static void adjectColumns(JTable t)
    {
        // The sum starts at -1, so a total exactly one pixel short of the viewport width also
        // triggers the equal split.
        int total = -1;
        for (int i = 0; i < t.getColumnCount(); i++) {
            total += getPreferredWidth(t, i);
        }

        // Only a table inside a viewport with at least one column is adjusted, which also keeps
        // the division below from being by zero.
        if (t.getParent() instanceof JViewport && t.getColumnCount() > 0) {
            JViewport vp = (JViewport)t.getParent();
            if (total < vp.getWidth()) {
                int width = vp.getWidth() / t.getColumnCount();
                TableColumnModel columnModel = t.getColumnModel();
                for (int i = 0; i < t.getColumnCount(); i++) {
                    columnModel.getColumn(i).setWidth(width);
                }
            }
         }
    }

  /**
   * Adjust the width of the column represented by <code>columnIndex</code>
   * in the JTable t by going through the cell renderers of every item in the
   * column.
   * @param t The JTable to adjust
   * @param columnIndex The <b>view</b> index of the column to adjust
   */
  public static void adjustColumnPreferredWidth(final JTable t, final int columnIndex)
  {
    // the columnIndex is the index of the column in the GUI, without
    // reference to any column sorting that might have occurred. We add 4
    // to give the GUI some padding.
    int modelIndex = t.convertColumnIndexToModel(columnIndex);
    // Hidden columns and unmapped indexes keep their current width.
    if (modelIndex < 0 || TableColumnChooser.isHiddenColumn(t, modelIndex)) {
      return;
    }
    try {
      TableColumn column = t.getColumnModel().getColumn(columnIndex);
      // Four pixels of padding are added; a 96 pixel measurement becomes a 100 pixel column.
      int width = getPreferredWidth(t, columnIndex) + 4;
      column.setPreferredWidth(width);
      column.setWidth(width);
    }
    catch (Exception e) {
    }
  }

  /**
   * Returns the widest of every cell renderer's preferred width, the header title's string width
   * and the header renderer's preferred width.
   */
  private static int getPreferredWidth(JTable t, int columnIndex)
  {
    // this will be a pretty heavy weight operation for very large models,
    // since a renderer component is asked for every row.
    TableColumnModel model = t.getColumnModel();
    // The title is measured with the Look and Feel table font when one is set, else with the
    // table's own font.
    Font tableFont = (Font)UIManager.getDefaults().get("Table.font");
    if (tableFont == null) {
      tableFont = t.getFont();
    }
    int rendererWidth = 0;
    int stringWidth = 0;
    for (int i = 0; i < t.getRowCount(); i++) {
      TableCellRenderer renderer = t.getCellRenderer(i, columnIndex);
      Object value = t.getValueAt(i, columnIndex);
      Component comp = 
        renderer.getTableCellRendererComponent(t, value, false, false,
                                               i, columnIndex);

      rendererWidth = Math.max(comp.getPreferredSize().width, rendererWidth);
    }
    TableColumn column = model.getColumn(columnIndex);
      
    TableCellRenderer headerRenderer = column.getHeaderRenderer();
    if (headerRenderer == null) headerRenderer =
      t.getTableHeader().getDefaultRenderer();
    Object headerValue = column.getHeaderValue();
    Component comp = 
      headerRenderer.getTableCellRendererComponent(t, headerValue,
                                                   false, false, 0, columnIndex);
    if (headerValue != null) {
      stringWidth = Math.max(SwingUtilities.
                             computeStringWidth(comp.getFontMetrics(tableFont),
                                                headerValue.toString()), stringWidth);
    }
    int width = Math.max(stringWidth, rendererWidth);

    width = Math.max(width, comp.getPreferredSize().width);
    return width;
  }
}
