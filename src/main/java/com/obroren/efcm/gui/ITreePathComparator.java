package com.obroren.efcm.gui;

import javax.swing.tree.TreePath;

public interface ITreePathComparator {
    /**
     * Given a tree path of one tree, return an equivalent tree path
     * of another treem as determined by the ITreePathComparator
     * @param treePath
     * @return A TreePath that is equivalent to the one passed in
     */
    public TreePath getEquivalentTreePath(TreePath treePath);
}
