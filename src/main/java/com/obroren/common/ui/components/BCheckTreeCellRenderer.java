/*
 * Tree cell renderer that puts a tristate check box to the left of whatever the wrapped renderer
 * returns. The check state comes from a BCheckTreeSelectionModel, looked up by the row's path. One
 * panel and one check box serve every row, so each call clears the panel and re-adds both children
 * in order.
 */
package com.obroren.common.ui.components;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * TreeCellRenderer with checkbox selection support.
 * It wraps a delegate renderer and shows a tristate checkbox that is checked
 * for selected paths, partially checked for partially selected paths and
 * unchecked otherwise.
 */
public class BCheckTreeCellRenderer extends JPanel implements TreeCellRenderer 
{
    private BCheckTreeSelectionModel selectionModel;
    private TreeCellRenderer delegate;
    private BTristateCheckBox checkBox = new BTristateCheckBox();
    
    public BCheckTreeCellRenderer(TreeCellRenderer delegate, BCheckTreeSelectionModel selectionModel) 
    {
        this.delegate = delegate;
        this.selectionModel = selectionModel;
        
        setLayout(new BorderLayout());
        setOpaque(false);
        checkBox.setOpaque(false);
    }
    
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) 
   {
      Component component = delegate.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
      
      // When the row has no path, the check box keeps the state left by the previously rendered
      // row.
      TreePath path = tree.getPathForRow(row);      
      if (path != null) 
      {
         if (selectionModel.isPathSelected(path, true)) 
         {
            checkBox.setState(Boolean.TRUE);
         } 
         else 
         {
            // Null is passed as the partial state; a path that is neither selected nor partially
            // selected shows unchecked.
            checkBox.setState(selectionModel.isPartiallySelected(path) ? null : Boolean.FALSE);
         }      
      }
      
      removeAll();
      add(checkBox, BorderLayout.WEST);
      add(component, BorderLayout.CENTER);
      return this;
   }
}
