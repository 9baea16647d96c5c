/*
 * Draws Metal trees in which, while a static flag is set, nodes of type ISENZAttachedTreeNode get
 * no horizontal leg and are left out when the last child of a parent is looked up. That lookup
 * feeds the superclass's vertical leg painting, so the vertical line stops at the last child that
 * is not attached.
 */
package com.brilatra.common.laf.senz;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreePath;

public class SENZTreeUI extends MetalTreeUI {
    
    /**
     * Static, so one setting covers every tree using this UI; it is read during each paint.
     */
    private static boolean paintAsAttached=true;
    
    public static boolean getPaintAsAttached() { 
        return paintAsAttached; 
    }
    
    /** Default is <tt>true</tt>
     * @param paintAttached Set this to true if you want the legs to be 
     *                      painted (not painted) when user objects implementing
     *                      the ISENZAttachedTreeNode interface become parent 
     *                      nodes
     */
    
    public static void setPaintAsAttached(boolean paintAttached) { 
        // No repaint is triggered, so trees already on screen show the change only when next
        // painted.
        paintAsAttached=paintAttached;
        
    }
    
    public static ComponentUI createUI( JComponent c ) {
        return new SENZTreeUI();
    }
    
    /** Skips the horizontal leg for nodes implementing ISENZAttachedTreeNode
     * while paintAsAttached is set.*/
    protected void paintHorizontalPartOfLeg(Graphics g, Rectangle clipBounds,
                                            Insets insets, Rectangle bounds,
                                            TreePath path, int row,
                                            boolean isExpanded,
                                            boolean hasBeenExpanded,
                                            boolean isLeaf) {
        if (paintAsAttached &&
            path.getLastPathComponent() instanceof ISENZAttachedTreeNode)
            return;
        super.paintHorizontalPartOfLeg(g, clipBounds, insets, bounds, path, row,
                         isExpanded, hasBeenExpanded, isLeaf);
    }
    
    /**
     * Walks the children from last to first and returns the path to the first one found that is
     * not attached, or to the last child when the flag is off. It returns null with no model, no
     * children, or only attached children. With children A, B and C where B and C are attached, C
     * and B are skipped and the path to A is returned.
     */
    protected TreePath getLastChildPath(TreePath parent) {
        if( treeModel != null ) {
            int        count = treeModel.getChildCount(parent.
                                                   getLastPathComponent());
            
            if(count > 0) {
                TreePath       lastPath = null;
                Object         lastPathComponent = parent.getLastPathComponent();
                
                do {
                    // The pre-decrement turns the count into an index, so the first child read is
                    // at count minus one.
                    Object  child = treeModel.getChild(lastPathComponent,
                                                       --count);
                    
                    if (!paintAsAttached || !
                        (child instanceof ISENZAttachedTreeNode)) {
                        lastPath = parent.pathByAddingChild(child);
                        break;
                    }
                    
                    
                } while (count > 0);
                // Still null if the loop passed over every child because all were attached.
                return lastPath;
            }
        }
        return null;
    }    
    
}
