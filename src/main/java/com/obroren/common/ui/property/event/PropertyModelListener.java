package com.obroren.common.ui.property.event;

import java.util.EventListener;

/**
 * Implement to hear about changes in a PropertyModel.
 */
public interface PropertyModelListener extends EventListener {

    /**
     * Notifies the Parties who are interested to know that the PropertyModel has changed.
     * 
     * @param event the change event
     */
    public abstract void modelChanged(PropertyModelEvent event);

}
