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
 * This represents the possible FC Port Type values.
 */
public class FCPortType extends AbstractEnumeration
    implements  IVersionedPersistable,IPubliclyCloneable,IEnumeration,IImmutable

{
    /**
	 * Serial version uid.
	 */
	static final long serialVersionUID = 1L;

	// current version
    private static final int _VERSION=1;

    /**
     * Must stay declared above E_PORT. Static fields are set in the order they appear, so moving
     * it below would build E_PORT with code 0.
     */
    private static int     _E_PORT_TYPE = 0x0130;
    
    private static String      _R_PORT_NAME = "R";
    private static String      _E_PORT_NAME = "E";
    private static String      _F_PORT_NAME = "F";
    private static String      _FL_PORT_NAME = "FL";
    private static String      _G_PORT_NAME = "G";
    private static String      _N_PORT_NAME = "N";
    private static String      _NL_PORT_NAME = "NL";
    private static String      _GigE_PORT_NAME = "GigE";
    private static String      _T100_PORT_NAME = "T100";
    
	/**
	 * private constructor to initialize a PortType.
	 */
	private FCPortType ( String portType,
	                  int    code ) 
	{
        // Passes the name and the code to the base enumeration, which the class-name lookups below
        // read from.
        super(portType,code);
		return;
	}

    /**
     * Accessor for getting the PortType enumeration.
     * @param portType the PortType string
     * @return the PortType for the string or null if unknown.
     */
	public static FCPortType getPortType( String portType )
    {
        // Returns null for any name with no constant built under it. Of the names above, only "E"
        // is used by a constant.
        return (FCPortType)AbstractEnumeration.getEnumeration(
            FCPortType.class.getName(), portType );
    }

    /**
     * Accessor for getting the PortType enumeration.
     * @param code the PortType value
     * @return the PortType for the value or null if unknown
     */
    public static FCPortType getPortTypee( int code )
    {
        // Only the code of E_PORT resolves; any other code returns null.
        return (FCPortType)AbstractEnumeration.getEnumeration(
            FCPortType.class.getName(), code );
    }  

    /**
     * Accessor to return the number of valid PortType values.
     * @return the number of valid PortType
     */
    public static int getPortTypeCount( )
    {
        return AbstractEnumeration.getEnumerationCount(
            FCPortType.class.getName() );
    }


    /** E Port. */
    public static final FCPortType E_PORT =
        new FCPortType ( _E_PORT_NAME, _E_PORT_TYPE);

    

    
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
    //  IVersionedPersistable interface methods...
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
        }
        catch(Exception e)
        {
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
