package com.obroren.efcm.event;

import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A class which describes a collection of field definitions that serves as a
 * template for events.
 * 
 */
public class FieldDefinitionGroup implements IPubliclyCloneable {
	
	// This is for default serialize done.
	static final long serialVersionUID = 1L;
	
	/** The version number of what we will serialize.  ONLY change this
	 * number if you are ready to write the version I/O code.
	 */
    private static final int _VERSION = 1;
    
	private String _name = null;
	private String _description = null;
    private String _uiHints = null;
	private List _fieldDefinitions = null;
	private List _unmodifiableFields = null; // cache

	/** c'tor.
	 * @param name the name
	 * @param description the description
     * @param fieldDefinitions the collection of definitions
	 */
	public FieldDefinitionGroup(String name, String description,
                                Collection fieldDefinitions)
	{
	    this(name, description, fieldDefinitions, null);
	}

    /** c'tor.
     * @param name the name
     * @param description the description
     * @param fieldDefinitions the collection of definitions
     * @param uiHints the client UI specific hints
     */
    public FieldDefinitionGroup(String name, String description,
                                Collection fieldDefinitions, String uiHints) {
        _name = name;
        _description = description;

        /*
         * keep a private copy of the definitions; they are exposed only
         * through an unmodifiable view.
         */
        List fdList = new ArrayList(); // make a copy
        // The group copies the caller's collection, so later changes to that collection do not
        // reach it; a null collection throws here.
        Iterator iter = fieldDefinitions.iterator();
        while (iter.hasNext()) {
            fdList.add(iter.next());
        }

        _setFieldDefinitions(fdList);
        _uiHints = uiHints;
    }

    private void _setFieldDefinitions(List fieldDefinitions) {
        _fieldDefinitions = fieldDefinitions;
        // The unmodifiable view is cached with the list and has to be rebuilt whenever the backing
        // list is replaced.
        _unmodifiableFields = Collections.unmodifiableList(_fieldDefinitions);
    }

    /** @return the name */
    public String getName(){
        return _name;
    } 

	/** @return the description */
    public String getDescription(){
        return _description;
    }

    /** @return the client UI specific hints field */
    public String getUIHints() {
        return _uiHints;
    }

    /** @return the collection of definitions size */
    public int getFieldCount() {
        return _fieldDefinitions.size();
    }

    /**
     * get a field definition by position index.
     * @param index the index number
     * @return the field definition
     */
    public FieldDefinition getFieldDefinition(int index) {
        // An index outside 0 to getFieldCount()-1 throws from the list.
        return (FieldDefinition)_fieldDefinitions.get(index);
    }

    /**
     * get a field definition by name.
     * @param fieldName the field name
     * @return the field definition
     */
    public FieldDefinition getFieldDefinition(String fieldName) {
        FieldDefinition fd;

    	// A null name never matches; otherwise the first definition whose name is equal wins.
    	if (fieldName == null)
    		return null;

        Iterator iter = _fieldDefinitions.iterator();
        while (iter.hasNext() ) {
        	fd = (FieldDefinition)iter.next();
            if (fieldName.equals(fd.getName())) {
            	return fd;
            }
        }
    	return null;
    }
    
    /** @return the collection of definitions as unmodifiable */
    public Collection getFieldDefinitions() {
        return _unmodifiableFields;
    }

    /**
     * Equal if and only if names are equal.
     * 
     * @param o -
     *            other object
     * @return - a value indicating equality
     */
    public boolean equals(Object o) {
        // Equality and hashCode depend only on the name, so groups with different definitions but
        // the same name are equal.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o.getClass() != this.getClass()) {
            return false;
        }
        FieldDefinitionGroup edg = (FieldDefinitionGroup) o;
        if (edg.getName() == null) {
            return false;
        }
        return edg.getName().equals(this.getName());
    }

    /**
     * Satisfy overridding contract for use in collections containers.
     * 
     * @return - a value satisfying contract
     */
    public int hashCode() {
        if (getName() == null) {
            return 0;
        }

        return getName().hashCode();
    }

    /**
     * Clone FieldDefinitionGroup object.
     */
    public Object clone() {
        FieldDefinitionGroup theClone = null;

        try {
            // The shallow clone would share the list; a new list and a new unmodifiable view are
            // built so the clone can be changed on its own.
            theClone = (FieldDefinitionGroup) super.clone();
            theClone._fieldDefinitions = new ArrayList();
            for (int i = 0; i < _fieldDefinitions.size(); i++) {
                // FieldDefinition.clone returns the same instance, so the clone holds the same
                // definition objects.
                Object o = ((FieldDefinition) _fieldDefinitions.get(i))
                        .clone();
                theClone._fieldDefinitions.add(o);
            }
            theClone._unmodifiableFields = Collections
                    .unmodifiableList(theClone._fieldDefinitions);
        } catch (CloneNotSupportedException ex) {
        }

        return theClone;
    }

    /**
     * Show String representation of field definition group
     * 
     */
    public String toString() {
        return getName();
    }

    /**
     * Show Debug representation of field definition group
     *
     */
    public String toDebugString() {
        StringBuffer sb = new StringBuffer(getClass().getName());
        sb.append(" Name: ").append(getName());
        // Each definition goes on its own line after the header.
        sb.append(" Description: ").append(getDescription()).append("\n");
        Collection c = getFieldDefinitions();
        Iterator iter = c.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            sb.append(item.toString()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Show Property representation of field property
     * 
     */
    public String toPropertyString() {
    	StringBuffer sb = new StringBuffer();
    	Collection c = getFieldDefinitions();
    	Iterator iter = c.iterator();

    	while (iter.hasNext()) {
    		FieldDefinition item = (FieldDefinition)iter.next();
    	}
    	return sb.toString();
    }

    /**
     * Read the version 0 or version 1 by default serialization 
     * 
     * @param inStream - Object Input Stream
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(java.io.ObjectInputStream inStream)
        throws IOException, ClassNotFoundException {
        // The version defaults to 1, and the stream is reset when the leading int cannot be read.
        int version = 1;
        
        BufferedInputStream bis = new BufferedInputStream(inStream);
        
        bis.mark(256);
        
        DataInputStream dis = new DataInputStream(bis);

        try {
            version = dis.readInt();
        }
        catch(Exception e) {
            // let default while seeking be used.
            dis.reset();
        }
 
        // Versions 0 and 1 are read with default deserialization; any other version throws.
        switch(version) {
        case 0: case 1:
        inStream.defaultReadObject(); break;
        
        default: throw new IOException("Unknown Version :" + version);
        }      
    }

    /**
     * Write in Version 1 object with default serialization
     *
     * @param aOutputStream - Object Output Stream to write
     * @throws IOException - Streaming I/O problems. 
     */
    private void writeObject(java.io.ObjectOutputStream aOutputStream)
        throws java.io.IOException {
        // The version is written ahead of the fields, in the order readObject reads them.
        aOutputStream.writeInt(_VERSION);
        aOutputStream.defaultWriteObject();
    }
}
