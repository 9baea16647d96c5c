package com.obroren.efcm.framework.client.resource.resourcemgr;

/**
 * Looks up localized strings by key.
 */
public interface IResourceManager {

    /**
     * Returns the string for the key; a key without a string comes back as the key itself.
     */
    String getString(String key);

    /**
     * Returns true if a string is defined for the key.
     */
    boolean keyExists(String key);

}
