package com.obroren.efcm.gui.navigator;

import java.util.EventObject;

/**
 * Sent by a navigator to its views when a node is selected or has changed.
 */
public class NavigatorEvent extends EventObject {

    static final long serialVersionUID = 1L;

    /**
     * Transient, so the node is not written with the event and an event read back from a stream
     * returns null here.
     */
    private final transient INavigatorNode _node;

    public NavigatorEvent(Object source, INavigatorNode node) {
        super(source);
        _node = node;
    }

    public INavigatorNode getNode() {
        return _node;
    }

}
