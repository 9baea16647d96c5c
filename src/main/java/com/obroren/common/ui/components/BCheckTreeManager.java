package com.obroren.common.ui.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Manages check selection/deselection on a tree of check boxes. This class controls the behavior of a <code>BCheckTreeSelectionModel</code> by
 * listening to the mouse clicks on the tree of check boxes
 */
public class BCheckTreeManager extends MouseAdapter implements TreeSelectionListener
{
    
    private BCheckTreeSelectionModel selectionModel;

    private JTree tree = new JTree();
    /**
     * Width of a plain check box; a click whose x lies no further right than the row's left edge
     * plus this width counts as a click on the box.
     */
    int hotspot = new JCheckBox().getPreferredSize().width;

    public BCheckTreeManager(JTree tree)
    {
        this.tree = tree;
        // The check model wraps the tree's model; the renderer is wrapped around the existing one
        // so labels and icons still come from it.
        selectionModel = new BCheckTreeSelectionModel(tree.getModel());
        tree.setCellRenderer(new BCheckTreeCellRenderer(tree.getCellRenderer(), selectionModel));
        tree.addMouseListener(this);
        selectionModel.addTreeSelectionListener(this);
    }

    /*
     * Repaint the tree whenever the selection model changes.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        tree.treeDidChange();
    }

    /*
     * Update the selection on a valid click (click on the checkbox)
     */
    public void mouseClicked(MouseEvent e)
    {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path == null)
            return;
        // Clicks on the row's label fall through to the tree's normal selection; only the check
        // box area toggles the check state.
        if (e.getX() > tree.getPathBounds(path).x + hotspot)
            return;

        boolean selected = selectionModel.isPathSelected(path, true);
        // The listener is detached while toggling so the change does not trigger a repaint per
        // event; the finally block reattaches it and repaints once, even if the model throws.
        selectionModel.removeTreeSelectionListener(this);

        try
        {
            if (selected)
                selectionModel.removeSelectionPath(path);
            else
                selectionModel.addSelectionPath(path);
        }
        finally
        {
            selectionModel.addTreeSelectionListener(this);
            tree.treeDidChange();
        }
    }

    /**
     * A convenient accessor to the selection model
     */
    public BCheckTreeSelectionModel getSelectionModel()
    {
        return selectionModel;
    }
}
