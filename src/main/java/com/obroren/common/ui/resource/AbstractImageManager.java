/*
 * Base for image managers that holds a single PropertyChangeSupport, with this manager as the
 * source, for listener bookkeeping. Subclasses fire their change events through
 * getPropChangeSupport, and listeners registered here receive those events.
 */
package com.obroren.common.ui.resource;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractImageManager implements IImageManager {
    
    private PropertyChangeSupport propChangeSup = new PropertyChangeSupport(this);

    /**
     * Returns the PropertyChangeSupport
     * 
     * @return The PropertyChangeSupport
     */
    protected final PropertyChangeSupport getPropChangeSupport() {
        return propChangeSup;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propChangeSup.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propChangeSup.removePropertyChangeListener(listener);
    }
  
}
