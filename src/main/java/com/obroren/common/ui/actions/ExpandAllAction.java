/*
 * Swing action that expands all paths of a JTree through TreeUtil when fired. Its enabled state is
 * only recomputed when the owner calls setEnable, because nothing in this class listens to the
 * tree.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.efcm.gui.TreeUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;

public class ExpandAllAction extends AbstractAction
{
    private JTree tree;

    public ExpandAllAction(JTree tree)
    {
        super(ResourceManager.getString(CommonStrings.KEY_EXPAND_ALL));
        putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_EXPAND_ALL));
        putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString(CommonStrings.KEY_EXPAND_ALL));
        this.tree = tree;
    }

    public void actionPerformed(ActionEvent e)
    {
        TreeUtil.expandAllPaths(tree);
    }

    /**
     * Enabled unless TreeUtil reports the tree as fully expanded; call this after the tree's
     * expansion state changes.
     */
    public void setEnable()
    {
        if (!TreeUtil.isAllExpanded(tree))
            this.setEnabled(true);
        else
            this.setEnabled(false);
    }

    /**
     * Swapping the tree does not recompute the enabled state, so call setEnable afterwards.
     */
    public void setTree(JTree tree)
    {
        this.tree = tree;
    }
}
