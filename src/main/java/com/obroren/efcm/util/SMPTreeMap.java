package com.obroren.efcm.util;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 *  A simple extension to the TreeMap to include a way to get
 * the next key.  In a sorted set if there are more elements this 
 * method will return a non-null Object.
 */
public class SMPTreeMap extends TreeMap implements SMPSortedMap {
    
    /**
     *  Constructs a new, empty tree map, using the natural ordering of its keys. 
     * All keys inserted into the map must implement the Comparable interface. 
     * Furthermore, all such keys must be mutually comparable: k1.compareTo(k2) 
     * must not throw a ClassCastException for any elements k1 and k2 in the map. 
     * If the user attempts to put a key into the map that violates this constraint 
     * (for example, the user attempts to put a string key into a map whose keys are 
     * integers), the put(Object key, Object value) call will throw a ClassCastException.
     */
    public SMPTreeMap()
    {
        super();
    }
    
    /**
     *  Constructs a new, empty tree map, ordered according to the given comparator. 
     * All keys inserted into the map must be mutually comparable by the given comparator: 
     * comparator.compare(k1, k2) must not throw a ClassCastException for any keys k1 and k2 
     * in the map. If the user attempts to put a key into the map that violates this constraint, 
     * the put(Object key, Object value) call will throw a ClassCastException.
     */
    public SMPTreeMap(Comparator comparator)
    {
        super(comparator);
    }
    
    /**
     *  Constructs a new tree map containing the same mappings as the given map, ordered according 
     * to the natural ordering of its keys. All keys inserted into the new map must implement the 
     * Comparable interface. Furthermore, all such keys must be mutually comparable: k1.compareTo(k2) 
     * must not throw a ClassCastException for any elements k1 and k2 in the map. 
     * This method runs in n*log(n) time.
     */
    public SMPTreeMap(Map map)
    {
        super(map);
    }
    
    /**
     *  Constructs a new tree map containing the same mappings and using the same ordering as the 
     * specified sorted map. This method runs in linear time.
     */
    public SMPTreeMap(SortedMap sortedMap)
    {
        super(sortedMap);
    }
    
    /**
     * Returns the next key on the list.  This allows a sequential access to the keys, like an index into a list.
     * @return a null Object if there is no key, othwerwise
     * the object immediately following the key with the passed in value.
     */
    public Object getNextKey(Object key)
    {
        try
        {
            // The tail starts at the key itself, so the key does not have to be in the map.
            SortedMap tailMap = tailMap(key);
            
            Object result = tailMap.firstKey(); // the smallest
            
            // If the key is absent, the smallest larger key is the answer.
            if( !key.equals(result))
            {
                return result;
            }
            
            Iterator itr = tailMap.keySet().iterator();
            // Skips the key itself. If no larger key exists, next() throws and the method returns
            // null.
            itr.next();
            result = itr.next();
            
            return result;
        }
        catch(NoSuchElementException nsee)
        {
            return null;
        }
        
    }
    

}
