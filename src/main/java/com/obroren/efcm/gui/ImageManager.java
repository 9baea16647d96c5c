package com.obroren.efcm.gui;

import com.obroren.efcm.debug.Debug;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 *  Provides methods to retrieve images from resources.
 */
public class ImageManager extends AbstractImageManager {
    static final String PATHPREFIX_PROP = "PathPrefix";
	
    /**
     * The prefix and both caches are static, so every ImageManager instance shares them and
     * constructing a new one changes the prefix for all.
     */
    private static String _resourcePrefix = null;
    private static HashMap _imageMap = null;
    private static HashMap _iconMap = null;

    /**
     * Constructor
     * 
     * @param resourcePrefix the prefix to append all keys
     */
    public ImageManager(String resourcePrefix)
    {
	// Unlike setResourcePathPrefix, this neither clears the caches nor fires a change event, so
	// images cached under an older prefix stay in use.
	_resourcePrefix = resourcePrefix;
    }
	
    public Icon getIcon(String imageKey)
    {
	// Has the image already been retrieved?
	Icon icon = (Icon) getIconMap().get(imageKey);
	if (icon != null) return icon;

	// Create and cache the icon
	icon = createIcon(imageKey);
	// A null icon is never cached, so a key that cannot be found is looked up again on every call.
	if (icon != null) getIconMap().put(imageKey, icon);
	return icon;
    }

    public Icon createIcon(String imageKey)
    {
	Icon icon = null;

	// Try the prefixed path first, then the bare key
	URL url = getResource(imageKey);
	icon = _getIcon(url);
	if (icon == null) {
	    // Fallback to the key as given, with no prefix; e.g. prefix "/img/" and key "a.gif" tries
	    // "/img/a.gif" first, then "a.gif".
	    url = getResource(imageKey, false);
	    icon = _getIcon(url);
	}

	return icon;
    }

    private Icon _getIcon(URL url)
    {
	if (url == null) return null;
	// Toolkit.createImage loads lazily, so a URL that exists but holds bad image data still yields
	// a non-null icon.
	return new ImageIcon(Toolkit.getDefaultToolkit().createImage(url));
    }

    public Image getImage(String imageKey)
    {
	// Has the image already been retrieved?
	Image image = (Image) getImageMap().get(imageKey);
	if (image != null) return image;

	// Try the prefixed path first, then the bare key
	URL url = getResource(imageKey);
	image = _getImage(url);
	if (image == null) {
	    url = getResource(imageKey, false);
	    image = _getImage(url);
	}

	// Cache the image
	if (image != null) {
	    getImageMap().put(imageKey, image);
	}
	else {
	    // Failures are not cached, so a later call retries the lookup.
	    Debug.println(Debug.INFORMATIONAL, "Failed to get image for key: " + imageKey);
	}
	return image;
    }

    private Image _getImage(URL url)
    {
	if (url == null) return null;
	javax.swing.ImageIcon icon = new javax.swing.ImageIcon(Toolkit.getDefaultToolkit().createImage(url));
	return icon.getImage();
    }

    public void setResourcePathPrefix(String prefix)
    {
	// Throws NullPointerException when prefix is null; an unchanged prefix returns early so caches
	// are kept and no event fires.
	if (prefix.equals(_resourcePrefix)) return;
	// Both caches are dropped so that later lookups resolve against the new prefix; the getters
	// recreate them on demand.
	_imageMap = null;
	_iconMap = null;
	String oldVal = _resourcePrefix;
	_resourcePrefix = prefix;
	getPropChangeSupport().firePropertyChange(PATHPREFIX_PROP, oldVal, prefix);
    }
    
  
    protected URL getResource(String key, boolean prepend)
    {
	String resourcePath = key;
	if ((_resourcePrefix != null) && prepend) {
	    resourcePath = _resourcePrefix + resourcePath;
	}

	URL url = null;
	// Class.getResource resolves a path without a leading slash relative to this class's package,
	// and a leading slash from the classpath root.
	url = getClass().getResource(resourcePath);
	return url;
    }

    public URL getResource(String key)
    {
	return getResource(key, true);
    }

    protected HashMap getImageMap()
    {
	if (_imageMap == null) {
	    _imageMap = new HashMap();
	}
	return _imageMap;
    }

    protected HashMap getIconMap()
    {
	if (_iconMap == null) {
	    _iconMap = new HashMap();
	}
	return _iconMap;
    }
}
