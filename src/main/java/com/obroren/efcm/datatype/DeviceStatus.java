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
 * This represents the possible status values of an end device.
 */
public class DeviceStatus extends AbstractEnumeration
    implements  IVersionedPersistable,IPubliclyCloneable,IEnumeration,IImmutable

{
    /**
	 * Serial version uid.
	 */
	static final long serialVersionUID = 1L;
	
	// current version
    private static final int _VERSION=1;
	
	/**
	 * private constructor to initialize a DeviceStatus.
	 */
	private DeviceStatus ( String status,
	                          int    code ) 
	{
        // Passes the name and the code to the base enumeration, which the class-name lookups below
        // read from.
        super(status,code);
		return;
	}

    /**
     * Accessor for getting the DeviceStatus enumeration.
     * @param status the DeviceStatus string
     * @return the DeviceStatus for the string or null if unknown.
     */
	public static DeviceStatus getDeviceStatus( String status )
    {
        // The exact name is tried first, so the alias below only applies when no status is
        // registered under "Zone Discovery Failed".
        DeviceStatus tmpStatus = (DeviceStatus)AbstractEnumeration.getEnumeration(
    		DeviceStatus.class.getName(), status );
       
        /*
         *  Accept "Zone Discovery Failed" as an alias for "Discovery Failed".
         */
        if (tmpStatus == null && "Zone Discovery Failed".equals(status))
        {
        	// The alias resolves to the same shared DISCOVERY_FAILED instance, not to a new value.
        	tmpStatus = (DeviceStatus)AbstractEnumeration.getEnumeration(
    		DeviceStatus.class.getName(), "Discovery Failed" );
        }
        // Null when neither the name nor the alias matches; a null name also ends here.
        return tmpStatus;
    }

    /**
     * Accessor for getting the DeviceStatus enumeration.
     * @param code the DeviceStatus value
     * @return the DeviceStatus for the value or null if unknown
     */
    public static DeviceStatus getDeviceStatus( int code )
    {
        // Codes are 0 (Down), 1 (Up) and 2 (Discovery Failed); any other code returns null.
        return (DeviceStatus)AbstractEnumeration.getEnumeration(
            DeviceStatus.class.getName(), code );
    }
    
    /**
     * Accessor to return the number of valid DeviceStatus values.
     * @return the number of valid DeviceStatus values.
     */
    public static int getDeviceStatusCount( )
    {
        return AbstractEnumeration.getEnumerationCount(
            DeviceStatus.class.getName() );
    }

    /** DOWN: The device is down and not connected to the network. */ 
    public static final DeviceStatus OFF_LINE =
        new DeviceStatus ( "Down", 0x0000 );

    /** UP: The device is up and  connected to the network.(CONNECTED) */
    public static final DeviceStatus ON_LINE =
        new DeviceStatus ( "Up", 0x0001 );

    /** DISCOVERY_FAILED: Discovery of the device failed. */
    public static final DeviceStatus DISCOVERY_FAILED =
            new DeviceStatus ( "Discovery Failed", 0x0002 );
    
    /**
     * Returns a public clone of this object.
     * @return the public clone.
     */
    @Override
    public Object clone( )
    {
        // Instances are immutable shared constants, so the clone is the same object and comparing
        // by identity still works.
        return this;
    }

    //------------------------------------------------------------------
    //  IVersioned interface methods...
    //------------------------------------------------------------------

    /**
     * Reads the version written by writeObject, then the default fields.
     */
    private void readObject( ObjectInputStream anInputStream )
        throws IOException, ClassNotFoundException
    {
        // Defaults to version 1 so that a stream with no readable version int is still handled as
        // version 1.
        int version = 0x0001;

        /*
         * Wrap with a BufferedInputStream, which has working
         * mark/reset/markSupported() methods.
         * @see java.io.BufferedInputStream#markSupported()
         */
        BufferedInputStream bis = new BufferedInputStream(anInputStream);
        // Marks the start so that reset() can rewind if reading the version int fails.
        bis.mark(256); // value  used for reference only
        
        DataInputStream dis = new DataInputStream(bis);
        
        // try and read the version; if that fails, rewind and keep the default
        try {
            // Reads the int that writeObject writes before the default fields.
            version = dis.readInt();
        } catch (Exception e) {
            // Rewinds to the mark and keeps the default version of 1.
            dis.reset();
        }

        // now perform actual version processing
        switch( version ){
            // Versions 0 and 1 share one field layout, so version 0 falls through.
            case 0x00000000:
                // version 0 is read the same way as version 1
            case 0x00000001:
                anInputStream.defaultReadObject();
                break;
            default:
                // Any other version, such as 2, is rejected rather than read with a layout that
                // may not match.
                throw new IOException("Unknown Version :" + version);
        }
    }

    /**
     * Writes the current version, then the default fields.
     */
    private void writeObject( ObjectOutputStream aOutputStream )
        throws IOException
    {
        // The version must be written before the fields, because readObject reads it first.
        aOutputStream.writeInt(_VERSION);
        aOutputStream.defaultWriteObject();
    }    

}
