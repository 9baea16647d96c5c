/*
 * Captures a tree's selected and expanded paths, lets callers append more paths to either set, and
 * later reapplies them to a tree. restoreTree expands first, then replaces the selection. Every
 * stored path passes through an ITreePathComparator, which can map it to a path in the current
 * tree or drop it. The stored arrays are kept as given, not copied.
 */
package com.obroren.efcm.gui;

import com.obroren.efcm.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * This class holds the selection and expansion state of a tree so that
 * it can be restored later.
 *
 */
public class TreeState {

    private TreePath [] _selectedTreePaths;
    private TreePath [] _expandedTreePaths;


    /**
     * Initializes a new instance of this class with the currently
     * selected and expanded tree paths of the specified tree.
     *
     * @param tree  the tree whose state is captured
     */
    public TreeState(JTree tree)
    {
        // JTree returns null here when nothing is selected, so the selected array may be null.
        TreePath[] selectedTreePaths = tree.getSelectionPaths();
        TreePath[] expandedTreePaths = TreeUtil.getExpandedPaths(tree);
        _init(selectedTreePaths, expandedTreePaths);
    }


    private void _init(TreePath[] selectedTreePaths, TreePath[] expandedTreePaths)
    {
        _selectedTreePaths = selectedTreePaths;
        _expandedTreePaths = expandedTreePaths;
    }


    public TreePath[] getSelectedTreePaths()
    {
        return _selectedTreePaths;
    }


    public TreePath[] getExpandedTreePaths()
    {
        return _expandedTreePaths;
    }


    public void addSelectedTreePaths(List treePaths)
    {
        _selectedTreePaths = _addTreePaths(_selectedTreePaths, treePaths);
    }


    public void addExpandedTreePaths(List treePaths)
    {
        _expandedTreePaths = _addTreePaths(_expandedTreePaths, treePaths);
    }


    /**
     * Returns a new array with the originals first and the additions after; e.g. 2 originals plus
     * 3 additions give 5 paths, with the additions at indices 2 to 4. An empty addition list
     * returns originalPaths itself, possibly null. Any element that is not a TreePath throws
     * ClassCastException.
     */
    private TreePath[] _addTreePaths(TreePath[] originalPaths, List additionalTreePaths)
    {
        int i;
        List newTreePaths = new ArrayList();
        // collect the additional tree paths
        for (Iterator iterator = additionalTreePaths.iterator(); iterator.hasNext(); )
        {
            TreePath treePath = (TreePath)iterator.next();
                newTreePaths.add(treePath);
        }
        if (newTreePaths.size() == 0)
            return originalPaths;
        // a tree without selection has no original paths
        if (originalPaths == null)
            originalPaths = new TreePath[0];


        int newSize = originalPaths.length + newTreePaths.size();
        TreePath [] combinedPaths = new TreePath[newSize];
        System.arraycopy(originalPaths, 0, combinedPaths, 0, originalPaths.length);
        for (i = 0; i < newSize - originalPaths.length; i++)
        {
            combinedPaths[i + originalPaths.length] = (TreePath)newTreePaths.get(i);
        }
        return combinedPaths;
    }



    public void restoreTree(final JTree tree)
    {
        // Identity comparator: each stored path is reapplied as it is.
        restoreTree(tree, new ITreePathComparator() {
            public TreePath getEquivalentTreePath(TreePath oldTreePath)
            {
                return oldTreePath;
            }
        });
    }


    public void restoreTree(JTree tree, ITreePathComparator treePathComparator)
    {
        TreePath[] equivalentPaths;

        // Expansion is restored before selection, and each block is skipped when its stored array
        // is null or empty.
        if (getExpandedTreePaths() != null && getExpandedTreePaths().length > 0)
        {
            equivalentPaths = _getEquivalentTreePaths(getExpandedTreePaths(), treePathComparator);
            if (equivalentPaths != null)
                TreeUtil.expandPaths(tree, equivalentPaths);
        }
        if (getSelectedTreePaths() != null && getSelectedTreePaths().length > 0)
        {
            // The selection is cleared first, so if no stored path has an equivalent, the tree
            // ends with nothing selected.
            tree.setSelectionPaths(new TreePath[0]);
            equivalentPaths = _getEquivalentTreePaths(getSelectedTreePaths(), treePathComparator);
            if (equivalentPaths != null)
                tree.setSelectionPaths(equivalentPaths);

            Debug.println(Debug.INFORMATIONAL, "Equivalent selected paths " + TreeUtil.treePathArrayToString(equivalentPaths));
        }
    }



    private static TreePath[] _getEquivalentTreePaths(TreePath[] oldTreePaths, ITreePathComparator treePathComparator)
    {
        // A null input yields null, which restoreTree treats as nothing to apply.
        if (oldTreePaths == null) return null;
        int len = oldTreePaths.length;
        List newTreePaths = new ArrayList();
        TreePath[] equivalentPaths = new TreePath[len];
        for (int i = 0; i < len; i++)
        {
            // Paths the comparator maps to null are dropped; e.g. three old paths with the second
            // unmatched give a two-element array in the original order.
            TreePath newTreePath = treePathComparator.getEquivalentTreePath(oldTreePaths[i]);
            if (newTreePath != null)
                newTreePaths.add(newTreePath);
        }

        len = newTreePaths.size();
        equivalentPaths = new TreePath[len];
        for (int i = 0; i < len; i++)
        {
            TreePath treePath = (TreePath)newTreePaths.get(i);
            equivalentPaths[i] = treePath;
        }
        return equivalentPaths;
    }
}
