package com.obroren.efcm.framework.client.resource.resourcemgr;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The resource manager of the common client strings, read from the CommonResources bundle beside
 * this class. Without that bundle every key is missing and comes back as itself.
 */
public class CommonResourceManager implements IResourceManager {

    private static final String BUNDLE_NAME =
        "com.obroren.efcm.framework.client.resource.resourcemgr.CommonResources";

    private static CommonResourceManager _instance = null;

    private ResourceBundle _bundle;

    private CommonResourceManager() {
        try {
            _bundle = ResourceBundle.getBundle(BUNDLE_NAME);
        } catch (MissingResourceException ex) {
            // A missing bundle is left as null rather than failing, so getInstance never throws
            // for it.
            _bundle = null;
        }
    }

    /**
     * Synchronized so concurrent first calls create one instance; the bundle is read once, on that
     * call.
     */
    public static synchronized IResourceManager getInstance() {
        if (_instance == null) {
            _instance = new CommonResourceManager();
        }
        return _instance;
    }

    public String getString(String key) {
        // The keyExists check means the lookup never throws MissingResourceException.
        return keyExists(key) ? _bundle.getString(key) : key;
    }

    public boolean keyExists(String key) {
        return _bundle != null && _bundle.containsKey(key);
    }

}
