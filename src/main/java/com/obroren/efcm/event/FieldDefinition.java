package com.obroren.efcm.event;

import com.obroren.efcm.datatype.DataType;
import com.obroren.efcm.datatype.ReportsTemplate;
import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;
import com.obroren.efcm.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;

/**
 * A class which describes an atomic unit of data in Event such as Name,
 * Description, IPAddress, ApplicationName, Time, etc.
 * 
 */
public class FieldDefinition implements IImmutable, IPubliclyCloneable {

    // This is for default serialize done.
    static final long serialVersionUID = 1L;
    /** The version number of what we will serialize.  ONLY change this
     * number if you are ready to write the version I/O code.
     */
    private static final int _VERSION = 1;

    private String _name;
    private final String _description;
    private String _localizationKey; // can be null
    private DataType _dataType;
    private final Object _value;

    /**
     * c'tor.
     * @param name the name
     * @param description the description
     * @param dataType the type
     * @param value the value
     * @throws IllegalArgumentException if an illegal value is used
     */
    public FieldDefinition(String name, String description,
            DataType dataType, Object value) throws IllegalArgumentException {
        this(name, description, null, dataType, value);
    }

    /**
     * c'tor.
     * @param name the name
     * @param description the description
     * @param localizationKey the localization key, may be null
     * @param dataType the type
     * @param value the value
     * @throws IllegalArgumentException if an illegal value is used
     */
    public FieldDefinition(String name, String description,
            String localizationKey, DataType dataType, Object value)
            throws IllegalArgumentException {
        _name = name;
        _description = description;
        _localizationKey = localizationKey;
        _dataType = dataType;

        // can have value==null which indicates that
        // the value may get set later.
        if ((value != null) && !(_dataType.isAssignableFrom(value.getClass()))) {
            throw new IllegalArgumentException(
                    "FieldDefinition c'tor for " + name + ": " + "dataType is "
                            + _dataType.getTypeClass().getName() + " but value"
                            + " is " + value.getClass().getName());
        }
        _value = value;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @return the localizationKey */
    public String getLocalizationKey() {
        return _localizationKey;
    }

    /** @return the type */
    public DataType getDataType() {
        return _dataType;
    }

    /** @return the value */
    public Object getValue() {
        // Cloneable values are handed out as clones so callers cannot change the stored value;
        // other values are returned as they are.
        if (_value instanceof IPubliclyCloneable) {
            return ((IPubliclyCloneable) _value).clone();
        }
        // immutable
        return _value;
    }

    /** loosely compares 2 definitions according with the assumption
     * that eqality is true if the names are equal and the classes are same.
     * @param o the other definition
     * @return whether the definitions are equal or not
     */
    public boolean equals(Object o) {
        // Equality is by name alone, which matches hashCode; description, type and value are
        // ignored.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o.getClass() != this.getClass()) {
            return false;
        }
        FieldDefinition d = (FieldDefinition) o;
        // A definition whose name is null is never equal to another instance, even one that also
        // has a null name.
        if (d.getName() == null) {
            return false;
        }
        return d.getName().equals(this.getName());
    }

    /**
     * exactly compares 2 definitions according with the assumption that
     * equality is true if and only if the names, descriptions and data types
     * are equal. This method is needed for the comparison of event fields
     * between policy event fields and a received event's fields.
     * 
     * @param o the other definition
     * @return whether they are equal
     */
    public boolean exactlyEquals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o.getClass() != this.getClass()) {
            return false;
        }
        FieldDefinition d = (FieldDefinition) o;
        if (d.getName() == null) {
            return false;
        }
        if (d.getDescription() == null) {
            return false;
        }
        if (!d.getName().equals(this.getName())) {
            return false;
        }
        if (!d.getDescription().equals(this.getDescription())) {
            return false;
        }
        // Data types are compared by reference, so the same DataType instance is required.
        return (d.getDataType() == this.getDataType());
    }

    /** @return the hashcode */
    public int hashCode() {
        if (getName() == null) {
            return 0;
        }

        return getName().hashCode();
    }

    /**
     * Create a new field definition using a given definition and new value.  A
     * field definition is immutable and call this method to make a field
     * definition having the same name, description , data type and the new
     * value.
     *
     * @param original - a field definition to be based on
     * @param value - a new value to set 
     * @throws IllegalArgumentException if an illegal value is used
     */
    public static FieldDefinition makeFieldDefinition(FieldDefinition original,
            Object value) throws IllegalArgumentException {
        // The localization key is not carried over; the new definition always has a null key.
        return new FieldDefinition(original.getName(), original.getDescription(), original
                .getDataType(), value);
    }

    /**
     * Create a new field definition using this definition and a new value.  A
     * derived definition has the same name, description , data type and the new
     * value.
     *
     * @param value - a new value to set 
     * @throws IllegalArgumentException if an illegal value is used
     */
    public FieldDefinition copyWithValue(Object value)
            throws IllegalArgumentException {
        return new FieldDefinition(getName(), getDescription(), getDataType(),
                value);
    }

    /**
     * Show String representation of field definition
     * 
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Name: " + getName());
        sb.append(", Description: " + getDescription());
        sb.append(", Type: " + getDataType().getTypeClass().getName());

        if (_localizationKey == null) {
            sb.append(", localizationKey: " + "null");
        } else {
            sb.append(", localizationKey: " + _localizationKey.toString());
        }

        if (_value == null) {
            sb.append(", Value: " + "null");
        } else {
            sb.append(", Value: " + StringUtil.safeObjectToString(_value));
        }

        return sb.toString();
    }

    /** do nothing cloner as this is an immutable and this fields are final
     * and immutable or a noncloneable class so there is no need to do a true
     * cloning operation.
     * @return the clone (a ref to this)
     */
    public Object clone() {
        return this;
    }
    
    /**
     * Renames old localization keys and replaces ReportsTemplate names in
     * the value of a "template" field by their localized names.
     *
     * @return this definition
     */
    protected Object readResolve() throws ObjectStreamException {
        // On deserialization, the first occurrence of "sanavigator" in the key is replaced with
        // "smp". For example "a.sanavigator.b" becomes "a.smp.b".
        if (_localizationKey != null
                && _localizationKey.length() >= 1
                && _localizationKey.indexOf("sanavigator") != -1) {
            int startIndex = _localizationKey.indexOf("sanavigator");
            int endIndex = startIndex + "sanavigator".length();
            StringBuffer sb = new StringBuffer();
            sb.append(_localizationKey);
            sb.replace(startIndex, endIndex, "smp");
            _localizationKey = sb.toString();
        }

        // For a string-array "template" field, each known ReportsTemplate name is swapped for its
        // localized name; unknown names stay unchanged.
        if (_name != null && _name.equalsIgnoreCase("template")
                && getDataType() == DataType.STRING_ARRAY) {
            // getValue may return a clone, so the array changed here might not be the stored one.
            String[] templateNames = (String[]) getValue();
            if (templateNames != null) {
                for (int i = 0; i < templateNames.length; i++) {
                    ReportsTemplate rt = (ReportsTemplate) ReportsTemplate
                            .getEnumeration(ReportsTemplate.class.getName(),
                                    templateNames[i]);
                    if (rt != null) {
                        templateNames[i] = rt
                                .getLocalizedName(CommonResourceManager
                                        .getInstance());
                    }
                }
            }
        }

        return this;
    }

    /** @param args command line args */
    public static void main(String[] args) {

        // data type is STRING
        try {
            // The type does not match, so this throws and prints a stack trace instead of the
            // success message.
            new FieldDefinition("Ip", "IP address", DataType.STRING,
                    new Integer(1));
            System.out.println("The first test is good.");

        } catch (IllegalArgumentException ipe) {
            ipe.printStackTrace();
        }

        // data type is STRING
        try {
            new FieldDefinition("Ip", "IP address", DataType.STRING, "1.2.3.4");
            System.out.println("The second test is good.");

        } catch (IllegalArgumentException ipe) {
            ipe.printStackTrace();
        }

        // data type is STRING and value is "null" => no type checking is done
        try {
            FieldDefinition fdef = new FieldDefinition("Description",
                    "This is the description field", DataType.STRING, null);
            System.out.println(fdef.toString());
            FieldDefinition fdef2 = fdef.copyWithValue("This is New Value");
            System.out.println(fdef2.toString());
        } catch (IllegalArgumentException ipe) {
            ipe.printStackTrace();
        }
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
        // The version defaults to 1, and a stream whose leading int cannot be read falls back to
        // default deserialization after a reset.
        int version = 1;

        BufferedInputStream bis = new BufferedInputStream(inStream);

        // The mark allows a rewind to the start when the version read fails.
        bis.mark(256);

        DataInputStream dis = new DataInputStream(bis);

        try {
            version = dis.readInt();
        } catch (Exception e) {
            // let default while seeking be used.
            dis.reset();
        }

        switch (version) {
        case 0:
        case 1:
            inStream.defaultReadObject();
            break;
        default:
            throw new IOException("Unknown Version :" + version);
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
        // The version int is written before the default fields so readObject can check it first.
        aOutputStream.writeInt(_VERSION);
        aOutputStream.defaultWriteObject();
    }
}
