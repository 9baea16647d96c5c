/*
 * Callback for parties that react to a PropertySelectionEvent when a panel's property selection
 * changes.
 */
package com.obroren.common.ui.property.event;

import java.util.EventListener;

/**
 * @see PropertySelectionEvent
 */
public interface PropertySelectionListener extends EventListener {
    public void propertySelectionChanged(PropertySelectionEvent event);
}
