/*
 * Defines a fixed set of DataType constants, each pairing a Java class with an integer code and
 * named by that class's name. Lookups by name, by code and by count ask AbstractEnumeration under
 * this class's name, while getDataType(Object) and getMaxTypeCode walk the array that registry
 * returns. isAssignableFrom and getDataType(Object) both test against the stored class, so one
 * type can cover subclasses and implementations. Serialization writes a version int ahead of the
 * default fields and reads it back before them.
 */
package com.obroren.efcm.datatype;

import com.obroren.efcm.domain.model.zoning.ZoneMember;
import com.obroren.efcm.event.EventLevel;
import com.obroren.efcm.event.EventType;
import com.obroren.efcm.framework.client.datamodel.IKey;
import com.obroren.efcm.log.SupervisoryLogCategory;
import com.obroren.efcm.platform.OSName;
import com.obroren.efcm.sanutil.IIPAddress;
import com.obroren.efcm.sanutil.SwitchSelectorUtil;
import com.obroren.efcm.util.AbstractEnumeration;
import com.obroren.efcm.util.IEnumeration;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.util.Map;

/**
 * DataType is an enumeration of a basic set of data types, each one
 * bound to the class of values it describes.
 *
 */
public class DataType extends AbstractEnumeration
{
    static final long serialVersionUID = 1;

    /**
     * Set once in the constructor; every type test in this class goes through it.
     */
    private final Class _class;

    /**
     * Private, so the constants below are the only instances; the name passed up is
     * Class.getName(), e.g. java.lang.String for STRING and [Ljava.lang.String; for STRING_ARRAY.
     */
    private DataType( Class type, int value )
    {
        super( type.getName(), value );
        _class = type;
    }

    public Class getTypeClass()
    {
        return _class;
    }

    /**
     * Will return true if typeClass is or is a subclass of this
     * DataType's type class. Will always return false if typeClass
     * is null.
     */
    public boolean isAssignableFrom( Class typeClass )
    {
        if( typeClass == null ) {
            return false;
        }
        else {
            return getTypeClass().isAssignableFrom( typeClass );
        }
    }


    /**
     * Expects the class name a constant was built with. TIME and LONG both carry java.lang.Long,
     * so which of them comes back for that name depends on AbstractEnumeration.
     */
    public static DataType getDataType( String name )
    {
    		return (DataType)AbstractEnumeration.getEnumeration(DataType.class.getName(),name);
    }


    /**
     * Looks up by the code given at construction, e.g. 2 for INTEGER and 70 for TIME.
     */
    public static DataType getDataType( int id )
    {
        return (DataType) AbstractEnumeration.getEnumeration(DataType.class.getName(),id);
    }

    /**
     * The codes declared here have gaps (8, 9, 16, 17 and others are unused), so this count is not
     * a bound on codes; getMaxTypeCode gives the highest.
     */
    public static int getDataTypeCount()
    {
        return AbstractEnumeration.getEnumerationCount(DataType.class.getName());
    }

    /**
     * Returns the first entry, in the order of the registry's array, whose class accepts the
     * value's runtime class, and null for a null value or when none does. Because classes overlap,
     * that order decides: a String[] fits both STRING_ARRAY and OBJECT_ARRAY, and a Long fits LONG
     * and TIME alike.
     */
    public static DataType getDataType( Object obj )
    {
        if( obj == null ) {
            return null;
        }
        IEnumeration[] types = AbstractEnumeration.getEnumerationsArray(DataType.class.getName());
        if( types != null ) {
            DataType type;
            for( int i=0; i < types.length; i++ ) {
            		type = (DataType)types[i];
                if( type != null ) {
                    if( type.getTypeClass().isAssignableFrom( obj.getClass() ) ) {
                        return type;
                    }
                }
            }
        }
        return null;
    }
    
    public static int getMaxTypeCode() 
    { 
    		int i;
        IEnumeration[] types = AbstractEnumeration.getEnumerationsArray(DataType.class.getName());
        // Starts at 0, so an empty or missing registry array gives 0; with every constant below
        // registered, the result is MAP's 84.
        int maxCode = 0;
        if( types != null ) 
        {
        		DataType type;
            for(i=0;i<types.length;i++)
            {
            		type = (DataType)types[i];
	            if( type != null ) 
	            {
		        	int code = type.getCode();
		            	if (code>maxCode)
		            		maxCode = code;
	            }
            }
        }
        return maxCode;
    }

    /* ************************************************************************************* */
    /* Serialization                                                                             */
    /* ************************************************************************************* */
    private static final int _VERSION = 1;
    private void readObject( ObjectInputStream inStream )
            throws IOException, ClassNotFoundException
    {
        // This default is used when no leading int can be read, so a stream without the header is
        // treated as the current version.
        int version = DataType._VERSION;
        BufferedInputStream inPutStream = new BufferedInputStream( inStream );
        // The mark lets a failed read be undone with reset, as long as no more than 256 bytes were
        // read past it.
        inPutStream.mark( 256 );
        DataInputStream versionReader = new DataInputStream( inPutStream );
        try {
            version = versionReader.readInt();
        }
        catch( Exception e ) {
            versionReader.reset();
        }
        // Versions 0 and 1 both fall through to default field reading; any other value, e.g. 2,
        // fails with "Unknown Version :2".
        switch( version ) {
        case 0:
        case DataType._VERSION:
            inStream.defaultReadObject();
            break;
        default:
            throw new IOException("Unknown Version :" + version);
        }
    }

    private void writeObject( ObjectOutputStream outputStream ) throws IOException
    {
        // The version int goes first because readObject reads it before the default fields.
        outputStream.writeInt( DataType._VERSION );
        outputStream.defaultWriteObject();
    }


    /* ************************************************************************************* */
    /* Declare low level DataType instances                                                  */
    /* ************************************************************************************* */
    public final static DataType STRING          = new DataType( String.class,             0 );
    public final static DataType STRING_ARRAY    = new DataType( String[].class,           1 );
    public final static DataType INTEGER         = new DataType( Integer.class,            2 );
    public final static DataType INTEGER_ARRAY   = new DataType( Integer[].class,          3 );
    public final static DataType LONG            = new DataType( Long.class,               4 );
    public final static DataType LONG_ARRAY      = new DataType( Long[].class,             5 );
    public final static DataType DOUBLE          = new DataType( Double.class,             6 );
    public final static DataType DOUBLE_ARRAY    = new DataType( Double[].class,           7 );
    /**
     * Codes need not be contiguous or follow declaration order; PORT_TYPE, declared last, has code
     * 23.
     */
    public final static DataType KEY             = new DataType( IKey.class,               10 );
    public final static DataType KEY_ARRAY       = new DataType( IKey[].class,             11 );
    public final static DataType SHORT           = new DataType( Short.class,              12 );
    public final static DataType SHORT_ARRAY     = new DataType( Short[].class,            13 );
    public final static DataType BOOLEAN         = new DataType( Boolean.class,            14 );
    public final static DataType BOOLEAN_ARRAY   = new DataType( Boolean[].class,          15 );
    public final static DataType ZONEMEMBER      = new DataType( ZoneMember.class,         18 );
    public final static DataType ZONEMEMBER_ARRAY = new DataType( ZoneMember[].class,       19 );
    public final static DataType FLOAT           = new DataType( Float.class,              25 );
    public final static DataType EVENT_TYPE      = new DataType( EventType.class,          28 );
    public final static DataType EVENT_LEVEL     = new DataType( EventLevel.class,         30 );
    public final static DataType BYTE            = new DataType( Byte.class,               32 );
    /**
     * TIME shares Long.class with LONG.
     */
    public final static DataType BYTE_ARRAY      = new DataType( Byte[].class,             33 );
    public final static DataType OS_NAME         = new DataType( OSName.class,             52 );
    public final static DataType SWITCHMAP       = new DataType( SwitchSelectorUtil.SwitchMap.class,       54 );
    public final static DataType BIGINTEGER      = new DataType( BigInteger.class,         56 );
    public final static DataType BIGINTEGER_ARRAY= new DataType( BigInteger[].class,       57 );
    public final static DataType IPADDRESS       = new DataType( IIPAddress.class,         60 );
    public final static DataType IPADDRESS_ARRAY = new DataType( IIPAddress[].class,       61 );
    public final static DataType SUPERVISORYLOGCATEGORY    = new DataType( SupervisoryLogCategory.class,       66 );
    /**
     * Because the class is the same, getDataType(Object) cannot distinguish a time value from a
     * long value.
     */
    public final static DataType TIME            = new DataType( Long.class,      70 );
    public final static DataType DEVICE_OPERATIONAL_STATUS = 
                                                 new DataType( DeviceOperationalStatus.class,      72 );
    /**
     * Object[].class accepts any array of references, so this type can match the same values as
     * the more specific array types above.
     */
    public final static DataType OBJECT_ARRAY = new DataType( Object[].class,      83 );
    public final static DataType MAP          = new DataType( Map.class,      84 );
    public final static DataType PRODUCT_THRESHOLD_TYPE   = new DataType( ProductThresholdType.class,      68 );
    public final static DataType DEVICE_STATUS   = new DataType( DeviceStatus.class,      38 );
    public final static DataType DISCOVERY_TYPE = new DataType( DiscoveryType.class, 34 );
    public final static DataType MANAGED_DEVICE_TYPE = new DataType( ManagedDeviceType.class, 36 );
    public final static DataType PORT_TYPE = new DataType( FCPortType.class, 23 );
}
