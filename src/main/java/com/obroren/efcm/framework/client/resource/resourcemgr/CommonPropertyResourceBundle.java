package com.obroren.efcm.framework.client.resource.resourcemgr;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Finds the property resource bundles of the deployment parameters. A product flavor is looked up
 * as the locale variant, so "Client/Deployment_en_US_flavor.properties" is preferred over
 * "Client/Deployment.properties".
 */
public class CommonPropertyResourceBundle {

    /**
     * Static lookups only; no instances.
     */
    private CommonPropertyResourceBundle() {
    }

    /**
     * @param baseName the bundle name, e.g. "Client.Deployment"
     * @param flavor the product flavor, or null
     * @param locale the locale
     * @param loader the class loader to search, or null for this class's
     * @param reload true to read the bundle again rather than use the cached one
     * @return the bundle
     * @throws java.util.MissingResourceException if there is no such bundle
     */
    public static ResourceBundle getBundle(
        String baseName,
        String flavor,
        Locale locale,
        ClassLoader loader,
        boolean reload) {
        ClassLoader cl = (loader != null) ? loader : CommonPropertyResourceBundle.class.getClassLoader();
        if (reload) {
            // This clears every bundle cached for this loader, not only baseName, so the next
            // lookup reads the files again.
            ResourceBundle.clearCache(cl);
        }
        // The flavor becomes the variant: en_US with flavor "x" gives en_US_x. Fallback then tries
        // en_US, en and the base name.
        Locale flavored = (flavor == null) ? locale
            : new Locale(locale.getLanguage(), locale.getCountry(), flavor);
        return ResourceBundle.getBundle(baseName, flavored, cl);
    }

}
