package com.obroren.efcm.gui.navigator;

import java.awt.Component;

/**
 * Shows the navigator nodes, lets the user select one, and sends a NavigatorEvent to its views
 * for each selected or changed node.
 */
public interface INavigator {

    /**
     * The component that shows the navigator.
     */
    Component getComponent();

    /**
     * The selected node, or null.
     */
    INavigatorNode getSelectedNode();

    /**
     * Adds a view that receives the navigator's events.
     */
    void addExplorerView(IExplorerView view);

    /**
     * Drops the views; the navigator is not used afterwards.
     */
    void cleanUp();

}
