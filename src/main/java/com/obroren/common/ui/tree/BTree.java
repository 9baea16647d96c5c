/*
 * Extends JTree with a context menu opened by mouse or keyboard, and with a hover tip window for
 * rows that the visible area cuts off. Every constructor ends in initialize, which installs the
 * tip listeners and a BTreeListener that holds this tree's own TreeMenuOptions object, so the
 * show* setters change the menus built afterwards. The tip logic keeps two linked fields: stripRow
 * is -1 exactly while popup is null. Moving the mouse to another row disposes the current tip, and
 * if that row overflows the visible area it opens a window that paints only the hidden part of the
 * cell.
 */
package com.obroren.common.ui.tree;

import com.obroren.common.ui.layout.EqualsLayout;
import com.obroren.common.ui.panel.BPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class BTree extends JTree {

	  /**
	   * Shared by reference with the listener created in initialize, which reads these flags each
	   * time it builds a menu.
	   */
	  TreeMenuOptions treeMenuOptions = new TreeMenuOptions();
      private BTreeListener treeContextMenuListener;
    
      /**
       * Row the current tip was opened for, or -1 when no tip is showing; set only together with
       * popup.
       */
      private int stripRow = -1;
      private JWindow popup;

      /**
       * The search action is shown by default.
       * See {@link #BTree(boolean)}
       */
      public BTree() {
            this(true);
      }

      public BTree(TreeNode root) {
            super(root);
            initialize();
      }

      public BTree(Vector value) {
            super(value);
            initialize();
      }

      public BTree(Vector value, boolean show_search_action) {
            super(value);
            initialize(show_search_action);
      }
      
      /**
       * The implicit super() here is JTree's no-argument constructor, so this tree starts with
       * JTree's sample model.
       */
      public BTree(boolean show_search_action) {
            initialize(show_search_action);
      }
      
      /**
       * The search action is shown by default.
       * See {@link #BTree(TreeModel, boolean)}
       */
      public BTree(TreeModel model) {
      	this(model, true);
      }
      
      public BTree(TreeModel model, boolean show_search_action) {
            super(model);
            initialize(show_search_action);    
      }

      /**
       * Creates a borderless JScrollPane that shows this tree in its viewport.
       */
      public JScrollPane createScrollPane() {
    	  JScrollPane sp = new JScrollPane();
    	  sp.setMinimumSize(new Dimension(150, 25));
    	  sp.setViewportView(this);
    	  sp.setBorder(BorderFactory.createEmptyBorder());
    	  return sp;
      }
      
      public void setSearchable(boolean show_search_action) {
              // Only flips the shared flag: the next menu reflects it, but a Ctrl+F binding that
              // was already registered stays in the tree's input map.
              treeMenuOptions.showSearch = show_search_action;
      }
      public void disableSearch() {
    	  setSearchable(false);
      }
      
      public void showCopyCell(boolean showCopyCell) {
    	  this.treeMenuOptions.showCopyCell = showCopyCell;
      }
      
      public void showExpandAll(boolean showExpandAll) {
    	  this.treeMenuOptions.showExpandAll = showExpandAll;
      }
      
      public void showCollapseAll(boolean showCollapseAll) {
    	  this.treeMenuOptions.showCollapseAll = showCollapseAll;
      }
      
      public Action getFindAction() {
    	  // Returns null while search is off, because the listener creates its find action only
    	  // when showSearch is set.
    	  return treeContextMenuListener.getFindAction();
      }
      
      protected void initialize() {
            initialize(true);
      }
      
      protected void initialize(boolean show_search_action) {
      	initializeTip();
      	
      	// The listener is built with the shared options before the search flag is set, and the
      	// flag must be set before registerKeysToActions, which binds Ctrl+F only when a find
      	// action exists.
      	treeContextMenuListener = new BTreeListener(this, treeMenuOptions);      	
      	setSearchable(show_search_action);
      	addMouseListener(treeContextMenuListener);
      	
      	treeContextMenuListener.registerKeysToActions();
      }
      
      public final void uninstallTreeContextMenuListener() {
    	  // Only the mouse listener and the Ctrl+F binding are removed, and Ctrl+F only while
    	  // search is on; the context-menu keys stay bound until a new listener binds over the
    	  // same command name.
    	  removeMouseListener(treeContextMenuListener);
          treeContextMenuListener.unregisterKeyboardActions();
      }
      
      public void installTreeContextMenuListener(BTreeListener tcml) {
    	  // Detaching the old listener first stops it from building its own menu alongside the new
    	  // one; registerKeysToActions then rebinds ContextMenu and, if the new listener's options
    	  // allow search, Find.
    	  uninstallTreeContextMenuListener();
    	  
    	  addMouseListener(tcml);
    	  treeContextMenuListener = tcml; 
    	  treeContextMenuListener.registerKeysToActions();          
          }
      
      /**
       * This will return the JScrollPane *if* one exists for the
       * specified component. If one does not exist, this will return null.
       *
       *@pre comp!=null
       */
      public static JScrollPane getJScrollPane(JComponent comp) {
            // Walks up the parent chain, so the result is null when comp is not inside a scroll
            // pane.
            return (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, comp);
      }
      
      /**
       * Shows a tip window with the full cell when the row under the mouse
       * does not fit in the visible area.
       */
      private void initializeTip() {
              addMouseMotionListener(new MouseMotionAdapter() {
                      public void mouseMoved(MouseEvent me) {
                              final Point eventPoint = new Point(me.getX(), me.getY());
                              final int row = BTree.this.getRowForLocation(eventPoint.x, eventPoint.y);
                              // Moving within the row that already has a tip does nothing; since
                              // stripRow stays -1 while no tip shows, rows that fit are rechecked
                              // on every move.
                              if(row != stripRow) {
                                      if(popup != null)
                                              clearCurrentPopup();
                                      if(row != -1) {
                                              final TreePath treePath = BTree.this.getPathForRow(row);
                                              final Object value = treePath.getLastPathComponent();
                                              final Rectangle realRowBounds = BTree.this.getRowBounds(row);
                                              Rectangle visibleRect = null;
                                              final JScrollPane sp = BTree.getJScrollPane(BTree.this);
                                              if(sp != null) {
                                                      final Point viewPos = sp.getViewport().getViewPosition();
                                                      // The rectangle runs from the tree's origin to the
                                                      // far edge of the viewport, in tree coordinates: a
                                                      // viewport 150 wide scrolled 40 to the right gives
                                                      // width 190, and x and y are zeroed below to match.
                                                      visibleRect = sp.getBounds();
                                                      final Rectangle r1 = sp.getViewport().getVisibleRect();
                                                      visibleRect.width = r1.width + viewPos.x;
                                                      visibleRect.height = r1.height + viewPos.y;
                                              } else
                                                      visibleRect = BTree.this.getBounds();
                                              visibleRect.x = 0;
                                              visibleRect.y = 0;
                                              // Only a row whose bounds stick out of that area
                                              // gets a tip.
                                              if(!visibleRect.contains(realRowBounds)) {
                                                      final Point popupPoint = new Point(visibleRect.width, realRowBounds.y);
                                                      SwingUtilities.convertPointToScreen(popupPoint, BTree.this);             
                                                      // xOffset is the part of the row already on screen.
                                                      // For a row at x 20 and width 200 with a visible
                                                      // width of 150, xOffset is 130, and the tip is 70
                                                      // wide, placed at x 150 on the row's y in screen
                                                      // coordinates.
                                                      final int xOffset = visibleRect.width-realRowBounds.x;
                                                      final Dimension dimensions = new Dimension(realRowBounds.width-xOffset,realRowBounds.height);
                                                      stripRow = row;
                                                      popup = createPopup(BTree.this, value, popupPoint, dimensions, xOffset);
                                                      popup.setVisible(true);
                                              }                        
                                      }
                              }
                      }
              });
             
              addMouseListener(new MouseAdapter() {
                      public void mousePressed(MouseEvent e2) {
                              // Repaints so the tip matches any change in selection state that the
                              // press causes, since paint reads isRowSelected.
                              if(popup != null)
                                      popup.repaint();
                      }
                      public void mouseExited(MouseEvent e2) {
                              // Leaving the tree always removes the tip.
                              clearCurrentPopup();
                      }            
              });
      }
      
      private void clearCurrentPopup() {
              if(popup != null) {
                      popup.getContentPane().removeAll();
                      popup.setVisible(false);
                      popup.dispose();
                      popup = null;
              }
              // Resetting here lets the same row open a tip again on the next move.
              stripRow = -1;
      }
      
      private JWindow createPopup(Container refComp, Object value, Point location, Dimension dimensions, int xOffset) {
              final JWindow w = new TreeTipWindow(refComp, value, xOffset);
              w.setBackground(refComp.getBackground());            
              w.setLocation(location);
              w.setSize(dimensions);
              return w;
      }

      /**
       * Borderless window that paints the tree's renderer for one value, shifted left by xOffset
       * so that it continues the cut-off row.
       */
      private class TreeTipWindow extends JWindow {
              private int xOffset;
              private Container refComponent;
              private Object value;
              public TreeTipWindow(Container refComp, Object value, int xOffset) {
                      this.refComponent = refComp;
                      this.value = value;
                      this.xOffset = xOffset;
                     
                      // The rendererPane field initializer runs before this constructor body
                      // despite being declared below, so it is not null here.
                      getContentPane().add(rendererPane);
                     
                      setBackground(BTree.this.getBackground());
                      setForeground(BTree.this.getForeground());
                     
                      setFont(BTree.this.getFont());
                      rendererPane.setFont(BTree.this.getFont());
                     
              }
             
              CellRendererPane rendererPane = new CellRendererPane();
              public void paint(Graphics g) {
                      super.paint(g);
                      final Dimension size = getSize();
                		g.setColor(BTree.this.getBackground());
        	            g.fillRect(0,0,size.width,size.height);

        	            // The cell is rendered with the selection and expansion state of stripRow,
        	            // the row the tip belongs to.
        	            final Component c = BTree.this.getCellRenderer().getTreeCellRendererComponent(BTree.this, this.value, BTree.this.isRowSelected(stripRow), BTree.this.isExpanded(stripRow), BTree.this.getModel().isLeaf(this.value), stripRow, hasFocus());
                              
                      // Painting at x -xOffset with the width grown by xOffset pushes the part
                      // already visible in the tree off the left edge, so only the remainder lands
                      // in the window.
                      rendererPane.paintComponent(g, c, this.refComponent, -xOffset, 0, size.width+xOffset, size.height);
                              
                      // Black lines frame the top, bottom and right; the left side stays open
                      // where the tip meets the tree row.
                      g.setColor(Color.black);
                      g.drawLine(0,0,size.width-1,0);
                      g.drawLine(0,size.height-1,size.width-1,size.height-1);
                      g.drawLine(size.width-1,0,size.width-1,size.height-1);
                      // CellRendererPane.paintComponent adds the component to the pane, so it is
                      // taken out again after each paint.
                      rendererPane.removeAll();
              }
      }
     
      /**
       * Does nothing here; subclasses override it to add items.
       */
      public void addToPopupMenu (JPopupMenu popup) {
      	// Hook to be implemented in the sub classes
      }
      
      public JPanel getTreeWithCustomHeader() {
      	JPanel p = new JPanel(new BorderLayout());
      	// Uses a new default JScrollPane, not the borderless one from createScrollPane.
      	p.add(BorderLayout.CENTER,new JScrollPane(this));
      	return p;
      }
      
      /** Builds a custom header JPanel with an EqualsLayout and a light gray
       * bottom border.
       */
      public JPanel createCustomHeaderPanel() {
    	  BPanel p = new BPanel();
    	  p.setLayout(new EqualsLayout(3));
    	  p.setBorder(BorderFactory.createMatteBorder(0, 0, 1,0, Color.LIGHT_GRAY));
    	  return p;
      }
      
      public static void main(String[] args) {
              // Demo window showing JTree's sample model inside an 80-pixel empty border.
              final BTree t = new BTree();
              t.setBorder(BorderFactory.createEmptyBorder(80, 80, 80, 80));
              final JFrame f = new JFrame();
              f.getContentPane().add(t);
              f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
              f.pack();
              f.setVisible(true);
      }
}
