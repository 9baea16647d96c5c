/*
 * Top half of the main window: a navigator explorer built around a ProductTree navigator, which is
 * also registered with GuiInfoCache. The navigator is created and set before the split pane is
 * tuned. removeNotify cleans the navigator up and drops the reference.
 */
package com.obroren.hba.gui;

import com.obroren.efcm.gui.navigator.INavigator;
import com.obroren.efcm.gui.navigator.JTreeNavigator;
import com.obroren.efcm.gui.navigator.NavigatorExplorerPanel;
import com.obroren.hba.gui.treeNavigator.ProductTree;

import java.awt.Dimension;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The Application MainPanel
 */
public class MainPanel extends NavigatorExplorerPanel {
    private int _DIVIDER_LOCATION = 250;

    private JTreeNavigator _treeNavigator;

    //~ Constructors -----------------------------------------------------------

    /**
     * Constructor
     */
    public MainPanel() {
        setNavigator(createNavigator());

        // The divider starts at 250 pixels, and each side keeps at least 150 by 200.
        setDividerLocation(_DIVIDER_LOCATION);
        setDividerSize(8);
        getSplitPane().setOneTouchExpandable(true);
        getSplitPane().getLeftComponent().setMinimumSize(new Dimension(150,
                200));
        getSplitPane().getRightComponent().setMinimumSize(new Dimension(150,
                200));

    }

    //~ Methods ----------------------------------------------------------------

    /**
     * Notifies the tree model that the structure below the node has changed.
     * @param node
     */
    public void treeStructureChanged(TreeNode node) {
        // Must be called while the navigator exists, before removeNotify clears it, and only with
        // a DefaultTreeModel behind it.
        DefaultTreeModel treeModel = (DefaultTreeModel) _treeNavigator.getModel();
        treeModel.nodeStructureChanged(node);
    }

    public JTreeNavigator getNavigator() {
        return _treeNavigator;
    }

    public void removeNotify() {
        // Cleanup runs once; clearing the field makes any later call skip it.
        if (getNavigator() != null){
            getNavigator().cleanUp();
            _treeNavigator = null;
        }
        removeAll();
        super.removeNotify();
    }

    //~ Helper Methods ---------------------------------------------------------

    private INavigator createNavigator() {
        JTreeNavigator navigator = new ProductTree();
        _treeNavigator = navigator;

        // The first visible row starts out selected.
        navigator.setSelectionRow(0);

        GuiInfoCache.getInstance().setNavigator(navigator);

        return navigator;
    }
}
