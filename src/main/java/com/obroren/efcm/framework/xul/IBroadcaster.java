package com.obroren.efcm.framework.xul;

import java.beans.PropertyChangeListener;

/**
 * Interface to add more property change listener that are released on exit.
 */
public interface IBroadcaster
{
    /**
     * Add a PropertyChangeListener to the listener list.
     * 
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Add a PropertyChangeListener for a specific property.
     * 
     * @param propertyName
     * @param listener
     */
    void addPropertyChangeListener(String propertyName,
        PropertyChangeListener listener);

    /**
     * Add a PropertyChangeListener for a specific property. The deletion key
     * must be immutable e.g. a string and must be in alphabetical order to all
     * other deletion keys for this property, it is only used as map key:
     * <ul>
     * <li>after_default</li>
     * <li>300_application_disabled</li>
     * <li>655_application_enabled</li>
     * </ul>
     * 
     * @param propertyName
     * @param listener
     * @param deletionKey
     */
    void addPropertyChangeListener(String propertyName,
        PropertyChangeListener listener, String deletionKey);

    /**
     * Remove a PropertyChangeListener for a specific property.
     * 
     * @param propertyName
     * @param listener
     */
    void removePropertyChangeListener(String propertyName,
        PropertyChangeListener listener);

    /**
     * Remove a PropertyChangeListener from the listener list. This removes a
     * PropertyChangeListener that was registered for all properties.
     * 
     * @param listener
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * @param name
     * @return String
     */
    String getProperty(String name);

    /**
     * @param name
     * @param value
     */
    void setProperty(String name, String value);
}
