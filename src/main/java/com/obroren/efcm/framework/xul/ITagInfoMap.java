package com.obroren.efcm.framework.xul;

/**
 * Interface for the Tag Info Map.
 * 
 */
public interface ITagInfoMap extends TagInfoResolver
{
    /**
     * Adds a tag info with the given key.
     * 
     */
    void addTagInfo(String key, TagInfo tagInfo);
}
