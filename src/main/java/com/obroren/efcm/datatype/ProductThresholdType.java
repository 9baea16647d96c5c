/*
 * Defines three shared threshold constants, RX (code 0), TX (1) and "RX and TX" (2), as
 * AbstractEnumeration instances. Static helpers find them by name or code, or count them, by
 * passing this class's name to the base lookup. Each instance is written as an int version
 * followed by its default fields, and readObject takes that int off first, handles versions 0 and
 * 1 the same way and throws an IOException for any other.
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
 * The <tt>ProductThresholdType</tt> enum class define the threshold types of
 * managed devices.
 *
 */
public class ProductThresholdType extends AbstractEnumeration implements IVersionedPersistable, IPubliclyCloneable, IEnumeration, IImmutable
{

        static final long serialVersionUID = 1L;

        private static final int _VERSION = 1;

    /**
     * Hands back this instance, so cloning never creates a second RX, TX or "RX and TX" object.
     */
    public Object clone()
    {
        return this;
    }

    private ProductThresholdType(String name, int code)
    {
        super(name, code);
    }

    public static ProductThresholdType getProductThresholdType(String name) {
        return (ProductThresholdType) getEnumeration(ProductThresholdType.class.getName(), name);
    }

    public static ProductThresholdType getProductThresholdType(int code) {
        return (ProductThresholdType) getEnumeration(ProductThresholdType.class.getName(), code);
    }

    public static int getProductThresholdTypeCount() {
        return getEnumerationCount(ProductThresholdType.class.getName());
    }

    /**
     * getProductThresholdType(int) resolves codes 0, 1 and 2 to these constants, so a new constant
     * needs a code not used here.
     */
    public static final ProductThresholdType RX_TYPE = new ProductThresholdType("RX", 0);
    public static final ProductThresholdType TX_TYPE = new ProductThresholdType("TX", 1);
    public static final ProductThresholdType RX_AND_TX_TYPE = new ProductThresholdType("RX and TX", 2);

    private void readObject(ObjectInputStream inStream) throws java.io.IOException, java.lang.ClassNotFoundException
    {
        int version = 1;

        BufferedInputStream bis = new BufferedInputStream(inStream);
        // The 256-byte mark lets a failed readInt call reset and rewind the buffered wrapper;
        // version then keeps its starting value of 1.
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
        // Written before the default fields, matching the order in which readObject reads them
        // back.
        aOutputStream.writeInt(_VERSION);
        aOutputStream.defaultWriteObject();
    }


}
