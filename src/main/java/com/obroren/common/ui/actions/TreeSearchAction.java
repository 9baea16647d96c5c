/*
 * Searches a JTree for the inherited search action, then expands, scrolls to and selects the
 * matching path. changed chooses a start row one step past the lead selection, getNextMatch walks
 * the visible rows cyclically, and matches compares a node's text from
 * GuiUtility.getTreeNodeString with the pattern from getRegExPattern. Going forward, each visible
 * row is searched together with its whole subtree through TreeNode children, so hits inside
 * collapsed branches are found; going backward, only the visible row itself is tested.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.ui.util.GuiUtility;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A utility class for implementing tree searches.
 *
 */
public class TreeSearchAction extends SearchAction {

    public TreeSearchAction(JComponent searchableComponent) {
        super(searchableComponent);
    }

    @Override
    protected boolean changed(JComponent comp, String searchText, Position.Bias direction) {
        JTree tree = getTree(comp);

        boolean wrap = true;
        boolean found = false;

        int row = 0;
        int increment = 0;
        int rowCount = tree.getRowCount();

        if (rowCount == 0) {
            return false;
        }

        // A null direction leaves the step at 0, so the search starts at the lead row itself.
        if (direction != null) {
            increment = direction == Position.Bias.Forward ? 1 : -1;
        }

        int currentRow = tree.getLeadSelectionRow();

        // With no lead selection the search starts at row 0 and no second pass is made.
        if (currentRow == -1) {
            currentRow = 0;
            wrap = false;
        } else {
            // Adding rowCount keeps the value non-negative: with 4 rows and lead row 3 going
            // forward, (3 + 1 + 4) % 4 = 0, wrapping to the first row.
            row = (currentRow + increment + rowCount) % rowCount;

            if (row < 0 || row >= tree.getRowCount()) {
                row = 0;
                wrap = false;
            }
        }

        TreePath matchRow = getNextMatch(tree, searchText, row, direction);

        if (matchRow != null) {
            found = true;
            changeSelection(tree, matchRow);
        } else if (wrap) {
            // When the first pass finds nothing and wrapping is allowed, the search is retried
            // from row 0.
            row = 0;
            matchRow = getNextMatch(tree, searchText, row, direction);

            if (matchRow != null) {
                changeSelection(tree, matchRow);
                found = true;
            }
        }

        return found;
    }

    /**
     * Get the tree for this action to use.
     *
     * @param comp
     * @return JTree
     */
    protected JTree getTree(Component comp) {
        // Subclasses can override this to reach the tree through another component; the default
        // expects the component itself to be a JTree.
        return (JTree) comp;
    }

    protected void changeSelection(JTree tree, TreePath matchPath) {
        // Highlight the matching row.
        tree.scrollPathToVisible(matchPath);
        tree.expandPath(matchPath);

        if (controlDown) {
            tree.addSelectionPath(matchPath);
        } else {
            tree.clearSelection();
            tree.setSelectionPath(matchPath);
        }
    }

    /**
     * Searches the tree for text matches.
     *
     * @param tree
     * @param searchPath
     * @param searchString
     * @return TreePath or null
     */
    protected TreePath searchTreeNodes(JTree tree, TreePath searchPath, String searchString) {
        // Depth-first pre-order: the node is tested before its children, which are visited in
        // index order, and the first hit is returned. Every last path component must be a TreeNode
        // or the cast fails.
        if (matches(tree, searchPath, searchString)) {
            return searchPath;
        }

        TreeNode node = (TreeNode) searchPath.getLastPathComponent();

        for (int i = 0; i < node.getChildCount(); i++) {
            TreePath childPath = searchTreeNodes(tree, searchPath.pathByAddingChild(node.getChildAt(i)), searchString);

            if (childPath != null) {
                return childPath;
            }
        }

        return null;
    }

    public TreePath getNextMatch(JTree tree, String searchString, int startRow, Position.Bias direction) {
        int rowCount = tree.getRowCount();
        int increment = 0;

        if (searchString == null) {
            throw new IllegalArgumentException();
        }

        // Null text or a start row outside the visible rows throws IllegalArgumentException.
        if (startRow < 0 || startRow >= rowCount) {
            throw new IllegalArgumentException();
        }

        String regExp = getRegExPattern(searchString);

        if (direction == null || direction == Position.Bias.Forward) {
            increment = 1;
        } else {
            increment = -1;
        }

        int row = startRow;

        do {
            // Forward search returns the first hit in this row's subtree in pre-order, which may
            // lie below collapsed nodes; backward search tests each visible row alone, in reverse
            // order.
            TreePath matchPath = tree.getPathForRow(row);

            if (increment > 0) {
                matchPath = searchTreeNodes(tree, matchPath, regExp);
            } else {
                matchPath = matches(tree, matchPath, regExp) ? matchPath : null;
            }

            if (matchPath != null) {
                return matchPath;
            }

            row = (row + increment + rowCount) % rowCount;
        } while (row != startRow);

        return null;
    }

    /**
     * @param tree
     * @param matchPath
     * @param searchString
     * @return True if node matches
     */
    protected boolean matches(JTree tree, TreePath matchPath, String searchString) {
        // getRowForPath gives -1 for a path not currently shown, such as one under a collapsed
        // node, and that row is passed to GuiUtility.getTreeNodeString as is.
        int row = tree.getRowForPath(matchPath);
        return matches(searchString, GuiUtility.getTreeNodeString(tree, matchPath.getLastPathComponent(), row));
    }
}
