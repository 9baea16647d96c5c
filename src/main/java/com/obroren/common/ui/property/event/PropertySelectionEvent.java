/*
 * Event sent by a BCategoryPanel when its selected Property changes; the panel is the event source
 * and the property is returned as given by getProperty.
 */
package com.obroren.common.ui.property.event;

import com.obroren.common.ui.property.BCategoryPanel;
import com.obroren.common.ui.property.Property;

import java.util.EventObject;

public class PropertySelectionEvent extends EventObject {
    private Property property;
    
    public PropertySelectionEvent(BCategoryPanel source, Property property) {
        super(source);
        this.property = property;
    }
    
    public Property getProperty() {
        return property;
    }
}
