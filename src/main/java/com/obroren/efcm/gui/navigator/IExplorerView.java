package com.obroren.efcm.gui.navigator;

import java.awt.Component;

/**
 * A view the navigator hands its events to, such as the details view of a navigator node.
 */
public interface IExplorerView {

    /**
     * The component that shows this view.
     */
    Component getComponent();

    /**
     * Brings the view up to date; the event names the node it is about, or is null.
     */
    void update(NavigatorEvent event);

}
