package com.obroren.efcm.util;

import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Sorts by the localized text of an enumeration rather than its own order.
 */
public class EnumerationLocalizationWrapper implements Comparable
{
    private IEnumeration _enumeration = null;
    private IResourceManager _resourceManager = null;

    public EnumerationLocalizationWrapper (
        IEnumeration enumeration
        , IResourceManager resourceManager
        )
    {
        _enumeration = enumeration;
        _resourceManager = resourceManager;
    }

    public IEnumeration getEnumeration ()
    {
        return _enumeration;
    }

    /**
     * The return value is either the value of the localization property
     * as specified in the resources file heirarchy or the String
     * representation of the enumeration itself
     */
    public String toString ()
    {
        // Find the localization key
        String rcString = _resourceManager.getString (_enumeration.getLocalizationKey ());

        // A value starting with "***" marks a missing key; fall back
        // to the enumeration's own string in that case
        if (rcString != null && rcString.startsWith ("***"))
            rcString = _enumeration.toString ();
        return rcString;
    }

    /**
     * Helper comparator method to sort the wrapper class based on the
     * String value returned by the wrapper
     *
     */
    public static class EnumerationComparator implements Comparator
    {
        public int compare (Object o1, Object o2)
        {
            return staticCompare (o1, o2);
        }
    }

    /**
     * Static method to compare objects of type EnumerationLocalizationWrapper.
     * Nulls and objects that are not EnumerationLocalizationWrapper instances
     * sort first; wrappers are compared by their localized strings
     */
    public static int staticCompare (Object o1, Object o2)
    {
        // The checks run in this order, so if both are null the result is MAX_VALUE, not 0. The
        // ordering is not symmetric: for two wrappers of different subclasses, compare(a,b) and
        // compare(b,a) both return MAX_VALUE. Sorting mixed or null content may therefore give an
        // inconsistent order.
        if (o2 == null)
            return Integer.MAX_VALUE;
        else if (o1 == null)
            return Integer.MIN_VALUE;
        else if (!(o2 instanceof EnumerationLocalizationWrapper))
            return Integer.MAX_VALUE;
        else if (!(o1 instanceof EnumerationLocalizationWrapper))
            return Integer.MIN_VALUE;
        else if (o1.getClass () != o2.getClass ())
            return Integer.MAX_VALUE;
        EnumerationLocalizationWrapper e1 = (EnumerationLocalizationWrapper) o1;
        EnumerationLocalizationWrapper e2 = (EnumerationLocalizationWrapper) o2;
        return StringComparator.getInstance ().compare (e1.toString (), e2.toString ());
    }

    public static List getOrderedEnumerationList (String className, IResourceManager resourceManager)
        throws Exception
    {
        // Create a new List instance to hold the enumeration instances
        List l = new ArrayList ();

        // Look for the key that identifies the ordered collection of enumerations
        StringBuffer sb = new StringBuffer (className).append ('.').append ('0');
        String key = sb.toString ();
        String name = resourceManager.getString (key);

        // If the master enum list is not found, find the set the default way
        if (name != null)
        {
            // Try to find the initial enumeration instance and test it
            // for presence
            IEnumeration en = AbstractEnumeration.getEnumeration (className, name);
            if (en == null)
                throw new Exception ("Resources name an enumeration instance " + name + " for class " + className + " but I can't find that instance");

            // Get the number of enums to place in the ordered list
            int count = en.getEnumerationCount ();

            // The key prefix before each index value
            String prefix = className + '.';

            // Loop to load each enumeration according to the embedded string values
            for (int index = 0; index < count; index++)
            {
                // Find the string from resources for the current index
                sb = new StringBuffer (prefix);
                sb.append (index);
                key = sb.toString ();
                name = resourceManager.getString (key);

                // Look up the enum instance and test for presence
                en = AbstractEnumeration.getEnumeration (className, name);
                if (en == null)
                    throw new Exception ("Failed while looking up ordering of enumeration " + className + " index " + index + "  resource value was " + name);

                // Save the new enum instance in the list
                l.add (en);
            }
        }
        else
            l = AbstractEnumeration.getEnumerations (className);
        return l;
    }

    public static List getNamedEnumerationList (
        String className
        , String collectionName
        , IResourceManager resourceManager
        )
        throws Exception
    {
        // Create a new List instance to hold the enumeration instances
        List l = new ArrayList ();

        // Construct the prefix for looking up the named list of enums
        // and then try to find the names enumeration list
        StringBuffer sb = new StringBuffer (className).append ('.').append (collectionName).append ('.');
        String prefix = sb.toString ();
        sb.append ('0');
        String key = sb.toString ();

        // If the named collection is not defined, return all the possible enumerations
        if (!resourceManager.keyExists (key))
            return AbstractEnumeration.getEnumerations (className);

        // Retrieve the enum selected as being the original from resources
        String name = resourceManager.getString  (key);
        IEnumeration en = AbstractEnumeration.getEnumeration (className, name);
        if (en == null)
            throw new Exception (
                "Resources contain specification for subset " + collectionName + " which has key " + key +
                "  corresponding an enumeration instance " + name + " for class " + className + " but I can't find that instance");

        // Get the number of enums to place in the ordered list
        int count = en.getEnumerationCount ();

        // Parse through the keys reading in the strings and populating
        // the enumeration list
        for (int index = 0; index < count; index++)
        {
            sb = new StringBuffer (prefix);
            sb.append (index);
            key = sb.toString ();
            // Unlike the ordered list, gaps in the indices are skipped, so a subset can list fewer
            // entries than the count.
            if (resourceManager.keyExists (key))
            {
                name = resourceManager.getString (key);
                en = AbstractEnumeration.getEnumeration (className, name);
                if (en == null)
                    throw new Exception (
                        "Resources contain specification for subset " + collectionName + " which has key " + key +
                        "  corresponding an enumeration instance " + name + " for class " + className + " but I can't find that instance");
                l.add (en);
            }
        }
        return l;
    }

    public static List getNamedWrappedEnumerationList (
        String classname
        , String collectionName
        , IResourceManager resourceManager
        )
        throws Exception
    {
        List list = getNamedEnumerationList (classname, collectionName, resourceManager);
        List wrappedList = new ArrayList ();
        for (int i = 0; i < list.size (); i++) {
            wrappedList.add (new EnumerationLocalizationWrapper ((IEnumeration)list.get (i), resourceManager));
        }
        return wrappedList;
    }

    public static List getWrappedEnumerationList (
        String className,
        IResourceManager resourceManager
        )
        throws Exception
    {
        List l = getOrderedEnumerationList (className, resourceManager);
        // Wrap the enumeration list instances
        List w = new ArrayList ();
        for (Iterator iter = l.iterator (); iter.hasNext (); )
        {
            IEnumeration en = (IEnumeration)iter.next ();
            w.add (new EnumerationLocalizationWrapper (en, resourceManager));
        }
        return w;
    }

    public int compareTo (Object o)
    {
        return staticCompare (this, o);
    }
}
