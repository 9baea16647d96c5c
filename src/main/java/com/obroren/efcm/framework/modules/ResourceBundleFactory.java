package com.obroren.efcm.framework.modules;

import java.awt.Image;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import sun.misc.SoftCache;

/**
 * Caches bundles per pair of base name and class loader, held through a soft cache.
 */
public class ResourceBundleFactory {

    /**
     * This one mutable key is shared by every lookup. It may only be used while holding the lock
     * on cacheList, and it is cleared after each use.
     */
    private static final ResourceCacheKey cacheKey = new ResourceCacheKey();

    /**
     * The initial size of the map of cached resource bundles.
     */
    private static final int INITIAL_CACHE_SIZE = 25;
    private static final float CACHE_LOAD_FACTOR = 1.0f;

    /**
     * Initial capacity of the table of bundles under construction.
     */
    private static final int MAX_BUNDLES_SEARCHED = 3;

    /**
     * <code>Hashtable</code> of bundles in the process of loading; an entry
     * is dropped once its bundle is put in the cache.
     */
    private static final Hashtable underConstruction =
        new Hashtable(MAX_BUNDLES_SEARCHED, 1.0f);

    /**
     * The cache is a map from cache keys (with bundle base name and class
     * loader) to bundles.
     */
    private static SoftCache cacheList =
        new SoftCache(INITIAL_CACHE_SIZE, CACHE_LOAD_FACTOR);

    /**
     * bundle is set to null before it is cached, so this method always returns null and stores a
     * null entry for the pair.
     */
    public static IBundle getBundle(String baseName, ClassLoader loader) {

        MyBundle bundle = (MyBundle) findBundleInCache(loader, baseName);
        if (bundle == null) {
            try {
                bundle = null;
                putBundleInCache(loader, baseName, bundle);

            } catch (MissingResourceException ex) {
                ex.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * Find a bundle in the cache.
     * 
     * @param loader,
     *            the class loader to use.
     * @param bundleName,
     *            the name of the bundle to find.
     * @return null if no appropriate bundle exists, otherwise the resource
     *         bundle.
     */
    private static Object findBundleInCache(
        ClassLoader loader,
        String bundleName) {
        // Synchronize on the cache.
        synchronized (cacheList) {
            // Create a cache key with the specified values.
            cacheKey.setKeyValues(loader, bundleName);

            // Get the candidate object from the cache.
            Object result = cacheList.get(cacheKey);

            // Zero out the cache key.
            cacheKey.clear();

            // And return the result.  
            return result;
        }
    }

    /**
     * Put a bundle in the bundle cache and wake up threads waiting on it.
     * 
     * @param loader
     *            the class loader for this bundle.
     * @param bundleName
     *            the name of the bundle.
     * @param value
     *            the bundle to cache.
     */
    private static void putBundleInCache(
        ClassLoader loader,
        String bundleName,
        Object value) {
        synchronized (cacheList) {
            cacheKey.setKeyValues(loader, bundleName);

            // A clone is stored because the shared key is reset right after this call.
            cacheList.put(cacheKey.clone(), value);
            // The remove relies on the shared key still holding the same values as the cloned key.
            underConstruction.remove(cacheKey);
            cacheKey.clear();

            // Wakes any threads that are waiting on cacheList for a bundle to finish loading.
            cacheList.notifyAll();
        }
    }

    /**
     * The key used in the cache.
     */
    private static final class ResourceCacheKey implements Cloneable {
        // These fields serve as the key values.
        private SoftReference loaderRef;
        private String searchName;
        /**
         * Computed once in setKeyValues from the name's hash, XORed with the loader's hash when
         * there is a loader.
         */
        private int hashCodeCache;

        /**
         * Compares this <code>ResourceCacheKey</code> instance with the
         * specified <code>Object</code> and indicates if they are equal. In
         * order to be equal, <code>other</code> must be a non-null instance of
         * <code>ResourceCacheKey</code> and have the same value for
         * <code>searchName</code> and represent the same class loader object
         * (not merely equivalent class loaders) as this
         * <code>ResourceCacheKey</code> instance.
         * 
         * @param other
         *                  the object to compare to.
         * @return true if this <code>ResourceCacheKey</code> and
         *         <code>other</code> are equal; <code>false</code> otherwise.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            try {
                final ResourceCacheKey otherEntry = (ResourceCacheKey) other;

                // quick check to see if they are not equal
                if (hashCodeCache != otherEntry.hashCodeCache) {
                    return false;
                }

                // are the names the same?
                if (!searchName.equals(otherEntry.searchName)) {
                    return false;
                }

                // are the loaders the same?
                if (loaderRef == null) {
                    return otherEntry.loaderRef == null;
                }
                // Loaders are compared by identity. If a soft reference has been cleared, both
                // sides may read as null and match.
                return otherEntry.loaderRef != null
                    && (loaderRef.get() == otherEntry.loaderRef.get());

            } catch (NullPointerException e) {
            } catch (ClassCastException e) {
            }
            // A null or non-key argument gives false because the exceptions are caught.
            return false;
        }

        /**
         * @return a hash code value for this object.
         */
        public int hashCode() {
            return hashCodeCache;
        }

        public Object clone() {
            try {
                return super.clone();

            } catch (CloneNotSupportedException e) {
                // this should never happen since we are Cloneable 
                throw new InternalError();
            }
        }

        public void setKeyValues(ClassLoader loader, String searchName) {
            this.searchName = searchName;
            hashCodeCache = searchName.hashCode();
            if (loader == null) {
                this.loaderRef = null;
            } else {
                // A soft reference keeps the key from holding the loader in memory.
                this.loaderRef = new SoftReference(loader);
                hashCodeCache ^= loader.hashCode();
            }
        }

        /**
         * Clear all set values and references to related objects. This is
         * intended to help GC as well as prevent equals false positives that
         * could occur if a stray key value remained after a cache miss and that
         * value matched a subsequent query.
         */
        public void clear() {
            // Resets the key to the empty name and no loader.
            setKeyValues(null, "");
        }
    }
    
    /**
     * Wraps a ResourceBundle; a null bundle makes every lookup report missing.
     */
    private static class MyBundle implements IBundle {
        private ResourceBundle _bundle;
        
        MyBundle(ResourceBundle bundle) {
            _bundle = bundle;
        }
        
        public boolean keyExists(String key) {
            if (_bundle != null) {
                try {
                    _bundle.getString(key);
                    return true;
                } catch (MissingResourceException ex) {
                    return false;
                }
            }
            return false;
        }
        
        public String getString(String key) {
            String value = null;
            if (_bundle != null) {
                try {
                    value = _bundle.getString(key);
                } catch (MissingResourceException ex) {
                    // A missing key is reported and gives null rather than throwing.
                    ex.printStackTrace();
                }
            }
            
            return value;
        }
        
        public String getString(String key, Object[] args) {
            // A missing key passes null to format, which throws.
            return MessageFormat.format(getString(key), args);
        }
        
        public String getString(String key, Object args) {
            return getString(key, new Object[] { args });
        }
     
        public Icon getIcon(String key) {
            return getImageIcon(getString(key));
        }
        
        public Image getImage(String key) {
            // Throws a NullPointerException when no image resource is found.
            return getImageIcon(getString(key)).getImage();
        }
        
        private ImageIcon getImageIcon(String name) {
            ImageIcon icon = null;
            // The image name is resolved through this factory's class loader, not the module's.
            URL url = getClass().getClassLoader().getResource(name);
            if (url != null) {
                icon = new ImageIcon(url);
            }

            return icon;
        }
    }
}
