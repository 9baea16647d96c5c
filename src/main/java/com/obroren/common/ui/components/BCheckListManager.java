package com.obroren.common.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Manages checkbox selection of a JList.
 * <p>
 * The manager installs a BCheckListCellRenderer on the list and keeps its own
 * ListSelectionModel for the checked items, separate from the list selection.
 * Clicking on the checkbox area of an item or pressing space toggles the item.
 * <p>
 * Usage example:
 * <pre><code>
 * BCheckListManager manager = new BCheckListManager(list);
 * ListSelectionModel checked = manager.getSelectionModel();
 * </code></pre>
 */
public class BCheckListManager extends MouseAdapter implements ListSelectionListener, ActionListener {
   private ListSelectionModel selectionModel = new DefaultListSelectionModel(); 
   private JList list = new JList();
   /**
    * The click area for toggling equals the width of a default check box, measured from the left
    * edge of the cell.
    */
   private int hotspot = new JCheckBox().getPreferredSize().width;
   
   public BCheckListManager(JList list) {
      this.list = list;
      list.setCellRenderer(new BCheckListCellRenderer(list.getCellRenderer(), selectionModel));
      // Space toggles the item that has the list selection. With no selection the index is -1 and
      // the call does nothing.
      list.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);
      list.addMouseListener(this);
      selectionModel.addListSelectionListener(this);
   }
   
   public ListSelectionModel getSelectionModel() {
      return selectionModel;
   }
   
   public void mouseClicked(MouseEvent e) {
      int index = list.locationToIndex(e.getPoint());
      
      if (index < 0) {
         return;
      }
         
      // only clicks on the checkbox area toggle the item
      if (e.getX() > list.getCellBounds(index, index).x + hotspot) {
         return;
      }
       
      toggleSelection(index);
   }
   
   public void valueChanged(ListSelectionEvent e) {
      // Repaints only the changed rows so the check boxes show the new state.
      list.repaint(list.getCellBounds(e.getFirstIndex(), e.getLastIndex()));
   }
   
   public void actionPerformed(ActionEvent e) {
      toggleSelection(list.getSelectedIndex());
   }
   
   private void toggleSelection(int index) {
      if (index < 0) {
         return;
      }
      
      // Toggles a single index while leaving the other checked items as they are.
      if (selectionModel.isSelectedIndex(index)) {
         selectionModel.removeSelectionInterval(index, index);
      } else {
         selectionModel.addSelectionInterval(index, index);
      }
   }
}
