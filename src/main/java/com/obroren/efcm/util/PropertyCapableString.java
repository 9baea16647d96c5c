package com.obroren.efcm.util;

/**
 * A wrapper around a string object. Like any other {@link IPropertyCapable}
 * class, the <code>PropertyCapableString</code> implements the methods 
 * to convert the string to and from a storable property string.
 * 
 */
public class PropertyCapableString implements IPropertyCapable, IPubliclyCloneable {

    private String _value = null;

    /**
     * Standard constructor.
     * 
     */
    public PropertyCapableString() {
    }

    /**
     * Constructor to create a <code>PropertyCapableString</code>
     * object a specific value.
     * @param s  the starting value of the String object.
     * 
     */
    public PropertyCapableString(String s) {
        _value = s;
    }

    public void setValue(Object value){
        // Stores the toString form of any object, and keeps null as null.
        _value = value == null ? null : value.toString();
    }
    
    public String toString(){
        return _value;
    }
    
    
    
    /**
     * Copies only the string reference. Strings are immutable, so the copy is independent.
     */
    public Object clone(){
        return new PropertyCapableString(this.toString());
    }
    
    
    public String toPropertyString(){
        return toString();
    }
    
    public void fromPropertyString(String propertyString){
        setValue(propertyString);
    }
    


}
