/*
 * Renders one table column's header as a check box beside a text label and keeps the box in step
 * with the column. The box shows checked only when every row holds Boolean true, and toggling it
 * writes that state into every row. The table and the model column index given at construction are
 * shared by rendering, selection and hit testing. When the sorting flag is set and the table is a
 * BSortedTable, the label also shows the sorter's header icon; doSelection clears that flag after
 * clicking the box.
 */
package com.obroren.common.ui.table;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class BCheckBoxHeader extends JPanel implements TableCellRenderer
{
  protected JTable       table;
  /**
   * Model index of the column; each use converts it to a view index first.
   */
  protected int          column;
  protected boolean      sortingChanged = false;
  protected JCheckBox    checkBox;
  protected JLabel       label;

  public BCheckBoxHeader(JTable table, int column)
  {
    checkBox = new JCheckBox(new AbstractAction() 
                             {
                               public void actionPerformed(ActionEvent evt)
                               {
                                 JCheckBox cb = (JCheckBox)evt.getSource(); 
                                 selectAll(cb.isSelected());
                               }
                             });
    label = new JLabel();
    this.table = table;
    this.column = column;
    // The check box gets zero horizontal weight, so it keeps its own width at the west edge, while
    // the label with weight 1 takes the remaining space.
    this.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 0.0;
    this.add(checkBox, c);
    c.weightx = 1.0;
    this.add(label, c);
    this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
  }

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected, 
                                                 boolean hasFocus, 
                                                 int r, 
                                                 int c) 
  {
    if (table != null) {
      JTableHeader header = table.getTableHeader();
      if (header != null) {
        label.setForeground(header.getForeground());
        label.setBackground(header.getBackground());
        label.setFont(header.getFont());
        // always refresh the checkBox
        checkBox.setSelected(isAllSelected());
        header.repaint();
      }
      label.setText((value == null) ? "" : value.toString());
      // The icon is only set while the flag is on; when the flag is off, the label keeps whatever
      // icon it last had.
      if (sortingChanged && table instanceof BSortedTable) {
        BTableSorter sorter = ((BSortedTable)table).getTableSorter();
        label.setHorizontalAlignment(JLabel.LEFT);
        label.setHorizontalTextPosition(JLabel.LEFT);
        int index = table.convertColumnIndexToModel(c);
        label.setIcon(sorter.getHeaderRendererIcon(index, 7));
      }
    }
    return this;
  }

  public void setSortingChanged(boolean changed)
  {
    sortingChanged = changed;
  }
  
  /**
   * doClick toggles the box and fires its action, so every row is written before the sorting flag
   * is cleared.
   */
  public void doSelection()
  {
    checkBox.doClick();
    setSortingChanged(false);
  }

  /**
   * Sets every row of this header's column to <code>select</code>.
   */
  private void selectAll(boolean select) 
  {
    int columnIndex = table.convertColumnIndexToView(column);
    BTableSorter sorter = null;
    int indexes [] = null;
    if (table instanceof BSortedTable) {
      sorter = ((BSortedTable)table).getTableSorter();
      indexes = new int[table.getRowCount()];
      // Row indexes are first mapped to model indexes for all rows, then each one is mapped back
      // with viewIndex in the write loop below.
      for (int i = 0; i < table.getRowCount(); i++) 
        indexes[i] = sorter.modelIndex(i);    
    }
    for (int r = 0; r < table.getRowCount(); r++) {
      int vr = sorter == null ? r : sorter.viewIndex(indexes[r]);
      table.setValueAt(select, vr, columnIndex);
    }
  }

  private boolean isAllSelected() 
  {
    // An empty table shows the box unchecked. A null or non-Boolean cell makes the cast or
    // unboxing throw, which is caught and also reported as not all selected.
    if (table.getRowCount() == 0) 
      return false;
    try {
      // assumes that column values are of type Boolean!
      int columnIndex = table.convertColumnIndexToView(column);
      for (int r = 0; r < table.getRowCount(); r++) {
        if (! ((Boolean) table.getValueAt(r, columnIndex)).booleanValue()) 
          return false;
      }
    }
    catch (Exception e) {return false;}
    return true;
  }
  
  public boolean insideCheckBox(MouseEvent evt)
  {
    Point mouse = evt.getPoint();
    JTableHeader header = (JTableHeader)evt.getSource();
    Rectangle headerBounds = header.getHeaderRect(table.convertColumnIndexToView(column));
    Rectangle checkBoxBounds = checkBox.getBounds();
    Insets insets = checkBox.getInsets();
    // Check box bounds are relative to this panel, so adding the column's header rectangle gives
    // header coordinates, and the insets are then trimmed. For example, header x 100, box x 2,
    // left inset 4, width 20 and right inset 4 give x 106 and width 12.
    int x = headerBounds.x + checkBoxBounds.x + insets.left;
    int width = checkBoxBounds.width - insets.left - insets.right;
    int y = headerBounds.y + checkBoxBounds.y + insets.top;
    int height = checkBoxBounds.height - insets.top - insets.bottom;
    return new Rectangle(x, y, width, height).contains(mouse);    
  }
}
