package com.obroren.common.ui.components;

import com.obroren.common.ui.listener.BCheckBoxListListener;
import com.obroren.common.ui.table.BSortedTable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * This class supports check box listing <br>
 * <p>
 * Features: <br>
 * - Displays a panel with a check box list. <br>
 * - Single click on the check box or double click on the item checks or unchecks it. <br>
 * - CheckBoxItem holds the check and enable status of its item. <br>
 * </p>
 *
 */
public class BCheckBoxList extends BList {

   /** The check box list */
   private JList listCheckBox = null;

   
   /**
    * Create basic check box list
    */
   public BCheckBoxList() {
      // The no-argument list starts with an empty check box column.
      this.listCheckBox = new JList();
      doInitialSetup();
   }


   /**
    * Create check box list with existing array of item
    */
   public BCheckBoxList(Object[] listData) {
      super(listData);
      // The check box column must hold exactly one item per data row, because the index is shared
      // between the two lists.
      createListCheckBox(listData.length);
      doInitialSetup();
   }


   /**
    * Create check box list with existing vector of item
    */
   public BCheckBoxList(Vector listData) {
      super(listData);
      createListCheckBox(listData.size());
      doInitialSetup();
   }


   /**
    * Get the list of check box list
    * @return JList for check box list
    */
   public JList getListCheckBox() {
      return this.listCheckBox;
   }


   /**
    * Specifies the array of items data
    */
   public void setListData(Object[] listData) {
      super.setListData(listData);
      // Each new data set replaces the check states, so earlier checks are lost.
      createListCheckBox(listData.length);
   }


   /**
    * Specifies the vector of items data
    */
   public void setListData(Vector listData) {
      setListData(listData, true);
   }


   /**
    * Specifies the vector of items data, with the option to disable the creation of check box
    */
   public void setListData(Vector listData, boolean renewCheckBox) {
      // With renewCheckBox false the old check box column is kept, so the caller must keep its
      // size equal to the new data size.
      super.setListData(listData);
      if (renewCheckBox) {
         createListCheckBox(listData.size());
      }
   }


   /**
    * Clears all the previously checked items
    */
   public void clearCheckBoxIndices() {
      // Disabled items keep their state when all items are cleared or selected.
      int listSize = listCheckBox.getModel().getSize();
      CheckBoxItem cbi;
      for (int i=0; i<listSize; i++) {
         cbi = (CheckBoxItem)listCheckBox.getModel().getElementAt(i);
         if (cbi.isEnabled()) {
            cbi.setChecked(false);
         }
      }
      listCheckBox.repaint();

      // Fired after the states change so listeners see the final values.
      firePropertyChange("deselectAll", false, true);
   }


   /**
    * Checked all the items
    */
   public void selectAllIndices() {
      int listSize = listCheckBox.getModel().getSize();
      CheckBoxItem cbi;
      for (int i=0; i<listSize; i++) {
         cbi = (CheckBoxItem)listCheckBox.getModel().getElementAt(i);
         if (cbi.isEnabled()) {
            cbi.setChecked(true);
         }
      }
      listCheckBox.repaint();

      firePropertyChange("selectAll", false, true);
   }


   /**
    * Set the check box at the specified indices
    */
   public void setSelectedCheckBoxIndices(int[] indices) {
      // Indices outside the list are not checked here and throw. Disabled items get checked too,
      // and nothing is repainted.
      for (int i = 0; i < indices.length; i++) {
         ((CheckBoxItem)listCheckBox.getModel().getElementAt(indices[i])).setChecked(true);
      }
   }


   /**
    * Set the check box at the specified indices to disable state
    */
   public void disableCheckBoxIndices(int[] indices) {
      CheckBoxItem s;
      for (int i = 0; i < indices.length; i++) {
         s = (CheckBoxItem)listCheckBox.getModel().getElementAt(indices[i]);
         if (s != null) {
            s.setEnabled(false);
         }
      }
   }


   /**
    * Gets the checked indices.
    *
    * @return an array of checked indices
    */
   public int[] getSelectedCheckBoxIndices() {
      // Worst-case buffer sized to the list, then trimmed to the number checked; an empty list
      // gives an empty array.
      int listSize = listCheckBox.getModel().getSize();
      int[] indices = new int[listSize];
      int idx = 0;

      for (int i=0; i<listSize; i++) {
        if (((CheckBoxItem)listCheckBox.getModel().getElementAt(i)).isChecked()) {
           indices[idx++] = i;
        }
      }

      int[] temp = new int[idx];
      System.arraycopy(indices, 0, temp, 0, idx);

      return temp;
   }


   /**
    * Returns true if the item at index is checked, else returns false.
    *
    * @param index the specified index
    * @return true or false, in term of check status
    */
   public boolean isCheckBoxSelected(int index) {
      return ((CheckBoxItem)listCheckBox.getModel().getElementAt(index)).isChecked();
   }


   /**
    * Returns true if all the items in the list are checked, else returns false.
    *
    * @return true or false, in term of check status
    */
   public boolean areAllCheckBoxesSelected() {
      // An empty list counts as fully selected and also as fully deselected.
      int listSize = listCheckBox.getModel().getSize();
      for (int i=0; i<listSize; i++) {
         if (!isCheckBoxSelected(i)) {
            return false;
         }
      }
      return true;
   }


   /**
    * Returns true if all the items in the list are unchecked, else returns false.
    *
    * @return true or false, in term of check status
    */
   public boolean areAllCheckBoxesDeselected() {
      int listSize = listCheckBox.getModel().getSize();
      for (int i=0; i<listSize; i++) {
         if (isCheckBoxSelected(i)) {
            return false;
         }
      }
      return true;
   }


   /**
    * Sets whether the item at index is checked.
    *
    * @param index the specified index
    * @param check check status
    */
   public void setCheckBoxSelection(int index, boolean check) {
      ((CheckBoxItem)listCheckBox.getModel().getElementAt(index)).setChecked(check);
   }


   /**
    * Returns true if the item at index is enabled, else returns false.
    *
    * @param index the specified index
    * @return true or false, in term of enable status
    */
   public boolean isCheckBoxEnabled(int index) {
      return ((CheckBoxItem)listCheckBox.getModel().getElementAt(index)).isEnabled();
   }


   /**
    * Set state for the item at index
    *
    * @param index the specified index
    * @param enable the enabled status
    */
   public void setCheckBoxEnabled(int index, boolean enable) {
      ((CheckBoxItem)listCheckBox.getModel().getElementAt(index)).setEnabled(enable);
   }


   /**
    * Gets the complete check list
    *
    * @return the complete check list
    */
   public JScrollPane getCheckBoxList() {
      // The check box list is the row header and this list is the view, so both scroll together;
      // the fixed cell heights keep their rows in line.
      JScrollPane jScrollPane = new JScrollPane();
         
      jScrollPane.setRowHeaderView(this.listCheckBox);
      jScrollPane.setViewportView(this);
      this.setBorder(BorderFactory.createEmptyBorder());
      this.setFixedCellHeight(20);
      this.listCheckBox.setFixedCellHeight(this.getFixedCellHeight());
      this.listCheckBox.setFixedCellWidth(20);

      return jScrollPane;
   }

   
    /**
     * Internal method to initialize and set behavior for certain functionality
     */
    protected void initialize() 
    {
        // attach the check box list context menu listener
        listContextMenuListener = new BCheckBoxListListener(this);
        // Replaces the context-menu listener field of the parent with the check box variant.
        addMouseListener(listContextMenuListener);
    }


   /**
    * Creates check box list for all the items
    *
    * @param listSize the size of the list
    */
   private void createListCheckBox(int listSize) {
      // The JList is made once and its data replaced on each rebuild, so the renderer and mouse
      // listener added in doInitialSetup stay on it and the scroll pane keeps showing it.
      if (this.listCheckBox == null) {
         this.listCheckBox = new JList(buildCheckBoxItems(listSize));
      } else {
         this.listCheckBox.setListData(buildCheckBoxItems(listSize));
      }
   }


   /**
    * Internal method that performs the initial setup of the check box list
    */   
   private void doInitialSetup() {
       
      // Double clicks on the text rows toggle the check state. Single clicks are left to normal
      // selection.
      addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (!isEnabled()) {
                    return;
                }
                
                // Clicks other than double clicks are ignored here.
                if (e.getClickCount() != 2) {
                    return;
                }

                int index = locationToIndex(e.getPoint());
                // locationToIndex returns -1 for an empty list.
                if (index < 0) {
                    return;
                }

                CheckBoxItem cbi = (CheckBoxItem) listCheckBox.getModel().getElementAt(index);
                if (cbi.isEnabled()) {
                    cbi.setChecked( !cbi.isChecked() );
                    listCheckBox.repaint();
                }
            }
         } );

      this.listCheckBox.setCellRenderer(new CheckBoxRenderer());
      this.listCheckBox.addMouseListener(new MouseAdapter() {
            
            public void mouseClicked(MouseEvent e) {
                if (!isEnabled()) {
                    return;
                }

                int index = listCheckBox.locationToIndex(e.getPoint());
                if (index < 0) {
                    return;
                }
                
                CheckBoxItem cbi = (CheckBoxItem) listCheckBox.getModel().getElementAt(index);
                if (cbi.isEnabled()) {
                    cbi.setChecked( !cbi.isChecked() );
                    // Clicking a check box also selects its row, so the two lists stay in step.
                    setSelectedIndex(index);
                    listCheckBox.repaint();
                }
            }
         } );
   }

   /**
    * Builds and returns an array of CheckBoxItems, based on the specified parameter
    * @param size The size of the array.
    * @return The new array of objects.
    */
   private CheckBoxItem[] buildCheckBoxItems(int size) {
      CheckBoxItem[] items = new CheckBoxItem[size];
      for (int i=0; i<size; i++) {
         items[i] = new CheckBoxItem();
         // New items take the list's current enabled state at build time.
         items[i].setEnabled(BCheckBoxList.this.isEnabled());
      }
      return items;
   }

   /**
    * Inner class that represents an item in this checkbox list.
    */
   class CheckBoxItem {
      private boolean isChecked = false;
      private boolean isEnabled;

      public CheckBoxItem() {
      }

      public boolean isChecked() {
         return isChecked;
      }

      public void setChecked(boolean value) {
         isChecked = value;
      }

      public boolean isEnabled() {
         return isEnabled;
      }

      public void setEnabled(boolean value) {
         isEnabled = value;
      }
   }

   /**
    * Inner class that renders list items with alternating row stripes
    */
   class RowStripeRenderer extends DefaultListCellRenderer {
         /**
          * Not installed by this class. It greys out rows whose check box is disabled and stripes
          * odd rows that are not selected.
          */
         public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
         
         JLabel c = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
         c.setEnabled(isCheckBoxEnabled(index));
         
         // Stripe
         if ((index % 2 != 0) && (!isSelected)) {
            c.setBackground(BSortedTable.TABLE_ROW_ALTERNATE_COLOR);
         }
         
         return c;
      }
   }
   
   /**
    * Inner class that renders check box list
    */
   class CheckBoxRenderer extends JCheckBox implements ListCellRenderer {
      public CheckBoxRenderer() {
         setBackground(UIManager.getColor("List.textBackground"));
         setForeground(UIManager.getColor("List.textForeground"));
      }

      public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
         // Shows the model's check state; the list selection does not affect the box.
         setSelected(((CheckBoxItem) value).isChecked());
         setEnabled(((CheckBoxItem) value).isEnabled());
         return this;
      }
   }
}
