package com.obroren.efcm.laf.senz;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreePath;

/**
 * Tree UI that can hide the connecting legs of nodes implementing ISENZAttachedTreeNode.
 */
public class SENZTreeUI extends MetalTreeUI {
	/**
	 * Should the tree paint as attached
	 */
	private static boolean paintAsAttached = true;

	/**
	 * @return boolean
	 */
	public static boolean getPaintAsAttached() {
		return paintAsAttached;
	}

	/**
	 * @param paintAttached
	 */
	public static void setPaintAsAttached(boolean paintAttached) {
		paintAsAttached = paintAttached;
	}

    /**
     * @param tree the component for which the TreeUI will be created
     * @return the ComponentUI.
     */
    public static ComponentUI createUI(JComponent tree) {
        return new SENZTreeUI();
    }

	/**
	 * Skips the horizontal leg for attached nodes when painting as attached.
	 *
	 * @param g Graphics object to paint the Component legs
	 * @param clipBounds The Component's clip bounds
	 * @param insets The Component's insets
	 * @param bounds The Component's bounds
	 * @param path The Component's <code>TreePath</code> object
	 * @param row The Component's row
	 * @param isExpanded If the component is expanded
	 * @param hasBeenExpanded If the component has been expanded
	 * @param isLeaf If the component is a leaf
	 **/
	protected void paintHorizontalPartOfLeg(
		Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds,
		TreePath path, int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {
		// if paint attached and the last component is a SENZAttachedTreeNode, don't call
		// super
		if(paintAsAttached && path.getLastPathComponent() instanceof ISENZAttachedTreeNode) {
			// Attached nodes get no horizontal leg, so they look joined to their parent row.
			return;
		} else {
			super.paintHorizontalPartOfLeg(
				g, clipBounds, insets, bounds, path, row, isExpanded, hasBeenExpanded, isLeaf);
		}
	}

	/**
	 * Returns the path to the last child that is not an attached node
	 * (when painting as attached).
	 */
	protected TreePath getLastChildPath(TreePath parentPath) {
		// Scans the children from last to first and skips attached nodes, so the vertical leg
		// stops at the last non-attached child.
		if(treeModel != null) {
			int childCount = treeModel.getChildCount(parentPath.getLastPathComponent());
			Object node = null;

			while(childCount > 0) {
				node = treeModel.getChild(parentPath.getLastPathComponent(), --childCount);

				//If we're not painting as attached or this is not an
				//attached node, then this is the node we should be looking for
				if(! paintAsAttached || ! (node instanceof ISENZAttachedTreeNode)) {
					return parentPath.pathByAddingChild(node);
				}
			}
		}

		// Null when there is no model, no children, or every child is attached while painting as
		// attached.
		return null;
	}
}
