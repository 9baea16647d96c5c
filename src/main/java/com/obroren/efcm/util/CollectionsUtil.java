package com.obroren.efcm.util;

import com.obroren.efcm.exception.ParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import lombok.SneakyThrows;

/**
 * <p>This utility class contains a range of convenient collections
 * operation methods.</p>
 * 
 */
public abstract class CollectionsUtil
{
	private static final char               _DELIMITER     = ',' ;

	/**
	 * Returns a new ArrayList holding the same references in array order; a null array throws
	 * NullPointerException on the length read.
	 */
	public static List arrayToList (Object[] oA)
	{
		int len = oA.length ;

		List l = new ArrayList () ;

		for (int i = 0; i < len; i++)
		{
			l.add (oA[i]) ;
		}

		return l ;
	}

	/**
	 * Copies all the elements of the specified
	 * array into before cleared dest List.
	 *
	 * @param dest the List into which the elements are to be copied.
	 * @param src the Array from which the elements are to be copied.
	 */
	public static void copy (List dest, Object[] src)
	{
		// The previous content of dest is discarded, so the result holds only the array's
		// elements, in array order.
		dest.clear () ;

		for (int i = 0; i < src.length; i++)
		{
			dest.add (src [i]) ;
		}
	}

       /**
        * Creates and returns a new list with the same content as the passed in list.
        * The contained objects are NOT cloned.
        */
    public static List duplicateList (List list)
    {
        if (list == null)
            return null ;

        // Create with the known initial capacity.
        //
        List l = new ArrayList (list.size ()) ;

        for (Iterator iterator = list.iterator (); iterator.hasNext();)
        {
            l.add (iterator.next ()) ;
        }

        return l ;
    }

       /**
        * Creates and returns a new set with the same content as the passed in set.
        * The contained objects are NOT cloned.
        */
    public static Set duplicateSet (Set set)
    {
        if (set == null)
            return null ;

        // Create with the known initial capacity.
        //
        Set s = new HashSet (set.size ()) ;

        for (Iterator iterator = set.iterator (); iterator.hasNext();)
        {
            s.add (iterator.next ()) ;
        }

        return s ;
    }

       /**
        * Creates and returns a new map with the same content as the passed in map.
        * The values of contained objects that implement IPubliclyCloneable are actually cloned.
        *
        * @param map The map
        * @return HashMap
        */
    public static Map duplicateMap (Map map)
    {
        if (map == null)
            return null ;

        HashMap newMap = new HashMap (map.size ()) ;

        Set keySet = map.keySet () ;

        for (Iterator iterator = keySet.iterator (); iterator.hasNext();)
        {
                Object key = iterator.next() ;
                Object value = map.get (key) ;

                // Only values implementing IPubliclyCloneable are cloned; keys and all other
                // values are shared with the source map.
                if (value != null && value instanceof IPubliclyCloneable)
                {
                    value = ((IPubliclyCloneable) value).clone() ;
                }

                newMap.put (key, value) ;
        }

        return newMap ;
    }

       /**
        * Puts in 'dest' an exact copy of the content of 'src' (does the same thing as
        * 'dest = duplicateMap(src)', just more efficiently when it is possible to re-use
        * 'dest').
        *
        * @param src Map
        */
    public static void copyMap (Map src, Map dest)
    {
        // A null source leaves dest untouched, while a null dest with a non-null source is
        // rejected below.
        if (src == null)
            return ;

        if (dest == null)
            throw new IllegalArgumentException ("Passed null Map as destination to copyMap") ;

        // Clearing first makes dest hold exactly the source's entries rather than a merge of old
        // and new.
        dest.clear () ;

        Set keySet = src.keySet () ;

        for (Iterator iterator = keySet.iterator (); iterator.hasNext();)
        {
            Object key = iterator.next() ;
            Object value = src.get (key) ;

            if (value != null && value instanceof IPubliclyCloneable)
            {
                value = ((IPubliclyCloneable) value).clone() ;
            }

            dest.put (key, value) ;
        }
    }

	/**
	 * Copies all the elements of src collection
	 * into dest collection.  The destination
	 * collection is cleared before.
	 *
	 * @param src The collection from which the
	 *            elements are to be copied.
	 * @param dest The new destination collection.
	 */
    public static void copy (Collection src, Collection dest)
    {
    	dest.clear () ;

    	Iterator itr = src.iterator () ;

		while (itr.hasNext ())
		{
			dest.add (itr.next ()) ;
		}
    }

	/**
	 * Copies all the elements of src Map
	 * into dest Map.  The destination
	 * Map is cleared before.
	 * References and not cloned.
	 *
	 * @param src The collection from which the
	 *            elements are to be copied.
	 * @param dest The new destination collection.
	 */
    public static void copy (Map src, Map dest)
    {
        dest.clear () ;

        Set keySet = src.keySet () ;

        for (Iterator itr = keySet.iterator (); itr.hasNext();)
        {
            Object key    = itr.next () ;
            Object value  = src.get (key) ;

            dest.put (key, value) ;
        }
    }

	/**
	 * Deep copy of the collection.
	 *
	 * @param src the collection from which the
	 *            elements are to be copied.
	 * @param dest the new destination collection.
	 * @throws CloneNotSupportedException if any of the element is not
	 *            supported clone operation.
	 */
	public static void deepCopy (Collection src, Collection dest)
						throws CloneNotSupportedException
	{
		// Unlike the Map overload, dest is not cleared, so cloned elements are appended to
		// whatever it already holds. A null element also fails the instanceof test and throws.
		Iterator itr = src.iterator () ;

		while (itr.hasNext ())
		{
			Object o = itr.next () ;

			if (!(o instanceof IPubliclyCloneable))
			{
				// Elements cloned before the failing one stay in dest, so a failure leaves dest
				// partly filled.
				throw new CloneNotSupportedException ("Deep copy failed") ;
			}
            dest.add (((IPubliclyCloneable) o).clone ()) ;
		}
	}

	/**
	 * Deep copy of the Map.
	 *
	 * @param src the Map from which the
	 *            elements are to be copied.
	 * @param dest the new destination collection.
	 * @throws CloneNotSupportedException if any of the element is not
	 *            supported clone operation.
	 */
	public static void deepCopy (Map src, Map dest)
						throws CloneNotSupportedException
	{
        dest.clear () ;

		Set keySet = src.keySet () ;

		for (Iterator itr = keySet.iterator (); itr.hasNext ();)
		{
			Object key = itr.next () ;
			Object value = src.get (key) ;

			// Null values are copied as null instead of failing the cloneable check that follows.
			if (value == null)
				dest.put (key, value) ;

			else if (!(value instanceof IPubliclyCloneable))
			{
				// Entries copied before this point remain in dest after the exception.
				throw new CloneNotSupportedException ("Deep copy of Map failed") ;
			}
			else
			{
            	dest.put (key, ((IPubliclyCloneable) value).clone ()) ;
			}
		}
	}

	public static Object [] copyToArray (List src)
	{
		// size() never returns a negative value, so this branch is not taken and an empty list
		// yields an empty array.
		if (src.size () < 0)
		{
			return null ;
		}

		Object [] oA = new Object [ src.size() ] ;

		int i = 0 ;

		for (Iterator itr = src.iterator (); itr.hasNext();)
		{
			oA[i] = itr.next () ;
			i++ ;
		}

		return oA ;
	}

	/**
	 * Dump the collection to the properties with
	 * property specified
	 * The assumption is object in the list are
	 * IPropertyCapable.  All old property for the key
	 * will be removed before new one added.
	 * @param c The collection
	 * @param properties The properties to be populated.
	 * @param keybase The property key, all element property will
	 *                start with "keybase.<0>"
	 */
    public static void toProperties (Collection c,
                                     Properties properties,
                                     String keybase)
    {
        if ((c == null) ||
            (properties == null) ||
            (keybase == null))
        {
            // no op
            return ;
        }

        // The counter advances for null or non-IPropertyCapable elements too, so their indexes are
        // skipped and leave gaps in the numbering.
        int counter = 0 ;

        // Keys take the form keybase.0, keybase.1 and so on; for keybase "ports" the third element
        // is stored under "ports.2".
        keybase = keybase + '.' ;

        Iterator itr = c.iterator () ;

        while (itr.hasNext ())
        {
            Object o = itr.next () ;

            if (o != null)
            {
                if (o instanceof IPropertyCapable)
                {
                    IPropertyCapable p = (IPropertyCapable) o ;

                    properties.setProperty (keybase + counter,
                                            p.toPropertyString ()) ;
                }
            }
            counter ++ ;
        }

		// Remove the rest of the old values;
		// stop at the first index that has no value.
		//
        Object o = null ;
        // Stale entries from a longer earlier dump are removed, starting at the first index past
        // this collection. Removal stops at the first missing index, so older entries beyond a gap
        // survive.
        do
        {
            o = properties.remove (keybase + counter) ;
            counter ++ ;
		}
		while (o != null) ;
    }

	/**
	 * Dump the Hashtable to the properties with
	 * property specified.  Only the value (not the key)
	 * must be IPropertyCapable so that it will be put in
	 * the properties
	 * @param h The Hashtable
	 * @param properties The properties to be populated.
	 * @param keybase The property key, all element property will
	 *                start with "keybase.<0>"
	 */
    public static void toProperties (Hashtable h,
                                     Properties properties,
                                     String keybase)
    {
        if ((h == null) ||
            (properties == null) ||
            (keybase == null))
        {
            // no op
            return ;
        }

        // The index comes from the Hashtable's enumeration order, so the same content can be
        // numbered differently from one run to another.
        int counter = 0 ;

        keybase = keybase + '.' ;

        Enumeration keysEnum = h.keys () ;

        while (keysEnum.hasMoreElements ())
        {
            Object key   = keysEnum.nextElement () ;
            Object o     = h.get (key) ;

            if (o != null)
            {
                if (o instanceof IPropertyCapable)
                {
                    IPropertyCapable p = (IPropertyCapable) o ;

                    properties.setProperty (keybase + counter,
                                            p.toPropertyString ()) ;
                }
            }
            counter ++ ;
        }

		// Remove the rest of the old values;
		// stop at the first index that has no value.
		//
        Object o = null ;
        do
        {
            o = properties.remove (keybase + counter) ;
            counter ++ ;
		}
		while (o != null) ;
    }

	/**
	 * Dump the int array to the properties with
	 * property specified.
	 * A String (ConnexStringTokenizer delimiter ',') will
	 * be put in properties to represent the array of integer
	 * @param intA The int array
	 * @param properties The properties to be populated.
	 * @param keybase The property key
	 */
	public static void toProperties (int [] intA,
									 Properties properties,
									 String keybase)
	{
		/**
		 * Null value is NOT allowed.
		 */
		if ((intA == null) ||
			(properties == null) ||
			(keybase == null))
		{
			// no op
			return ;
		}

		int len = intA.length ;

		StringBuffer sb = new StringBuffer () ;

		// For {3, 7, 12} this builds "3,7,12"; an empty array stores an empty string.
		for (int i = 0; i < len; i++)
		{
			sb.append (String.valueOf (intA [ i ])) ;

			if (i < (len-1))
			{
				sb.append (_DELIMITER) ;
			}
		}

		Object o = null ;
		// Properties is a Hashtable, so one remove clears the key. The loop ends after a second
		// remove returns null.
		do
		{
			o = properties.remove (keybase) ;
		}
		while (o != null) ;

		properties.setProperty (keybase, sb.toString ()) ;
	}

    /**
     * Populate the collection with instances of
     * IPropertyCapable that have been intiailized
     * with the property.
     * @param c The collection to be filled.  The legal Collection type
	 * are Array List, Hash Set type and its subclass.
     * @param properties The properties.
     * @param keybase The key that points to a set of IPropertyCapable properties.
     * @param pp A blank instance of IPropertyCapable.
     */
    @SneakyThrows
    @SuppressWarnings("unchecked")
    public static void fromProperties (Collection c,
                                       Properties properties,
                                       String keybase,
                                       IPropertyCapable pp)
        throws ParseException
    {
        if ((c == null) ||
            (properties == null) ||
            (keybase == null) ||
            (pp == null))
        {
            // no op
            return ;
        }

        int i = 0 ;
        String s = null ;

        // The collection is emptied even when no matching property exists, so a missing keybase
        // leaves it empty.
        c.clear () ;

        keybase = keybase + '.' ;

        // Reading stops at the first missing or empty index. With keybase.0 and keybase.2 set but
        // not keybase.1, only the element at index 0 is loaded.
        do
        {
            String key = keybase + i ;

            s = properties.getProperty (key) ;

            if (StringUtil.isStringEmpty (s))
            {
                s = null ;
            }

            if (s != null)
            {
                // Every element is a fresh clone of the template pp, so pp itself is never added
                // and never changed.
                IPropertyCapable newPP = (IPropertyCapable) pp.clone () ;

                newPP.fromPropertyString (s) ;

                c.add (newPP) ;
            }

            i ++ ;
        }
        while (s != null) ;
    }

	/**
	 * Initialize a int array from the properties.
	 * Property value is ConnexStringTokens delimiter by ',' when parsed
	 * will be translated equivalently to an array of integers.
	 * @param properties The properties.
	 * @param keybase The property key.
	 * @return int[] int [] the int array from disecting the ',' limited string in the
	 * property.  Will return null if the property is invalid
	 */
	public static int [] intArrayFromProperties (
		Properties properties,
		String keybase)
		throws ParseException
	{
		// A null argument or an absent property yields null, whereas an empty property value
		// throws below.
		if ((properties == null) || (keybase == null))
		{
			return null ;
		}

		int [] intA = null ;

		if ((properties != null) && (keybase != null))
		{
			String s = properties.getProperty (keybase) ;

			if (s != null)
			{
				List l = new ArrayList () ;
				// The tokenizer returns null for empty tokens, as in "1,,2" or a trailing comma.
				// parseInt then throws NumberFormatException, which is rethrown as ParseException.
				ConnexStringTokenizer st = new ConnexStringTokenizer (s, _DELIMITER) ;

				while (st.hasMoreTokens ())
				{
					String token = st.nextToken () ;

					int iElement ;

					try
					{
						iElement = Integer.parseInt (token) ;
					}
					catch (NumberFormatException ex)
					{
						throw new ParseException (
							"Property value " + token + " does not parse to integer", ex) ;
					}

					l.add (new Integer (iElement)) ;
				}

				intA = new int [ l.size () ] ;
				for (int i = 0; i < intA.length; i++)
				{
					intA [ i ] = ((Integer) l.get (i)).intValue () ;
				}
			}

			return intA ;
		}

		return null ;
	}

	/**
	 * A convenient method to return a string constructed from all the
	 * elements of the collection.  Each element's string representation
	 * is retreive by calling the elment's toString () method.
	 * @param c The collection.
	 * @return String String representation of the collection.
	 */
	public static String toString (Collection c)
	{
		StringBuffer sb = new StringBuffer () ;

		Iterator itr = c.iterator () ;

		while (itr.hasNext ())
		{
			// Elements are concatenated with no separator, and a null element throws
			// NullPointerException.
			sb.append (itr.next ().toString ()) ;
		}

		return sb.toString () ;
	}

	/**
	 * A convenient method to return a string constructed from all the
	 * elements of a Map.
	 * @param map The map.
	 * @return String String representation of the collection.
	 */
	public static String toString (Map map)
	{
		StringBuffer sb = new StringBuffer () ;

        Set keySet = map.keySet () ;

		Iterator itr = keySet.iterator () ;

		while (itr.hasNext ())
		{
            Object key     = itr.next () ;
            Object value   = map.get (key) ;

			// Entries are concatenated with no separator between them, so {a=1, b=2} becomes
			// "a=1b=2" in the map's iteration order.
			sb.append (key).append ("=").append (value) ;
		}

		return sb.toString () ;
	}

	/**
	 * A convenient method to return a string array constructed from all the
	 * elements of a List.
	 * @param l The list.
	 * @return String [] The String array that is a representation of the data
	 * in the List
	 */
	public static String [] toStringArray (List l)
	{
		if ((l == null) || (l.size () == 0))
		{
			return new String [ 0 ] ;
		}

		String sA [] = new String [ l.size () ] ;

		// Null list entries remain null slots, so the array length and indexes match the list.
		for (int i = 0; i < l.size (); i++)
		{
			// always make sure when converting to string array
			// to leave room (the value will be null)
			if (l.get (i) != null)
			{
				sA [ i ] = l.get (i).toString () ;
			}
		}

		return sA ;
	}

	/**
	 * Return a Set containing objects that are found in both collection (intersection logic)
	 */
    public static Set intersection (Collection a, Collection b)
    {
            if ( (a == null) || (b == null))
            {
                    return null ;
            }

            Set result = new HashSet () ;
            Collection looper = null ;
            Collection base = null ;

            // Only the smaller collection is iterated, and membership is tested against the larger
            // one. The result holds elements as they come from the smaller collection.
            if (a.size () > b.size ())
            {
                    looper = b ; base = a ;
            }
            else
            {
                    looper = a ; base = b ;
            }

            Iterator itr = looper.iterator () ;
            Object o = null ;

            while (itr.hasNext ())
            {
                    o = itr.next () ;

                    if (base.contains (o))
                    {
                            result.add (o) ;
                    }
            }

            return result ;
    }

	/**
	 * Implements a bidirectional map that can be used more or less as a Map.
	 */
	public static class BiMap
	{
		/**
		 * Mapping in one direction
		 */
		Map map ;

		/**
		 * Mapping in the other direction
		 */
		Map inverse ;

		/**
		 * Creates a bidirectional Map using instances of a particular implementing class
		 * @param mapClass	Any concrete Map class
		 */
		public BiMap (Class mapClass)
		{
		      // mapClass needs an accessible no-argument constructor. Any failure, including a
		      // class that is not a Map, becomes IllegalArgumentException.
		      try
		      {
			 map = (Map)mapClass.newInstance () ;
			 inverse = (Map)mapClass.newInstance () ;
		      }
		      catch (Exception E)
		      {
			 throw new IllegalArgumentException ("Not a concrete Map!") ;
		      }
		}

		/**
		 * This method performs a similar function to the put method associated with a map
		 */
		public Object put (Object key, Object val)
		{
			// X is the old value for key and Y is the old key for val. Both directions are updated
			// first and then the stale links are removed.
			Object X = map.put (key, val) ;
			Object Y = inverse.put (val, key) ;

			// Example: with a->1 and 1->a present, put(a, 2) leaves inverse holding 1->a, which is
			// removed here.
			if (X != null
				&&
				(!X.equals (val)))
			{
				inverse.remove (X) ;
			}

			// Example: with a->1 present, put(b, 1) leaves map holding a->1, which is removed here
			// so each value maps back to a single key.
			if (Y != null
				&&
				(!Y.equals (key)))
			{
				map.remove (Y) ;
			}

			return X ;
		}

		/**
		 * This method performs a similar function to the get method associated with a map
		 */
		public Object get (Object key)
		{
			// Only forward lookups are exposed, and the inverse map is used solely to keep values
			// unique.
			return map.get (key) ;
		}
	}

	/*
	* Check if the element is contained in the list using the comparator c.
	* Return true if the first element in the list being found is
	* contained in the list one time using the comparator.
	*
	* @param list the list to check if the element is in it or not
	* @param item the element to check for
	* @param c the comparator
	* @return true if the element is contained in the list one time.
	*
	**/
	public static boolean isContain (List list, Object item, Comparator c)
	{
		// Returns true if any element compares equal to item under c. This is a linear scan that
		// stops at the first match. Null arguments yield false.
		boolean rc = false;

		if (list == null || item == null || c == null)
		{
			return rc;
		}

		for(int i = 0; i < list.size(); i++)
		{
			if (c.compare (list.get(i), item) == 0)
			{
				rc = true;
				break;
			}
		}

		return rc;
	}

	/**
	 * Returns the first list element that compares equal to item under c, or null if none matches
	 * or an argument is null.
	 */
	public static Object getThisObjectFromList(List list, Object item, Comparator c)
	{
		Object obj = null;

		if (list == null || item == null || c == null)
		{
			return obj;
		}

		for(int i = 0; i < list.size(); i++)
		{
			if (c.compare (list.get(i), item) == 0)
			{
				obj = list.get(i);
				break;
			}
		}

		return obj;
 	}

	/**
	 * Returns the index of the first element that compares equal to item under c, or -1 if none
	 * matches or an argument is null.
	 */
	public static int getThisObjectIndexFromList(List list, Object item, Comparator c)
	{
		int index = -1;

		if (list == null || item == null || c == null)
		{
			return index;
		}

		for(int i = 0; i < list.size(); i++)
		{
			if (c.compare (list.get(i), item) == 0)
			{
				index = i;
				break;
			}
		}

		return index;
	}
}
