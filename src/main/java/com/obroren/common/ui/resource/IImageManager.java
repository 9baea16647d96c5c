package com.obroren.common.ui.resource;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.net.URL;

import javax.swing.Icon;

/**
 * Loads images by name relative to a resource directory and notifies listeners when that directory
 * changes.
 */
public interface IImageManager extends Serializable {
    /**
     * Return the URL of the resource.
     * The resource is loaded from the resource
     * directory.
     * For example, "test.txt" loads the resource
     * called "test.txt" in the resource directory
     * @return The URL for the image.
     */
    public URL getResource(String imageName);
    
    /**
     * Returns an ImageIcon.  The resource is loaded from 
     * the resource directory.
     * For example, "test.txt" loads the resource 
     * called "test.txt" in the resource directory.
     * @param imageName The name of the icon to use. 
     * @return The ImageIcon for the given icon name parameter.
     */
    public Icon getIcon(String imageName);

    /**
     * Creates a new ImageIcon.  The resource is loaded from 
     * the resource directory.
     * For example, "test.txt" loads the resource 
     * called "test.txt" in the resource directory.
     * @param imageName The name of the icon to use. 
     * @return The ImageIcon for the given icon name parameter.
     */
    public Icon createIcon(String imageName);

    public Image getImage(String imageName);
    
    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

}
