package com.obroren.efcm.view;

import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;

import java.io.Serializable;

/**
 * Equality and hashing use only the key, while ordering uses the label. So two elements with equal
 * keys but different labels are equal yet compare as nonzero.
 */
public class ViewElement implements Comparable, Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unused")
	private final static DebugTag _TAG = DebugTag.createDebugTag( "client.viewelement" );
    
    /**
     * Localized name of the "Other Servers" view, which always sorts after
     * all other views.
     */
    public final static String OTHER_SERVERS_NAME =
        CommonResourceManager.getInstance().getString("userViewDialog.deviceTree.otherServers.name");


    private String _label;
    private String _name;
    private Object _key;
    
    /**
     * Never assigned in this class, so createDummyHostInstance returns null.
     */
    private static transient ViewElement DUMMY_HOST = null;
    
    // DUMMY_HOST is never assigned, so this returns null.
    public static ViewElement createDummyHostInstance() 
    {
        if( DUMMY_HOST == null )
        {
        }
        return DUMMY_HOST;
    }

    public boolean isDummyHostInstance()
    {
        // equals(null) is false for any instance, so this returns false as long as DUMMY_HOST
        // stays null.
        return equals( ViewElement.createDummyHostInstance() );
    }
    
    public ViewElement(String label, String name, Object key)
    {
        _label = label;
        _name  = name;
        _key   = key;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getName()
    {
        return _name;
    }

    public Object getKey()
    {
        return _key;
    }

    public boolean equals(Object obj)
    {
        // A null _key throws NullPointerException here and in hashCode.
        return     obj instanceof ViewElement 
                && _key.equals( ((ViewElement)obj)._key );
    }

    public int hashCode()
    {
        return _key.hashCode();
    }
    
    public String toString()
    {
        return _label;
    }

    public Object clone()
    {
        ViewElement copy = null;
        
        try {
            // The copy is shallow, so the label, name and key references are shared with the
            // original.
            copy = (ViewElement) super.clone();
        } catch (CloneNotSupportedException cnse) {
            // will never happen, as this class implements Cloneable.
        }
        return copy;
    }

    /**
     * Compares this view to another. The display order of view is determined
     * solely by the alphabet of the view name. The only exception is the view
     * named OTHER_SERVERS_NAME. When comparing against other views, it should
     * be placed at the bottom of the view list, i.e., this view should be
     * considered greater than other views.
     * 
     * @param obj
     *            other ViewElement
     * @return a negative integer, zero, or a positive integer as this object is
     *         less than, equal to, or greater than the specified ViewElement.
     */
    public int compareTo(Object obj)
    {
        if( obj instanceof ViewElement )
        { 
            // The comparison is by label (toString), not by name or key.
            String otherVal = obj.toString();
            String thisVal  = toString();

            boolean isSpecialThisValue = OTHER_SERVERS_NAME.equalsIgnoreCase(thisVal);
            boolean isSpecialOtherValue = OTHER_SERVERS_NAME.equalsIgnoreCase(otherVal);

            // Both special flags are computed before this check; equalsIgnoreCase(null) returns
            // false, so a null label reaches here without throwing.
            if( thisVal == null || otherVal == null )
            {
               // A null label on either side makes this element sort first. As a result,
               // compareTo(a, b) and compareTo(b, a) can both be negative.
               return -1;
            }
            else
            {              
               if( isSpecialThisValue && !isSpecialOtherValue )
               {              
                   return 1;
               }
               else if( isSpecialOtherValue && !isSpecialThisValue )
               {              
                   // The "Other Servers" label sorts after every other label. Two such labels fall
                   // through to a case-sensitive comparison.
                   return -1;
               }
               else
            	   return thisVal.compareTo(otherVal);
            }
        }
        // A non-ViewElement argument, including null, always sorts after this element rather than
        // throwing.
        return -1;
    }
}
