/*
 * Maps each key to a collection of values, with the collection type chosen by the subclass through
 * createCollection. getOrCreateCollection makes a key's collection the first time it is needed,
 * and add, addAll and removeAll go through it, while getCollection and remove(key, value) only
 * look up an existing one. The serialized form is an int version number followed by the default
 * fields, written by writeObject and checked by readObject.
 */
package com.obroren.efcm.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class CollectionMap implements Cloneable, java.io.Serializable {

    static final long serialVersionUID = -3599059939990108058L;

    /**
     * Written ahead of the fields on serialization; readObject accepts this value and 0.
     */
    public static final int _VERSION = 1;

    private Map map;

    public CollectionMap()
    {
        map = new HashMap();
    }

    public CollectionMap( int initialCapacity )
    {
        map = new HashMap( initialCapacity );
    }

    // Reads the version header written by writeObject before the default fields.
    private void readObject( ObjectInputStream inStream ) throws java.io.IOException, ClassNotFoundException
    {
        // Defaults to 1 so that a stream whose int cannot be read still falls through to the
        // default field read.
        int version = 1;

        BufferedInputStream bis = new BufferedInputStream(inStream);
        // The mark lets reset return the buffer to its start when readInt fails.
        bis.mark(256);
        DataInputStream dis     = new DataInputStream(bis);
        try {
            version = dis.readInt();
        }
        catch( Exception e ) {
        	dis.reset();
        }
        switch ( version ) {
	        case 1:
	        case 0:
	            inStream.defaultReadObject();
	            break;

	        default:
	            throw new java.io.IOException( "Unknown Version :" + version );

        }
    }

    private void writeObject( ObjectOutputStream aOutputStream ) throws java.io.IOException
    {
        aOutputStream.writeInt( _VERSION );
        aOutputStream.defaultWriteObject();
    }

    /**
     * Never returns null: a missing key gets a new empty collection that is stored in the map
     * before it is returned.
     */
    public Collection getOrCreateCollection( Object key )
    {
        Collection result = getCollection( key );
        if ( result == null )
        {
            result = createCollection();
            map.put( key, result );
        }
        return result;
    }

    public Collection getCollection( Object key ) {
        return ( Collection ) map.get( key );
    }

    public boolean containsKey( Object key ) {
        return map.containsKey( key );
    }

    public void add( Object key, Object item )
    {
        Collection collection = getOrCreateCollection( key );
        collection.add( item );
    }

    public void addAll( Object key, Object[] items )
    {
        // Arrays.asList gives a list view of the array, and addAll copies its items into the key's
        // collection.
        addAll( key, Arrays.asList( items ) );
    }

    public void addAll( Object key, Collection collectionToAdd )
    {
        Collection collection = getOrCreateCollection( key );
        collection.addAll( collectionToAdd );
    }

    /**
     * Returns the HashMap's live key set view, so removing a key from it removes the entry here.
     */
    public Set getKeys() {
        return map.keySet();
    }

    public Collection getValues() {
        return map.values();
    }

    public void remove( Object key ) {
        map.remove( key );
    }

    public void removeAll( Object key, Collection values ) {
        // Going through getOrCreateCollection means an absent key gets an empty collection stored
        // under it, so containsKey is true afterwards.
        Collection collection = getOrCreateCollection( key );
        if (collection != null) {
            collection.removeAll(values);
        }
    }

    /** Removes all the given keys */
    public void removeKeys( Collection keys ) {
        Iterator keyIter = keys.iterator();

        while ( keyIter.hasNext() ) {
            remove( keyIter.next() );
        }
    }

    /**
     * Leaves the key in place even when this empties its collection.
     */
    public boolean remove( Object key, Object value ) {

        Collection collection = ( Collection ) map.get( key );
        if ( collection != null ) {
            return collection.remove( value );
        } else {
            return false;
        }
    }

    protected abstract Collection createCollection();

    public void clear() {
        map.clear();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }
}
