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
 * This represents the possible discovery type of an end device.
 */
public class DiscoveryType extends AbstractEnumeration
    implements  IVersionedPersistable,IPubliclyCloneable,IEnumeration,IImmutable

{
    /**
	 * Serial version uid.
	 */
	static final long serialVersionUID = 1L;
	
	// current version
    private static final int _VERSION=1;

    /**
     * These codes and names must be declared above the constants that use them. Static fields are
     * set in the order they appear, so moving them below would build IN_BAND and the others with 0
     * and null.
     */
    public static int _IN_BAND_TYPE = 0;
    public static int _OUT_OF_BAND_TYPE = 1;
    public static int _UNSPEC_TYPE = 2;
    
    private static String _IN_BAND_NAME = "In-Band";
    private static String _OUT_OF_BAND_NAME = "Out-Of-Band";
    private static String _UNSPEC_NAME = "Unspecified";

	
	/**
	 * private constructor to initialize a DiscoveryType.
	 */
	private DiscoveryType (  String status,
	                         int    code ) 
	{
        // Passes the name and the code to the base enumeration, which the class-name lookups below
        // read from.
        super(status,code);
		return;
	}

    /**
     * Accessor for getting the DiscoveryType enumeration.
     * @param status the DiscoveryType string
     * @return the DiscoveryType for the string or null if unknown.
     */
	public static DiscoveryType getDiscoveryType( String status )
    {
        // Returns null for an unknown name. Names are "In-Band", "Out-Of-Band" and "Unspecified".
        return (DiscoveryType)
            AbstractEnumeration.getEnumeration(
            DiscoveryType.class.getName(), status );
    }



    /**
     * Accessor for getting the DiscoveryType enumeration.
     * @param code the DiscoveryType value
     * @return the DiscoveryType for the value or null if unknown
     */
    public static DiscoveryType getDiscoveryType( int code )
    {
        // Codes are 0, 1 and 2; any other code returns null.
        return (DiscoveryType)
            AbstractEnumeration.getEnumeration(
            DiscoveryType.class.getName(), code );
    }
    
    /**
     * Accessor to return the number of valid DiscoveryType.
     * @return the number of valid DiscoveryType.
     */
    public static int getDiscoveryTypeCount( )
    {
        return AbstractEnumeration.getEnumerationCount(
            DiscoveryType.class.getName() );
    }

    /** IN_BAND discovery*/
    public static final DiscoveryType IN_BAND =
        new DiscoveryType ( _IN_BAND_NAME, _IN_BAND_TYPE );

    /** OUT_OF_BAND discovery */
    public static final DiscoveryType OUT_OF_BAND =
        new DiscoveryType (_OUT_OF_BAND_NAME, _OUT_OF_BAND_TYPE );

    /** Unspecified discovery  */
    public static final DiscoveryType UNSPECIFIED =
            new DiscoveryType (_UNSPEC_NAME, _UNSPEC_TYPE );
    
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
                // Any other version is rejected rather than read with a layout that may not match.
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
