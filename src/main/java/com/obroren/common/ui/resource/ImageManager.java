package com.obroren.common.ui.resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageManager extends AbstractImageManager {

    static final String PATHPREFIX_PROP = "PathPrefix";

    /** Resource path for image files */
    private static String resourcePrefix = null;
    /**
     * These caches are static, so every ImageManager instance shares them and the resource prefix.
     */
    private static Map<String, Image> imageMap = null;
    private static Map<String, Icon> iconMap = null;
  
    public ImageManager(String resource) {
        // Each new instance overwrites the shared prefix but leaves the caches alone.
        resourcePrefix = resource;
    }    
    
    public Icon getIcon(String imageName) {
        Icon icon = getIconMap().get(imageName);
        if (icon != null)
            return icon;
        // Only successful loads are cached, so a missing name is looked up again on each call.
        icon = createIcon(imageName);
        if (icon != null)
            getIconMap().put(imageName, icon);
        return icon;
    }

    public Icon createIcon(String imageName) {
        Icon icon = null;

        // Get the URL to the icon
        URL imgURL;
        // It tries the prefixed path first, then the bare name as a classpath path.
        imgURL = getResource(imageName);
        icon = getIconFromURL(imgURL);
        if (icon == null) {
            imgURL = getResource(imageName, false);
            icon = getIconFromURL(imgURL);
        }

        return icon;
    }       

    private Icon getIconFromURL(URL imgURL) {
        Icon icon = null;
        if (imgURL != null) {
            Image image = Toolkit.getDefaultToolkit().createImage(imgURL);
            // Toolkit loads lazily, so a URL that exists gives a non-null icon even if the data is
            // bad.
            icon = new ImageIcon(image);
        }

        return icon;
    }        

    public Image getImage(String imageName) {
        Image image = getImageMap().get(imageName);
        if (image != null)
            return image;
        URL imgURL;
        imgURL = getResource(imageName);
        image = getImageFromURL(imgURL);
        if (image == null) {
            imgURL = getResource(imageName, false);
            image = getImageFromURL(imgURL);
        }
        if (image != null)
            getImageMap().put(imageName, image);
        else 
            System.out.println("Failed to get image for key: " + imageName);
        return image;
    }

    private Image getImageFromURL(URL imgURL) {
        Image image = null;
        if (imgURL != null) {
            image = new ImageIcon(Toolkit.getDefaultToolkit().createImage(imgURL)).getImage();
        }
        return image;
    }     
  
    
    /**
     * Set the base path for resources.
     * This will cause a property change event to be fired.     
     * @param resourcePath The base path for resources.  
     */
    public void setResourcePathPrefix(String resourcePath) {
        // A null path throws here; an equal path neither clears the cache nor fires an event.
        if (resourcePath.equals(resourcePrefix))
            return;
        
        // Both caches are cleared so nothing loaded from the old path is returned.
        imageMap = null; // reset the image cache on path change 
        iconMap = null; // reset the icon cache on path change
        
        String oldValue = resourcePrefix;
        resourcePrefix = resourcePath;
        // Fired after the new prefix is stored, so listeners that reload images see the new path.
        getPropChangeSupport().firePropertyChange(PATHPREFIX_PROP, oldValue, resourcePath);
    }
  
    /**
     * Return the URL of the resource.
     * The resource is loaded from the resource
     * directory when usePrefix is set.
     * For example, "test.txt" loads the resource
     * called "test.txt" in the resource directory
     * @return The URL for the image.
     */
    protected URL getResource(String key, boolean usePrefix) {
        String fullResourcePath = key;
        
        if (resourcePrefix != null && usePrefix) {
            fullResourcePath = resourcePrefix + fullResourcePath;
        }
        
        // NOTE: we use the classloader that was used 
        // to load the ImageManager
        return ImageManager.class.getResource(fullResourcePath);
    }  
    
    public URL getResource(String key) {
        return getResource(key, true);
    }
    
    protected Map<String, Image> getImageMap() {
        if (imageMap == null) {
            imageMap = new HashMap<String, Image>();
        }
        return imageMap;
    }

    protected Map<String, Icon> getIconMap() {
        if (iconMap == null) {
            iconMap = new HashMap<String, Icon>();
        }
        return iconMap;
    }
}
