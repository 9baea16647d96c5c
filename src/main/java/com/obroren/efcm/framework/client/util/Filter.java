package com.obroren.efcm.framework.client.util;

/**
 * Decides which items to keep.
 */
public interface Filter<T> {

    /**
     * Returns true to keep the item.
     */
    boolean include(T item);

}
