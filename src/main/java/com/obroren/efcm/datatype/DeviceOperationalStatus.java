/*
 * Defines ten device status constants, each with a display name and a code, and ranks them by
 * severity in a private value(): OPERATIONAL and HEALTHY 0, UNKNOWN 1, MISSING 2, UNMONITORED 3,
 * USER_DISABLED 4, DEGRADED and MARGINAL 5, FAILED and DOWN 6. worse, the is* tests, equals and
 * hashCode all work on that rank rather than on the code, so each pair sharing a rank acts as one
 * status. Serialization follows the same versioned scheme as DataType.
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

public class DeviceOperationalStatus extends AbstractEnumeration
implements IVersionedPersistable, IPubliclyCloneable, IEnumeration, IImmutable
{
    static final long serialVersionUID=1;

    /**
     * Private, so the constants below are the only instances built here.
     */
    private DeviceOperationalStatus(String statusName , int value) {
        super( statusName, value);
    }

    public static DeviceOperationalStatus getDeviceOperationalStatus( String name )
    {
            // Looks the name up under this class's name in AbstractEnumeration; the names given to
            // the constants are the display strings, e.g. "User Disabled" with its space.
            return (DeviceOperationalStatus) AbstractEnumeration.getEnumeration(DeviceOperationalStatus.class.getName(),name);
    }

    public static DeviceOperationalStatus getDeviceOperationalStatus( int id )
    {
    		return (DeviceOperationalStatus) AbstractEnumeration.getEnumeration(DeviceOperationalStatus.class.getName(),id);
    }

    public static int getDeviceOperationalStatusCount()
    {
    		return AbstractEnumeration.getEnumerationCount(DeviceOperationalStatus.class.getName());
    }

    /**
     * Codes are separate from severity ranks: FAILED has code 2 but rank 6, and DOWN has code 21
     * but rank 6.
     */
    public final static DeviceOperationalStatus OPERATIONAL  = new DeviceOperationalStatus( "Operational" , 0);

    public final static DeviceOperationalStatus DEGRADED = new DeviceOperationalStatus( "Degraded" , 1);

    public final static DeviceOperationalStatus FAILED   = new DeviceOperationalStatus( "Failed" , 2);

    public final static DeviceOperationalStatus UNKNOWN  = new DeviceOperationalStatus( "Unknown" , 3);

    public final static DeviceOperationalStatus HEALTHY  = new DeviceOperationalStatus( "Healthy" , 19);

    public final static DeviceOperationalStatus MARGINAL = new DeviceOperationalStatus( "Marginal" , 20);

    public final static DeviceOperationalStatus DOWN     = new DeviceOperationalStatus( "Down" , 21);

    public final static DeviceOperationalStatus UNMONITORED = new DeviceOperationalStatus ( "Unmonitored" , 22);

    public final static DeviceOperationalStatus MISSING = new DeviceOperationalStatus ( "Missing" , 23);

    public final static DeviceOperationalStatus USER_DISABLED = new DeviceOperationalStatus ( "User Disabled" , 24);

    /**
     * Returns the same object because value() identifies statuses with ==; a distinct copy would
     * rank -1.
     */
    public Object clone() { return this; }

    /**
     * Takes two DeviceOperationalStatus values and returns the 'worse' of the two,
     * judged by their display values. On a tie the first one is returned.
     * @param stat1 The first DeviceOperationalStatus.
     * @param stat2 The second DeviceOperationalStatus.
     * @return The "worse" of the two.
     */
    public static DeviceOperationalStatus worse(DeviceOperationalStatus stat1, DeviceOperationalStatus stat2) {
            // For example, worse(DEGRADED, FAILED) compares 5 with 6 and returns FAILED, while
            // worse(OPERATIONAL, HEALTHY) ties at 0 and returns OPERATIONAL.
            int s1 = stat1.value();
            int s2 = stat2.value();
            if (s1 > s2) {
                    return stat1;
            } else if (s1 < s2) {
                    return stat2;
            } else {
                    return stat1;
            }
    }

    /**
     * Returns the rank, not the code, e.g. 6 for DOWN, whose code is 21.
     */
    public int statusDisplayValue()
    {
    		return this.value();
    }

    // Severity rank used for display and comparison; -1 for an unranked status
    private int value() {
    		
        // These are identity checks, so only the constant objects themselves get a rank; any other
        // instance falls through to -1.
        if( (this == OPERATIONAL) || (this == HEALTHY) ) {
            return 0;
        } else if (this == UNKNOWN) {
            return 1;
        } else if (this == MISSING) {
            return 2;
        } else if (this == UNMONITORED) {
        		return 3;
        } else if (this == USER_DISABLED) {
        		return 4;
        } else if( (this == DEGRADED) || (this == MARGINAL)) {
        		return 5;
        } else if ((this == FAILED) || (this == DOWN) ) {
        		return 6;
        } else
        		return -1;
    }
    
    public static boolean isOperational(DeviceOperationalStatus deviceStatus) 
    {
        // Compares ranks, so HEALTHY also passes as operational.
        if(deviceStatus.value() == DeviceOperationalStatus.OPERATIONAL.value())
        {
            return true;
        }
        
        return false;
    }
    
    public static boolean isDegraded(DeviceOperationalStatus deviceStatus) 
    {
    		// MARGINAL also passes, sharing rank 5.
    		if(deviceStatus.value() == DeviceOperationalStatus.DEGRADED.value())
    		{
    			return true;
    		}
    		
    		return false;
    }
    
    public static boolean isFailed(DeviceOperationalStatus deviceStatus) 
    {
    		// DOWN also passes, sharing rank 6.
    		if(deviceStatus.value() == DeviceOperationalStatus.FAILED.value())
    		{
    			return true;
    		}
    		
    		return false;
    }
    
    /**
     * Only UNKNOWN has rank 1.
     */
    public static boolean isUnknown(DeviceOperationalStatus deviceStatus) 
    {
    		if(deviceStatus.value() == DeviceOperationalStatus.UNKNOWN.value())
    		{
    			return true;
    		}
    		
    		return false;
    }
    
    public static boolean isMissing(DeviceOperationalStatus deviceStatus) 
    {
    		if(deviceStatus.value() == DeviceOperationalStatus.MISSING.value())
    		{
    			return true;
    		}
    		
    		return false;
    }
    
    public static boolean isUnMonitored(DeviceOperationalStatus deviceStatus) 
    {
    		if(deviceStatus.value() == DeviceOperationalStatus.UNMONITORED.value())
    		{
    			return true;
    		}
    		
    		return false;
    }
    
    public static boolean isUserDisabled(DeviceOperationalStatus deviceStatus) 
    {
    		if(deviceStatus.value() == DeviceOperationalStatus.USER_DISABLED.value())
    		{
    			return true;
    		}
    		
    		return false;
    }
    /*
     * True for the statuses that are shown with the operational icon.
     */
    public static boolean isOperationalBadge (DeviceOperationalStatus deviceStatus) 
    {
    	// True for ranks 0, 2, 3 and 4, so HEALTHY counts alongside OPERATIONAL; ranks 1, 5 and 6
    	// and an unranked -1 give false.
    	if(!isOperational(deviceStatus) &&
    		!isMissing(deviceStatus) &&	!isUnMonitored(deviceStatus) &&
			!isUserDisabled(deviceStatus))
    		return false;
    	else
    		return true;
    	
    }
    
    /* ************************************************************************************* */
    /* Serialization                                                                             */
    /* ************************************************************************************* */
    private static final int _VERSION = 1;
    private void readObject( ObjectInputStream inStream )
            throws IOException, ClassNotFoundException
    {
        // As in DataType, a stream with no readable leading int is read as the current version.
        int version = DeviceOperationalStatus._VERSION;
        BufferedInputStream inPutStream = new BufferedInputStream( inStream );
        // reset can undo the failed read only within 256 bytes of this mark.
        inPutStream.mark( 256 );
        DataInputStream versionReader = new DataInputStream( inPutStream );
        try {
            version = versionReader.readInt();
        }
        catch( Exception e ) {
            versionReader.reset();
        }
        // Versions 0 and 1 both read the default fields; anything else throws IOException.
        switch( version ) {
        case 0:
        case DeviceOperationalStatus._VERSION:
            inStream.defaultReadObject();
            break;
        default:
            throw new IOException("Unknown Version :" + version);
        }
    }

    private void writeObject( ObjectOutputStream outputStream ) throws IOException
    {
        // Written first so readObject finds the version before the fields.
        outputStream.writeInt( DeviceOperationalStatus._VERSION );
        outputStream.defaultWriteObject();
    }

    
    /**
     * Rank-based equality, so OPERATIONAL equals HEALTHY and DEGRADED equals MARGINAL. hashCode is
     * based on the same rank.
     */
    public boolean equals(Object obj) 
    {
    		// Requires exactly the same class, so a subclass instance never compares equal, even
    		// with the same rank.
    		if (obj == null || obj.getClass() != this.getClass())
    		{
    			return false;
    		}
    		else
    		{
    			if( ((DeviceOperationalStatus)obj).value() == this.value() )
    			{
    				return true;
    			}
    			else
    				return false;
    		}
    }

    /**
     * Uses the rank, so statuses that are equal by rank share a hash; unranked instances all hash
     * to -1.
     */
    public int hashCode()
    {
    		return this.value();
    }
}
