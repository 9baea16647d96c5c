package com.obroren.common.ui.property;

import com.obroren.common.ui.property.event.PropertyModelListener;

import java.util.List;
import java.util.Set;

/**
 * This interface represents a Property Model.
 * 
 */
public interface PropertyModel {

    /**
     * Listeners are told when the model changes; this interface offers no way to remove one.
     */
    public abstract void addPropertyModelListener(PropertyModelListener listener);

    /**
     * Get the whole list of all properties in this model.
     * 
     * @return List containing the Property objects in this model.
     */
    public abstract List<Property> getAllProperties();

    /**
     * Get the List of all properties under the given category in this model.
     * 
     * @param category
     *            String containing the name of the category.
     * @return List containing the Property objects in the given category in this model.
     */
    public abstract List<Property> getPropertiesByCategory(String category);

    /**
     * Number of categories in the model.
     * 
     * @return int containing the number of categories in the model.
     */
    public abstract int getCategoryCount();

    /**
     * Return a set of all the category names in this model
     * 
     * @return Set containing all the category names in this model.
     */
    public abstract Set<String> getCategories();

}
