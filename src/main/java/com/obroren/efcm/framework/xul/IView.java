package com.obroren.efcm.framework.xul;

import java.awt.Container;
import java.beans.PropertyChangeListener;

/**
 * Interface for representing the main data of views.
 * 
 */
public interface IView
{
    /**
     * Close and dispose the view.
     */
    public void close();

    /**
     * Returns the container of the view.
     */
    public Container getContainer();

    /**
     * Returns the map of the components of the view.
     */
    public ComponentMap getComponentMap();

    /**
     * @return String
     */
    public String getName();

    /**
     * @param name
     */
    public void setName(String name);

    /**
     * @param propertyName
     * @param listener
     */
    public void addPropertyChangeListener(String propertyName,
        PropertyChangeListener listener);

    /**
     * @param propertyName
     * @param listener
     */
    public void removePropertyChangeListener(String propertyName,
        PropertyChangeListener listener);

    /**
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * @param key
     * @return Object
     */
    public Object getClientProperty(Object key);

    /**
     * @param key
     * @param value
     */
    public void putClientProperty(Object key, Object value);
    
    /**
     * Returns the context of the view. 
     * @return IXulContext
     */
    public IXulContext getXulContext();
    
    /**
     * Returns a child view of this view.
     * @param id
     * @return IView
     */
    public IView getSubView(String id);
    
    /**
     * Creates Xul content on demand. If set true the creation of the view does not
     * create the content; it has to be created separately.
     *  
     * @param createOnDemand
     */
    public void setCreateContentOnDemand(boolean createOnDemand);
    
    /**
     * Indicates if view is persistable.
     * @return boolean
     */
    public boolean isPersistable();
    
}
