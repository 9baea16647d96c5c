package com.obroren.common.ui.components;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * ListCellRenderer with checkbox selection support.
 * It wraps a delegate renderer and shows a checkbox whose state
 * follows the given ListSelectionModel.
 * <p>
 * Usage example:
 * <pre><code>
 * ListCellRenderer cr = new MyRenderer();
 * ListSelectionModel sm = new DefaultListSelectionModel();
 * 
 * list.setCellRenderer(new BCheckListCellRenderer(cr, sm));
 * </code></pre>
 */
public class BCheckListCellRenderer extends JPanel implements ListCellRenderer {
   private ListCellRenderer delegate;
   private ListSelectionModel selectionModel;
   /**
    * One check box is shared and reconfigured for every cell.
    */
   private JCheckBox checkBox = new JCheckBox();
   
   public BCheckListCellRenderer(ListCellRenderer delegate, ListSelectionModel selectionModel) {
      this.delegate = delegate;
      this.selectionModel = selectionModel;
      
      setLayout(new BorderLayout());
      setOpaque(false);
      checkBox.setOpaque(false);
   }
   
   public Component getListCellRendererComponent(
      JList list, 
      Object value, 
      int index, 
      boolean isSelected, 
      boolean cellHasFocus
   ) {
      Component component = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      checkBox.setEnabled(list.isEnabled());
      // The check state comes from the separate selection model, not the list's own selection.
      checkBox.setSelected(selectionModel.isSelectedIndex(index));
      // Children are cleared first because the delegate may return a different component on each
      // call.
      removeAll();
      add(checkBox, BorderLayout.WEST);
      add(component, BorderLayout.CENTER);
      return this;
   }
}
