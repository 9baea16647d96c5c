package com.obroren.efcm.util;

import java.util.SortedMap;

/**
 *  A <code>SortedMap</code> modification that includes another method
 * in the interface.  getNextKey(Object) is equivalent to sorting the set of 
 * keys and locating the passed in key, but instead the next key
 * in the collection is passed back.  Note that it is possible 
 * for the passed in key to be something other that a value returned by getNextKey
 * and the method will still function.  I think of this as if the map is a
 * list and getNextKey(Object) just provides access to the next item in the list.
 */
public interface SMPSortedMap extends SortedMap {

    /**
     *  A method that acts like an iterator on the collection of keys that 
     * are contained in this sorted map.
     * @param key the key to use to locate the next point
     * @return the next key in the collection of keys relative to the one passed in.
     */
    public Object getNextKey(Object key);
    
}
