package com.obroren.common.ui.tree;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.actions.CollapseAllAction;
import com.obroren.common.ui.actions.CopyCellAction;
import com.obroren.common.ui.actions.ExpandAllAction;
import com.obroren.common.ui.actions.TreeSearchAction;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class implements a MouseListener that will respond to
 * mouse events, and cause the customMenu or DefaultMenu to appear
 * accordingly.  It also registers keyboard actions on the tree.
 *
 */

public class BTreeListener extends MouseAdapter {
	  public static final String STR_DEFAULT_MENU_NAME = ResourceManager.getString(CommonStrings.BTreeListener_DEFAULT_MENU_NAME);
	  
	  private CopyCellAction copyCellAction;
      private TreeSearchAction findAction;
      private CollapseAllAction collapseAllAction;
      private ExpandAllAction expandAllAction;
      protected TreeMenuOptions options = new TreeMenuOptions();
     
      /** Instance of JTree */
      protected JTree tree;
      
      /**
       * Creates a listener for the given tree, which must not be null.
       */
      public BTreeListener(JTree tree) {
              if (tree == null)
                      throw new IllegalArgumentException("Tree object cann't be null.");
              this.tree = tree;
      }
      
      public BTreeListener(JTree tree, TreeMenuOptions options) {
		this(tree);
		this.options = options;
      }
      
      /**
       * Registers Keys to Actions and inserts the action into the KeyMap of the tree.
       */
      public void registerKeysToActions() {
      	// register find action
      	TreeSearchAction find_getFindAction = getFindAction();
      	if (find_getFindAction != null)
		      registerKeyboardAction(find_getFindAction, "Find", KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK, false)); //$NON-NLS-1$
      	
      	// register context menu action
      	final AbstractAction a = new AbstractAction() {
		    public void actionPerformed(final ActionEvent e) {
		        int anchorRow = tree.getLeadSelectionRow();
		        // With no lead selection the menu is built for row 0.
		        if (anchorRow == -1) anchorRow = 0;
		
		        Point pos = tree.getMousePosition();
		        final Rectangle bounds = tree.getRowBounds(anchorRow);
		        final Point pt = bounds != null ? new Point(bounds.x, bounds.y) : new Point(0, 0);
		        
		        // When the mouse is outside the tree, the menu opens at the anchor row instead.
		        if (pos == null) pos = new Point(pt);
		        // A synthetic release event at the row's top-left is built so the menu reflects
		        // that row even when the keyboard opened it.
		        final MouseEvent me = new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, pt.x, pt.y, 1, true);
		        final JPopupMenu menu = buildPopupMenu(me);
		        menu.show(tree, pos.x, pos.y);
		    }
		};
		registerKeyboardAction(a, "ContextMenu", KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0, false)); //$NON-NLS-1$
		// The context-menu key and Shift+F10 share the same action and command key.
		registerKeyboardAction(a, "ContextMenu", KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.SHIFT_MASK, false)); // Shift+F10 //$NON-NLS-1$
      }
      
      public void unregisterKeyboardActions() {
    	  // Only the Ctrl+F binding is removed here; the context-menu keys stay registered.
    	  if (getFindAction() != null)
		  unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK, false));
      }
     
      	public CopyCellAction getCopyCellAction() {
      		if (!options.showCopyCell) return null;
    		if (copyCellAction == null) copyCellAction = new CopyCellAction();
      		return copyCellAction;
      	}
      	
      	public void setCopyCellAction(CopyCellAction copyCellAction) {
      		this.copyCellAction = copyCellAction;
      	}
      
      	public TreeSearchAction getFindAction() {
      		if (!options.showSearch) return null;
    		if (findAction == null) {
    			findAction = new TreeSearchAction(getTree());
    			findAction.setRightAligned(false);
    		}
      		return findAction;
      	}
      	
      	public void setFindAction(TreeSearchAction findAction) {
      		final KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK, false);
      		// The key is bound to the new action before the field is replaced.
      		if (findAction != null)
      			registerKeyboardAction(findAction, "Find", key); //$NON-NLS-1$
      		else
      			unregisterKeyboardAction(key);
      		this.findAction = findAction;
      	}
      	
      	public CollapseAllAction getCollapseAllAction() {
      		if (!options.showCollapseAll) return null;
      		if (collapseAllAction == null) collapseAllAction = new CollapseAllAction(getTree());
      		return collapseAllAction;
      	}
      	
      	public void setCollapseAllAction(CollapseAllAction collapseAllAction) {
      		this.collapseAllAction = collapseAllAction;
      	}
      	public ExpandAllAction getExpandAllAction() {
      		if (!options.showExpandAll) return null;
      		if (expandAllAction == null) expandAllAction = new ExpandAllAction(getTree());
      		return expandAllAction;
      	}
      	
      	public void setExpandAllAction(ExpandAllAction expandAllAction) {
      		this.expandAllAction = expandAllAction;
      	}
      	
      	public JTree getTree() {
      		return tree;
      	}
      	/**
      	 * This method can be overridden to add a custom menu. When
      	 * there are other menu items in the popup menu, the custom
      	 * menu will be a sub menu located above the "default" menu
      	 * items. To change the location where the menu items
      	 * appear, override getDefaultMenu(). To get rid of the
      	 * default menu, return a custom menu. For no special menu
      	 * items, return null.
      	 */
      	public JMenu getCustomMenu(MouseEvent me) {
      		return null;
      	}
     
      /**
       * Builds the default menu with the copy cell, find, collapse all and
       * expand all items. Returns null if the default menu is turned off.
       */
      protected JMenu getDefaultMenu(MouseEvent me) {
      	if (!options.showDefaultMenu) return null;
      	
		JMenu menu = new JMenu(STR_DEFAULT_MENU_NAME);
		String name = getCellValue(me);
		String value = name != null ? name : ""; //$NON-NLS-1$
	
		// install copy cell action
		CopyCellAction copyCell_getCopyCellAction = getCopyCellAction();
		if (copyCell_getCopyCellAction != null && value != null)
		{
			copyCell_getCopyCellAction.setName(value);
			menu.add(copyCell_getCopyCellAction);
		}
	
		// Install Find menu item
		TreeSearchAction find_getFindAction = getFindAction();
		if (find_getFindAction != null)
		{
			find_getFindAction.install(getTree());
			menu.add(find_getFindAction);
		}
		
		// Collapse all
		CollapseAllAction collapseAll_getCollapseAllAction = getCollapseAllAction();
		if (collapseAll_getCollapseAllAction != null) {
			collapseAll_getCollapseAllAction.setEnable();
			menu.add(collapseAll_getCollapseAllAction);
		}
		
		// Expand all
		ExpandAllAction expandAll_getExpandAllAction = getExpandAllAction();
		if (expandAll_getExpandAllAction != null) {
			expandAll_getExpandAllAction.setEnable();
			menu.add(expandAll_getExpandAllAction);
		}
		
		return menu;
      }
     
      protected void registerKeyboardAction (Action action, String command_key, KeyStroke keystroke) {
    	  getTree().getInputMap().put(keystroke, command_key);
    	  getTree().getActionMap().put(command_key, action);
      }
      
      protected void unregisterKeyboardAction (KeyStroke keystroke) {
    	  ActionMap actionmap = getTree().getActionMap();
    	  InputMap inputmap = getTree().getInputMap();
    	  
    	  if (inputmap == null)
    		  return;
	  
    	  // The command key has to be read before the input map entry is removed, because the
    	  // action map is keyed by it.
    	  Object command_key = inputmap.get(keystroke);
    	  if (actionmap != null && command_key != null)
    		  actionmap.remove(command_key);
          inputmap.remove(keystroke);
      }

      /**
       * Show a popup menu if the mouse event is a "popup trigger".
       *
       *@pre e!=null
       */
      public void mousePressed(MouseEvent e) {
    	  // Press and release both go through one handler because platforms differ on which event
    	  // is the popup trigger.
    	  mouseReleased(e);
      }
      
      /**
       * Show a popup menu if the mouse event is a "popup trigger".
       *
       *@pre me!=null
       */
      public void mouseReleased(MouseEvent me) {
    	  if (!me.isPopupTrigger())
    		  return; // nothing to do
        		
    	  Point p = me.getPoint();
    	  TreePath path = tree.getPathForLocation(p.x, p.y);
    	  // Selection moves to the clicked row first so the menu and its actions work on that row;
    	  // a click on empty space clears the selection.
    	  tree.setSelectionPath(path);
    	  
    	  JPopupMenu menu = buildPopupMenu(me);
    	  menu.show(me.getComponent(), me.getX(), me.getY());
      }
      
      /** Retrieves the cell contents that the menu is required for. */
      protected String getCellValue(MouseEvent me) {
    	  JTree tree = (JTree) me.getSource();
    	  String value = null;
    	  try {
    		  int row = tree.getRowForLocation(me.getX(), me.getY());
    		  // Any failure, such as no row under the point, falls into the catch and gives null.
    		  Object val = tree.getPathForRow(row).getLastPathComponent();

    		  boolean isLeaf = false;
    		  if (val instanceof TreeNode)
    			  isLeaf = ((TreeNode)val).isLeaf();
    		  if(val == null)
    			  return null;
    		  value = val.toString();
    		  TreeCellRenderer tcr = tree.getCellRenderer();
    		  Component c = tcr.getTreeCellRendererComponent(tree, val, tree.isRowSelected(row), 
    				  tree.isExpanded(row), isLeaf, row, tree.hasFocus());
    		  // When the renderer is a DefaultTreeCellRenderer, its displayed text is used in
    		  // place of the value's toString.
    		  if (c instanceof DefaultTreeCellRenderer) {
    			  DefaultTreeCellRenderer dtcr = (DefaultTreeCellRenderer)c;
    			  value = dtcr.getText();
    		  }
    	  } catch (Exception exp) {
    		  return null;
    	  }

    	  return value;
      }

      
      /**
       * Build a contextual menu based on the location of the particular
       * mouse event.
       *
       *@pre me!=null
       */
      protected JPopupMenu buildPopupMenu(MouseEvent me) {
              JMenu tree_menu = getCustomMenu(me);
              JPopupMenu popup = new JPopupMenu();
              if (tree_menu == null) {
                      tree_menu = new JMenu();
              }
              
                // Install custom menu if requested
                if (tree_menu.getItemCount() != 0) {
                        popup = tree_menu.getPopupMenu();
                     }

              JMenu other = getDefaultMenu(me);
              if (other != null)
              {
                      final int count = popup.getComponentCount();
                      // A default menu goes after a separator when custom items exist, otherwise
                      // it becomes the whole popup.
                      if (count > 0)
                      {
                              popup.addSeparator();
                              popup.add(other);
                      }
                      else
                              popup = other.getPopupMenu();
              }
             
              return popup;
      }
}
