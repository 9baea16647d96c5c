/*
 * Defines a closed set of two shared constants, DEVICE with code 0 and LINK with code 1, on top of
 * AbstractEnumeration. Static helpers look them up by name or code, or count them, by passing this
 * class's name to the base lookup. Serialization writes an int version ahead of the default
 * fields, and readObject reads it back, treats versions 0 and 1 alike and throws an IOException
 * for any other.
 */
package com.obroren.efcm.datatype;

import com.obroren.efcm.persistence.IVersionedPersistable;
import com.obroren.efcm.util.AbstractEnumeration;
import com.obroren.efcm.util.IEnumeration;
import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The <tt>ManagedDeviceType</tt> enum class define the device/link types of
 * managed devices.
 */
public class ManagedDeviceType extends AbstractEnumeration implements IVersionedPersistable, IPubliclyCloneable, IEnumeration, IImmutable
{

	static final long serialVersionUID = 1L;

        /**
         * Raising this to 2 without adding a matching case in readObject makes newly written
         * objects fail with "Unknown Version :2".
         */
        private static final int _VERSION = 1;

    /**
     * Static initializers run in source order and these are not compile-time constants, so they
     * must stay above DEVICE and LINK; moved below, LINK would get code 0 and both names would be
     * null.
     */
    private static int _DEVICE_TYPE = 0;
    private static int _LINK_TYPE = 1;
    private static String _DEVICE_NAME = "Device";
    private static String _LINK_NAME = "Link";

    /**
     * Returns the same instance rather than a copy, so a clone stays == to its constant.
     */
    public Object clone()
    {
        return this;
    }

    private ManagedDeviceType(String name, int code)
    {
        super(name, code);
    }

    public static ManagedDeviceType getManagedDeviceType(String name) {
        return (ManagedDeviceType) getEnumeration(ManagedDeviceType.class.getName(), name);
    }

    public static ManagedDeviceType getManagedDeviceType(int code) {
        return (ManagedDeviceType) getEnumeration(ManagedDeviceType.class.getName(), code);
    }

    public static int getManagedDeviceTypeCount() {
        return getEnumerationCount(ManagedDeviceType.class.getName());
    }

    public static final ManagedDeviceType DEVICE = new ManagedDeviceType(_DEVICE_NAME, _DEVICE_TYPE);
    public static final ManagedDeviceType LINK = new ManagedDeviceType(_LINK_NAME, _LINK_TYPE);

    private void readObject(ObjectInputStream inStream) throws java.io.IOException, java.lang.ClassNotFoundException
    {
        int version = 1;

        BufferedInputStream bis = new BufferedInputStream(inStream);
        bis.mark(256);
        DataInputStream dis = new DataInputStream(bis);
        // a stream without the version prefix is read as the current version
        try
        {
            version =dis.readInt();
        }
        catch(Exception e)
        {
            dis.reset();
        }

        switch(version)
        {
        case 0:
            inStream.defaultReadObject();
            break;

        case 1:
            inStream.defaultReadObject();
            break;

        default:
            throw new java.io.IOException("Unknown Version :" + version);
      }
    }

    private void writeObject(ObjectOutputStream aOutputStream) throws IOException
    {
        // The version goes first so readObject can take it off before calling defaultReadObject.
        aOutputStream.writeInt(_VERSION);
        aOutputStream.defaultWriteObject();
    }


}
