package com.obroren.common.ui.table;

import com.obroren.common.ui.components.BSearchToolBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer that colours cells by selection and focus and marks editable cells with a corner
 * triangle through its border.
 */
public class BTableCellRenderer extends JLabel
  implements TableCellRenderer, Serializable 
{
  private boolean editabilityVisible = true;

  public static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
  /**
   * All renderers share these border instances, so they must not be changed.
   */
  static final Border noFocusEditableBorder = new EditableBorder(5, Color.green);    

  public BTableCellRenderer() {
    super();
    setOpaque(true);
    setBorder(noFocusBorder);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, 
                                                 boolean hasFocus, 
                                                 int row, int column) {
    super.setForeground(getCellForeground(table, isSelected, hasFocus, row, column));
    super.setBackground(getCellBackground(table, isSelected, hasFocus, row, column));
    setBorder(getCellBorder(table, hasFocus, row, column));
    setFont(table.getFont());
    setValue(value);
    return this;
  }

  // This method can be used for any TableCellRenderer class, so put
  // it here.
  public static Color getCellBackground(JTable table, boolean isSelected, 
                                        boolean hasFocus, int row, int col) {
    // Modified from DefaultTableCellRenderer

    Color c = null;
    if (isSelected) {
      if (!table.isFocusOwner()) {
        c = (Color)table.getClientProperty("unfocussedHighlight");
        // An unfocused table with a selection uses the table's "unfocussedHighlight" client
        // property, then the UIManager entry of that name, then the normal selection colour.
        if (c == null) c = UIManager.getColor("unfocussedHighlight");
      }
      if (c == null) {
        c = table.getSelectionBackground();
      }
      Integer rowObj = (Integer)table.getClientProperty("INM.CurrentMatchRow");
      // The row named in the "INM.CurrentMatchRow" client property overrides the selection colour
      // with the search match colour.
      if (rowObj != null && row == rowObj.intValue()) {
        c = BSearchToolBar.COLOR_MATCH;
      }
    } else {
      c = table.getBackground();
    }
    // A focused editable cell takes the focus colour over the selection colour; row must be
    // non-negative, so header calls skip isCellEditable.
    if (hasFocus && row >= 0) {
      if (table.isCellEditable(row, col)) {
        c = UIManager.getColor("Table.focusCellBackground");
      }
    }
    return c;
  }

  public static Color getCellForeground(JTable table, boolean isSelected, 
                                        boolean hasFocus, int row, int col) {
    Color c = null;
    if (isSelected) {
      if (c == null) {
        c = table.getSelectionForeground();
      }
    } else {
      c = table.getForeground();
    }
    if (hasFocus && row >= 0) {
      if (table.isCellEditable(row, col)) {
        c = UIManager.getColor("Table.focusCellForeground");
      }
    }
    return c;

  }

  public static Border getCellBorder(JTable table, boolean hasFocus, int row, int col) {
    Border b = null;
    if (hasFocus) {
      b = UIManager.getBorder("Table.focusCellHighlightBorder");
    } else if (row >= 0 && table.isCellEditable(row, col)) {
      b = noFocusEditableBorder;
    } else {
      b = noFocusBorder;
    }
    return b;
  }

  /**
   * Indicate to the table renderer that it should visually indicate 
   * which cells are actually editable.
   * Default is <code>true</code>.
   */
  public void setEditabilityVisible(boolean b)
  {
    editabilityVisible = b;
  }

  public boolean isEditabilityVisible()
  {
    return editabilityVisible;
  }

  //
  // The following methods are overridden as a performance measure to 
  // to prune code-paths are often called in the case of renders but which we know are
  // unnecessary.  Great care should be taken when writing your own renderer to 
  // weigh the benefits and drawbacks of overriding methods like these.
  //

  public void updateUI() {
    super.updateUI();
    // Clearing the colours after a Look and Feel change makes them come from the table again on
    // the next render.
    setForeground(null);
    setBackground(null);
  }

  /**
   * Overridden for performance reasons.
   */
  public boolean isOpaque() {
    // Reports non-opaque when the background matches an opaque grandparent, so Swing can skip
    // filling it.
    Color back = getBackground();
    Component p = getParent(); 
    if (p != null) {
      p = p.getParent();
    }
    // p should now be the JTable.
    boolean colorMatch = (back != null) && (p != null) &&
      back.equals(p.getBackground()) &&
      p.isOpaque();
    return !colorMatch && super.isOpaque();
  }

  /**
   * Overridden for performance reasons.
   */
  public void validate() {}

  /**
   * Overridden for performance reasons.
   */
  public void revalidate() {}

  /**
   * Overridden for performance reasons.
   */
  public void repaint(long tm, int x, int y, int width, int height) {}

  /**
   * Overridden for performance reasons.
   */
  public void repaint(Rectangle r) { }

  /**
   * Overridden for performance reasons.
   */
  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // Strings get interned...
    if (propertyName == "text") {
      // Only "text" changes are passed on; the literal is compared by identity, which works only
      // for callers passing an interned "text".
      super.firePropertyChange(propertyName, oldValue, newValue);
    }
  }

  /**
   * Overridden for performance reasons.
   */
  public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}



  protected void setValue(Object value) {
    setText((value == null) ? "" : value.toString());
  }

  /**
   * A subclass of DefaultTableCellRenderer that implements UIResource.
   */
  public static class UIResource extends DefaultTableCellRenderer
    implements javax.swing.plaf.UIResource
  {
  }

  static class EditableBorder implements Border
  {
    Polygon polygon = null;
    private Insets insets = null;
    private Color color = Color.black;

    public EditableBorder(int size, Color color) {
      super();
      this.color = color;
      // Only the right inset is reserved, size pixels wide, so the text does not run under the
      // triangle.
      insets = new Insets(0, 0, 0, size);
      polygon = new Polygon(new int[]{ 0,      0,     -size },
                            new int[]{ -size,  0,    0 },
                            3);
    }

    public void paintBorder(Component c,
                            Graphics g, int x, int y, int w, int h) {
      Color oldColor = g.getColor();
      // the triangle is drawn relative to the lower right corner
      g.translate(w, h);
      g.setColor(color);
      g.drawPolygon(polygon);
      g.fillPolygon(polygon);
      g.setColor(oldColor);
    }
    
    public Insets getBorderInsets(Component c) {
      return insets;
    }
    public boolean isBorderOpaque() {
      return true;
    }
  }
}
