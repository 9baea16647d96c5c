package com.obroren.common.ui.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Selection model of a tree of check boxes. Checking a node checks its whole subtree; the model
 * keeps only the topmost checked path of each checked subtree, so a node is checked when it or
 * one of its ancestors is in the selection. A node that is not checked but has checked
 * descendants is partially selected.
 */
public class BCheckTreeSelectionModel extends DefaultTreeSelectionModel
{
    private TreeModel model;

    public BCheckTreeSelectionModel(TreeModel model)
    {
        this.model = model;
        // Checked subtrees need not be contiguous rows, so any set of paths may be selected.
        setSelectionMode(DISCONTIGUOUS_TREE_SELECTION);
    }

    /**
     * Tells whether the path is checked. With <code>dig</code> a path whose ancestor is checked
     * counts as checked too.
     */
    public boolean isPathSelected(TreePath path, boolean dig)
    {
        if (!dig)
            return super.isPathSelected(path);
        // Walks up to the root, because a checked ancestor means this node is checked too.
        for (TreePath p = path; p != null; p = p.getParentPath())
        {
            if (super.isPathSelected(p))
                return true;
        }
        return false;
    }

    /**
     * Tells whether the path is not checked but some path below it is.
     */
    public boolean isPartiallySelected(TreePath path)
    {
        // A checked node is fully checked, never partly.
        if (isPathSelected(path, true))
            return false;
        TreePath[] paths = getSelectionPaths();
        if (paths == null)
            return false;
        for (int i = 0; i < paths.length; i++)
        {
            // isDescendant also holds for the path itself, but that case has already returned
            // above.
            if (path.isDescendant(paths[i]))
                return true;
        }
        return false;
    }

    /**
     * Checks the path and its subtree. A parent whose children are then all checked becomes
     * checked in their place, up the tree.
     */
    public void addSelectionPath(TreePath path)
    {
        // Checked paths below are now covered by this path, so only the topmost one is kept.
        removeDescendants(path);
        TreePath parent = path.getParentPath();
        // If every sibling is already checked, the parent replaces them, and this repeats up the
        // tree. Checking the last unchecked child of a node leaves only that node selected.
        while (parent != null && siblingsSelected(path))
        {
            removeDescendants(parent);
            path = parent;
            parent = path.getParentPath();
        }
        // Only the topmost path reached is added.
        super.addSelectionPaths(new TreePath[] { path });
    }

    /**
     * Unchecks the path and its subtree. Where the path was checked through a checked ancestor,
     * the ancestor is unchecked and the siblings along the way down stay checked.
     */
    public void removeSelectionPath(TreePath path)
    {
        removeDescendants(path);
        List<TreePath> siblings = new ArrayList<TreePath>();
        // Climbs toward the root, collecting the siblings of the node at each level on the way.
        // Example: R checked, with children A and B, and A1 and A2 under A. Unchecking A1 collects
        // A2, then B; R is then replaced by A2 and B.
        for (TreePath p = path; p.getParentPath() != null; p = p.getParentPath())
        {
            TreePath parent = p.getParentPath();
            Object node = parent.getLastPathComponent();
            for (int i = 0; i < model.getChildCount(node); i++)
            {
                Object child = model.getChild(node, i);
                if (!child.equals(p.getLastPathComponent()))
                    siblings.add(parent.pathByAddingChild(child));
            }
            // If no ancestor is checked, the path was either checked itself or not at all, and
            // removeDescendants has already removed it.
            if (super.isPathSelected(parent))
            {
                super.removeSelectionPaths(new TreePath[] { parent });
                super.addSelectionPaths(siblings.toArray(new TreePath[siblings.size()]));
                return;
            }
        }
    }

    /** True if every sibling of the path is checked. */
    private boolean siblingsSelected(TreePath path)
    {
        // The path must have a parent; addSelectionPath checks this before calling.
        TreePath parent = path.getParentPath();
        Object node = parent.getLastPathComponent();
        for (int i = 0; i < model.getChildCount(node); i++)
        {
            Object child = model.getChild(node, i);
            // Only direct selection counts here, not selection through a checked ancestor.
            if (!child.equals(path.getLastPathComponent()) && !super.isPathSelected(parent.pathByAddingChild(child)))
                return false;
        }
        return true;
    }

    /** Removes the path and every checked path below it from the selection. */
    private void removeDescendants(TreePath path)
    {
        // getSelectionPaths returns null when nothing is selected.
        TreePath[] paths = getSelectionPaths();
        if (paths == null)
            return;
        List<TreePath> below = new ArrayList<TreePath>();
        for (int i = 0; i < paths.length; i++)
        {
            // isDescendant includes the path itself, so the path is removed too.
            if (path.isDescendant(paths[i]))
                below.add(paths[i]);
        }
        super.removeSelectionPaths(below.toArray(new TreePath[below.size()]));
    }
}
