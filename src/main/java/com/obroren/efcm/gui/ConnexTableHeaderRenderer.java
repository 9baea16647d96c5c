/*
 * Renders table column headers by passing each one to a wrapped renderer and, when that renderer
 * returns a JLabel, left-aligning the label and adding a sort arrow. getHeaderRendererIcon picks
 * the arrow by asking the table's model, when it is a TableSorter, whether the model column is the
 * primary or secondary sort column and whether it sorts ascending. Without a wrapped renderer, the
 * header is drawn by DefaultTableCellRenderer itself, with no arrow.
 */
package com.obroren.efcm.gui;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ConnexTableHeaderRenderer extends DefaultTableCellRenderer {
  /**
   * The four arrow icons are loaded once, when the class is initialised, from image paths resolved
   * relative to ResourceManager, and every instance shares them.
   */
  public static final Icon PRIMARY_UP_ICON =
    new ImageIcon(
      Toolkit.getDefaultToolkit().getImage(
        com.obroren.common.ui.ResourceManager.class.getResource("images/SortUP.gif")));

  public static final Icon PRIMARY_DOWN_ICON =
    new ImageIcon(
      Toolkit.getDefaultToolkit().getImage(
        com.obroren.common.ui.ResourceManager.class.getResource("images/SortDN.gif")));

  public static final Icon SECONDARY_UP_ICON =
    new ImageIcon(
      Toolkit.getDefaultToolkit().getImage(
        com.obroren.common.ui.ResourceManager.class.getResource(
          "images/Sort1UP.gif")));

  public static final Icon SECONDARY_DOWN_ICON =
    new ImageIcon(
      Toolkit.getDefaultToolkit().getImage(
        com.obroren.common.ui.ResourceManager.class.getResource(
          "images/Sort1DN.gif")));

  /**
   * Stays null when the no-argument constructor is used, and that null selects the superclass
   * branch in getTableCellRendererComponent.
   */
  private TableCellRenderer tableCellRender;

  /**
   * Creates a new instance of <code>ConnexTableHeaderRenderer</code>.
   */
  public ConnexTableHeaderRenderer() {
  }

  /**
   * <code>ConnexTableHeaderRenderer</code> constructor.
   *
   * @param tableCellRender <code>TableCellRenderer</code> The cell renderer to
   *                        use.
   */
  public ConnexTableHeaderRenderer(TableCellRenderer tableCellRender) {
    this.tableCellRender = tableCellRender;
  }

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
    if (tableCellRender != null) {
      Component tableCellRendererComponent =
        tableCellRender.getTableCellRendererComponent(table, value, isSelected,
                                                      hasFocus, row, column);

      if (tableCellRendererComponent instanceof JLabel) {
        JLabel label = ((JLabel) tableCellRendererComponent);

        // Replaces empty text with a single space so the label keeps the height of a line of text
        // even when no arrow icon is set.
        if (label.getText().equals("")) {
          label.setText(" ");
        }

        label.setHorizontalAlignment(SwingConstants.LEFT);
        // Placing the text to the left of the icon puts the arrow after the column title.
        label.setHorizontalTextPosition(SwingConstants.LEFT);

        /// Change the header label icon based on sorting
        label.setIcon(
          getHeaderRendererIcon(table, table.convertColumnIndexToModel(column)));
        // The delegate's existing border is kept as the outer part of a compound border, and the
        // inner part is an empty border.
        label.setBorder(BorderFactory.createCompoundBorder(label.getBorder(),
                                                           BorderFactory.
          createEmptyBorder()));
      }

      // The header is greyed out together with a disabled table.
      tableCellRendererComponent.setEnabled(table.isEnabled());
      return tableCellRendererComponent;
    } else {
      // Delegates to the inherited renderer, which never receives a sort icon.
      return super.getTableCellRendererComponent(table, value, isSelected,
                                                 hasFocus, row, column);
    }
  }

  /**
   * <code>getHeaderRendererIcon</code> returns the icon to use when sort arrows
   * are enabled in the header renderer.
   *
   * @param table  <code>JTable</code>
   * @param column <code>int</code> Logical column index to which this header
   *               renderer is assigned.
   *
   * @return <code>Icon</code> The icon to use in the header renderer.
   */
  protected Icon getHeaderRendererIcon(JTable table, int column) {
    TableSorter model;
    Icon icon = null;

    // For a null table or any model that is not a TableSorter, the icon stays null, so setIcon
    // clears any arrow left on a reused label.
    if ((table != null) && (table.getModel() instanceof TableSorter)) {
      model = (TableSorter) (table.getModel());

      // The primary check runs first, so a column reported as both primary and secondary gets a
      // primary arrow.
      if (model.isPrimaryColumn(column)) {
        icon = model.isAscending(column) ? PRIMARY_UP_ICON : PRIMARY_DOWN_ICON;
      } else if (model.isSecondaryColumn(column)) {
        icon = model.isAscending(column) ? SECONDARY_UP_ICON :
          SECONDARY_DOWN_ICON;
      }
    }

    return icon;
  } // end of method getHeaderRendererIcon
}
