package com.obroren.common.ui.property;

import com.obroren.common.ui.property.event.PropertyModelEvent;
import com.obroren.common.ui.property.event.PropertyModelListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * This class represents a reference implementation of a property model. This class can be used as a base for any
 * non-table, non-list property model.
 * 
 * 
 */
public class DefaultPropertyModel implements PropertyModel {

    /**
     * Keeps categories in insertion order; a null category is a valid key.
     */
    private Map<String, List<Property>> properties; // insertion ordered
    private EventListenerList listenerList;

    /**
     * Create a DefaultPropertyModel with no properties.
     */
    public DefaultPropertyModel() {
        this(null);
    }

    /**
     * Create a DefaultPropertyModel with a default set of Property objects.
     * 
     * @param pties
     *            List of properties to start off with.
     */
    public DefaultPropertyModel(List<Property> pties) {
        this.listenerList = new EventListenerList();
        // Both branches build the same empty map; initial properties are added only when a list is
        // given.
        if (pties == null) {
            this.properties = new LinkedHashMap<String, List<Property>>();
        } else {
            // insertion ordered
            this.properties = new LinkedHashMap<String, List<Property>>();
            this.addProperties(pties);
        }
    }

    /**
     * Get the List of all properties under the given category in this model for this object.
     * 
     * @param category
     *            String containing the name of the category.
     * @return List containing the Property objects in the given category in this model.
     */
    @Override
    public List<Property> getPropertiesByCategory(String category) {
        // Returns the live list held by the model, or null for an unknown category.
        return this.properties.get(category);
    }

    /**
     * Get the whole list of all properties in this model.
     * 
     * @return List containing the Property objects in this model.
     */
    @Override
    public List<Property> getAllProperties() {
        // Categories come out in insertion order and properties in the order they were added
        // within each category.
        List<Property> props = new Vector<Property>();
        Set<String> set = this.properties.keySet();
        Iterator<String> iter = set.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            List<Property> list = this.properties.get(key);
            if (list != null) {
                props.addAll(list);
            }
        }
        return props;
    }

    /**
     * Set the List of all properties this model is to use -- clears existing one first. Notifies the listeners if the
     * list is not null.
     * 
     * @param pties
     *            List containing the Property objects
     */
    public void setProperties(List<Property> pties) {
        // Clearing notifies no one; a single event follows only when the new list is not null.
        this.properties.clear();
        this.addProperties(pties);
    }

    /**
     * Add a List of all properties to the model. Does not reset the properties. Notifies the listeners.
     * 
     * @param pties
     *            List containing the Property objects to add.
     */
    public void addProperties(List<Property> pties) {
        if (pties != null) {
            for (Property property : pties) {
                // Properties are grouped by category, and a property added twice appears twice.
                String category = property.getCategory();
                List<Property> catProps = this.properties.get(category);
                if (catProps == null) {
                    // if category is new, create a new list and add
                    // property to it
                    catProps = new Vector<Property>();
                    catProps.add(property);
                    // then add list to properties
                    this.properties.put(category, catProps);
                } else {
                    // else add property to the existing list
                    catProps.add(property);
                }
            }
            // Event type 1 is sent once per batch, not once per property.
            this.fireModelChanged(new PropertyModelEvent(this, 1));
        }
    }

    /**
     * Add a property to the model. Does not reset the property list. Notifies the listeners.
     * 
     * @param pty
     *            Property to add to the model.
     */
    public void addProperty(Property pty) {
        if (pty != null) {
            String category = pty.getCategory();
            List<Property> catProps = this.properties.get(category);
            if (catProps == null) {
                // if category is new, create a new list and add
                // property to it
                catProps = new Vector<Property>();
                catProps.add(pty);
                // then add list to properties
                this.properties.put(category, catProps);
            } else {
                // else add property to the existing list
                catProps.add(pty);
            }
            this.fireModelChanged(new PropertyModelEvent(this, 1));
        }
    }

    /**
     * Remove a property out of the model. No validation on the presence of the property in the model before removal.
     * Notifies the listeners.
     * 
     * @param pty
     *            Property to remove from the model.
     * @return boolean on success of removal of the property.
     */
    public boolean removeProperty(Property pty) {
        boolean status = true;
        if (pty != null) {
            // An unknown category gives a null list here, and the remove call below then throws a
            // NullPointerException.
            List<Property> catProps = this.properties.get(pty.getCategory());
            // no checks for errors -- be wreckless
            catProps.remove(pty);
            // Event type 3 is sent even when the property was not in its category list.
            this.fireModelChanged(new PropertyModelEvent(this, 3));
        } else {
            // Only a null argument yields false; the result does not report whether anything was
            // removed.
            status = false;
        }
        return status;
    }

    /**
     * Method to add a listener to receive notification of change to this model
     * 
     * @param listener
     *            the listener
     */
    @Override
    public void addPropertyModelListener(PropertyModelListener listener) {
        this.listenerList.add(PropertyModelListener.class, listener);
    }

    /**
     * Remove a listener receiving notification of change to this model
     * 
     * @param listener
     *            the listener
     */
    public void removePropertyModelListener(PropertyModelListener listener) {
        this.listenerList.remove(PropertyModelListener.class, listener);
    }

    /**
     * Send an update event out to all <CODE>PropertyModelListener</CODE> objects.
     */
    public void fireModelChanged() {
        // Event type 2 is the general update, as opposed to 1 for add and 3 for remove.
        this.fireModelChanged(new PropertyModelEvent(this, 2));
    }

    /**
     * Send the given event out to all <CODE>PropertyModelListener</CODE> objects.
     * 
     * @param event
     *            PropertyModelEvent
     */
    public void fireModelChanged(PropertyModelEvent event) {
        Object[] listeners = this.listenerList.getListenerList();
        // for listeners of our interest, notify them
        for (int ii = listeners.length - 2; ii >= 0; ii -= 2) {
            if (listeners[ii] == PropertyModelListener.class) {
                ((PropertyModelListener) listeners[ii + 1]).modelChanged(event);
            }
        }
    }

    /**
     * Gets the number of categories inside the model.
     * 
     * @return int number of categories in the model.
     */
    @Override
    public int getCategoryCount() {
        return this.properties.size();
    }

    /**
     * Return a set of all the category names in this model
     * 
     * @return Set containing all the category names in this model.
     */
    @Override
    public Set<String> getCategories() {
        // The live key set, so it reflects later changes to the model.
        return this.properties.keySet();
    }

    /**
     * Get a property from the model by the property name. This is inefficient unless you specify the category.
     * 
     * @param pName
     *            String containing the name of the property.
     * @return Property corresponding to the pName.
     */
    public Property getProperty(String pName) {
        Property property = null;
        Iterator<String> categories = this.properties.keySet().iterator();
        String category = null;
        // cycle through to find property
        while (categories.hasNext()) {
            category = categories.next();
            // Properties filed under a null category are skipped by this lookup.
            if (category == null) {
                continue;
            }
            // Returns the first match in category order, so a name present in several categories
            // resolves to the earliest one.
            property = this.getProperty(pName, category);
            if (property != null) {
                break;
            }
        }
        return property;
    }

    /**
     * Get a property from the model by the property name. Includes category to search only in a category.
     * 
     * @param pName
     *            String containing the name of the property.
     * @param category
     *            String containing the category to search for this property.
     * @return Property corresponding to the pName, or null if not found.
     */
    public Property getProperty(String pName, String category) {
        Property property = null;
        // try to get the property list, then the property given the name
        List<Property> catProps = this.properties.get(category);
        if (catProps != null) {
            for (Iterator<Property> iter = catProps.iterator(); iter.hasNext();) {
                Property pty = iter.next();
                // Assumes every stored property has a non-null name.
                if (pty != null && pty.getName().equals(pName)) {
                    property = pty;
                    break;
                }
            }
        }
        return property;
    }
}
