package com.obroren.efcm.event;

import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * An atomic entity containing a name and a value.
 **/
public class Field implements IImmutable, IPubliclyCloneable {

    // This is for default serialize done.
    static final long serialVersionUID = 1L;
    /** The version number of what we will serialize.  ONLY change this
     * number if you are ready to write the version I/O code.
     */
    private static final int _VERSION = 1;

    /** the name or key. */
    public final String NAME;
    /** the value - note only allowed types. */
    public final Object VALUE;

    /**
     * c'tor.
     * @param name the name.
     * @param value the value.
     */
    public Field(String name, Object value) {
        this.NAME = name;
        this.VALUE = value;
    }

    /**
     * do nothing cloner as this is an immutable and its fields are final
     * and immutable so there is no need to do a true cloning operation.
     * @return the clone (a ref to this)
     */
    public Object clone() {
        // Returning this is only sound while NAME and VALUE stay final and are never changed in
        // place.
        return this;
    }

    /** 
     * @return simple <code>String</code> representation of this object 
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(this.NAME).append("=").append(VALUE);

        return sb.toString();
    }

    /** 
     * answer true if this object equals the object in question otherwise
     * false.
     * @param obj the object in question
     * @return true if this object equals the object in question otherwise
     * false
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Equality needs both VALUE and NAME to match; two nulls in the same slot count as equal.
        if (obj instanceof Field) {
            Field fld = (Field) obj;

            if (!_checkForEquals(fld.VALUE, this.VALUE)) {
                return false;
            }
            return _checkForEquals(fld.NAME, this.NAME);

        }

        return false;
    }

    /**
     * @return a hash code consistent with {@link #equals(Object)}
     */
    public int hashCode() {
        int result = (this.NAME == null) ? 0 : this.NAME.hashCode();
        return 31 * result + ((this.VALUE == null) ? 0 : this.VALUE.hashCode());
    }

    private boolean _checkForEquals(Object source, Object target) {
        if (_isNotNull(source, target)) {
            // Only reached when both are non-null, so source.equals cannot be called on null.
            return (source.equals(target));
        }

        return (_isNull(source, target));
    }

    private boolean _isNotNull(Object source, Object target) {
        return source != null && target != null;
    }

    private boolean _isNull(Object source, Object target) {
        return source == null && target == null;
    }

    public String getName() {
        return this.NAME;
    }

    public Object getValue() {
        return this.VALUE;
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
        // The version defaults to 1, so a stream whose leading int cannot be read is still
        // accepted and handed to default deserialization.
        int version = 1;

        BufferedInputStream bis = new BufferedInputStream(inStream);

        // The mark lets the stream rewind to the start if reading the version int fails, so
        // defaultReadObject sees the bytes it expects.
        bis.mark(256);

        DataInputStream dis = new DataInputStream(bis);

        try {
            version = dis.readInt();
        } catch (Exception e) {
            // let default while seeking be used.
            dis.reset();
        }

        // Only versions 0 and 1 are understood; any other leading int aborts the read rather than
        // guessing at a layout.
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
        // The version int goes ahead of the default fields, and readObject reads it back in that
        // same order.
        aOutputStream.writeInt(_VERSION);
        aOutputStream.defaultWriteObject();
    }
}
