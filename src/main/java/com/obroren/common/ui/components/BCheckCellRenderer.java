package com.obroren.common.ui.components;

import com.obroren.common.ui.table.BTableCellRenderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * The CheckBox renderer used by the table
 *
 */
public class BCheckCellRenderer extends JCheckBox implements TableCellRenderer {

   /**
    * The border for an unselected cell
    */
   private static Border _noFocusBorder = null;


   /**
    * Create the table cell renderer with its appearance
    */
   public BCheckCellRenderer() {
      super();
      // The static border is reassigned each time a renderer is built, so all instances share the
      // last one.
      _noFocusBorder = new EmptyBorder(1, 2, 1, 2);
      setOpaque(true);
      setBorder(_noFocusBorder);
      setHorizontalAlignment(JCheckBox.CENTER);
   }

   /**
    * Return the component that will be used to paint the cell. 
    * @param table the JTable that is asking the renderer to paint.
    * @param value the value of the cell to be rendered; a Boolean sets the check state.
    * @param isSelected true if the cell is to be rendered with the selection highlighted; otherwise false 
    * @param hasFocus true if the cell has the focus
    * @param row 	the row index of the cell being drawn
    * @param column the column index of the cell being drawn
    * @return the component used for drawing the cell
    */
   public Component getTableCellRendererComponent(JTable  table,
                                                  Object  value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int     row,
                                                  int     column)
   {
      // A non-Boolean value leaves the state from the previous cell that used this renderer.
      if (value instanceof Boolean) {
         setSelected(((Boolean) value).booleanValue());
      }
      
      // Colours and border come from the shared table renderer, so checkbox cells match the text
      // cells next to them.
      super.setForeground(BTableCellRenderer.getCellForeground(table, isSelected, hasFocus, row, column));
      super.setBackground(BTableCellRenderer.getCellBackground(table, isSelected, hasFocus, row, column));
      
      setFont(table.getFont());
      setBorder(BTableCellRenderer.getCellBorder(table, hasFocus, row, column));
      // Without this call, JCheckBox does not paint the border that was just set.
      setBorderPainted(true);

      return this;
   }
}
