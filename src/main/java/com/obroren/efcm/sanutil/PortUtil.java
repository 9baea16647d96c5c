package com.obroren.efcm.sanutil;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.framework.client.connection.SanPort;
import com.obroren.efcm.util.WWNUtil;
import com.mcdata.mpi.fc.port.FcPortStatus;
import com.mcdata.mpi.topology.PortStatus;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * PortUtil contains port related utilities.
 */
public class PortUtil {
    private static final DebugTag _TAG = DebugTag.createDebugTag("Common.SanUtil");

    /**
     * The RX and TX constants are indexes (0 for receive, 1 for transmit) into two-element arrays,
     * and each pair reuses the same values.
     */
    public static int RX_PERCENT_UTILIZATION = 0;
    public static int TX_PERCENT_UTILIZATION = 1;
    public static int RX_BPS_THROUGHPUT = 0;
    public static int TX_BPS_THROUGHPUT = 1;
    public static int RX_PACKETS_PER_SEC = 0;
    public static int TX_PACKETS_PER_SEC = 1;

    /**
     *  Get vendor ID from a GUID string.
	 */
	public static String getVendorID(String sWWN) {
		// Strings shorter than 16 characters give "", which matches no vendor ID, so the is*
		// checks below return false for them.
		if (sWWN==null || sWWN.length()<16)
			return "";
		String sVendorID = null;
        // The first hex digit picks where the 6-digit vendor ID sits: after digit 0 for a leading
        // 5 or 6, and at digits 4 to 9 for any other leading digit.
        String sID = sWWN.substring(0,1);
		if(sID.equals("1") || sID.equals("2")){
			sVendorID = sWWN.substring(4,10);
		}
		else if(sID.equals("5") || sID.equals("6")){
			sVendorID = sWWN.substring(1,7);
		}
		else{
			sVendorID = sWWN.substring(4,10);
		}
		
		return sVendorID;	
	}
    
    /**
     * Check if the given GUID (WWN) is from a LSI Logic device
     * 
     * @param sWWN The GUID to check
     * @return true if LSI Logic device, false otherwise
     */
    public static boolean isLSILogic(String sWWN) {
        String sVenderID = getVendorID(sWWN);
        // getVendorID returns "" rather than null for a null or short WWN, so the comparison is
        // what rejects those inputs.
        if(sVenderID != null && sVenderID.equalsIgnoreCase("00A0B8")) {
            return true;
        }
        return false;
    }
	
    /**
     * Check for Clariion GUID (WWN)
     */
    public static boolean isClariion( String wwn )
	{
	    String vid = PortUtil.getVendorID( wwn );
	    if( vid != null && vid.equals( "006016" ) ) return true;
	    return false;
	}
    
    /**
     * Check for Symmetrix GUID (WWN)
     */
    public static boolean isSymmetrix( String wwn )
    {
        String vid = PortUtil.getVendorID( wwn );
        if( vid != null && vid.equals( "006048" ) ) return true;
        return false;
    }
    
    /**
     * Compute the Symmetrix Port Label string from the WWN. The wwn is in
     * format "50:06:04:8X:XX:XX:XX:XS". The hex digits 7 to 14 encode the
     * serial number of the Symmetrix and the director bits.
     * 
     * The port adapter is derived from the last nibble (S) of the wwn.
     */
    public static String getSymmetrixPortLabel( String wwn )
    {
        // PortSerialNumber+BitMapInTheNibble+DirectorNumber

        String symmEncodedString = wwn.substring( 7, 15 ); // hex-string 8
                                                           // nibble encoding
                                                           // serialNumber,
                                                           // director and port
                                                           // information

        int symmNumber = (int) Long.parseLong( symmEncodedString, 16 ); // convert
                                                                        // to int

        int nibble14 = symmNumber & 3; // right 2 least significant bits
        // Shifting an int right by 31 keeps the sign, so this is 0 when the top bit is clear and
        // -1 when it is set. The else branch below handles any nonzero value.
        int nibble7 = symmNumber >> 31; // left-most bit

        // Clearing the top bit first keeps the serial number positive. For example, with
        // "5006048ACC04D957" the encoded digits are "ACC04D95", so nibble14 is 1, nibble7 is -1
        // and the serial number is 0x2CC04D95 >> 2 = 187700069. Digit 15 is 7, so the adapter is
        // 8, which gives the label "187700069-8da".
        int serialNumber = (symmNumber & 0x7FFFFFFF) >> 2; // remaining bits
                                                           // excluding the 2
                                                           // least significant
                                                           // bits

        int portAdapter = Character.digit( wwn.charAt( 15 ), 16 ); // last
                                                                   // nibble

        portAdapter = portAdapter + 1;

        // The wwn must have at least 16 characters. substring and charAt(15) throw on shorter
        // input.
        StringBuffer label = new StringBuffer( 16 );

        label.append( serialNumber ).append( '-' ).append( portAdapter );
        if( nibble7 == 0 )
        {
            // nibble14 is masked to 0 to 3, so the default case is never reached.
            switch( nibble14 )
            {
            case 0:
                label.append( "aa" );
                break;
            case 1:
                label.append( "ba" );
                break;
            case 2:
                label.append( "ab" );
                break;
            case 3:
                label.append( "bb" );
                break;
            default:
                return null;
            }
        }
        else
        {
            switch( nibble14 )
            {
            case 0:
                label.append( "ca" );
                break;
            case 1:
                label.append( "da" );
                break;
            case 2:
                label.append( "cb" );
                break;
            case 3:
                label.append( "db" );
                break;
            default:
                return null;
            }
        }
        return label.toString();
    }
    
    /**
	 * Get port label for array vendor/model.
     * For IBM 3526/3542 it will return either A or B depending upon the port number.
	 *
	 * @param portNumber
	 * @return String port label
	 */
	public static String getPortLabel(String guidString, int portNumber, String name) {
		String sRC = null;
        
        if (name == null || guidString == null) return sRC;
		if (isLSILogic(guidString)) {
            // This matches case-sensitively anywhere in the name. LSI Logic devices whose name
            // lacks "IBM" get a null label.
            if (name.indexOf("IBM") != -1) {
    			if (name != null) {
    	            // The spaces around the model number keep this from matching digits inside
    	            // longer numbers. For these models, even port numbers map to "A" and odd ones
    	            // to "B".
    	            if (name.indexOf(" 3526 ") != -1) {
    					//IBM 3526  		
    					if((portNumber % 2) == 0)
    						return "A";
    					else
    						return "B";
    				}
    	            else if (name.indexOf(" 3542 ") != -1) {
    					//IBM 3542
    					if ((portNumber % 2) == 0)
    						return "A";
    					else
    						return "B";
    				}
    			}
                
                // For other IBM models, even ports go to A and odd ports go to B, with a sequence
                // number of portNumber / 2 + 1 (for example, 5 gives "B3"). Numbers outside 0 to 7
                // leave the label null.
                switch (portNumber) {
    			case 0x0:
                    sRC = "A1"; 
                    break;
    			case 0x1:
                    sRC = "B1"; 
                    break;
    			case 0x2:
                    sRC = "A2"; 
                    break;
    			case 0x3:
                    sRC = "B2"; 
                    break;
    			case 0x4:
                    sRC = "A3"; 
                    break;
    			case 0x5:
                    sRC = "B3"; 
                    break;
    			case 0x6:
                    sRC = "A4"; 
                    break;
    			case 0x7:
                    sRC = "B4"; 
                    break;
                default:
                    break;

                }
    		}
		} else if (isClariion(guidString)) {
            // Labels for Clariion arrays come from WWNUtil and depend on both the port number and
            // the WWN.
            sRC = WWNUtil.getClariionPortLabel(portNumber, guidString);
	    }
		return sRC;
	}
    
    /**
     * This method will attempt to convert a port number string into an integer using the given radix.<br>
     * If not able to convert it will return a value of -1.
     *
     * @param portNum
     * @param radix
     * @return The value of the port number as an int if able, -1 if not.
     */
    public static int convertPortNumber(String portNum, int radix) {
        // convert to an Integer.
        int result = -1;
        if (portNum != null) {
            portNum = portNum.trim();
            if (portNum.length() > 0) {
                try {
                    // An input of "-1" also returns -1, so callers cannot tell it apart from a
                    // failed parse.
                    result = Integer.parseInt(portNum, radix);
                } catch (NumberFormatException nfe) {
                    // A parse failure is only logged, and the method still returns -1.
                    Debug.println(Debug.ERROR, _TAG, new Date() + nfe.toString());
                }
            }
        }
        return result;
    }

    /**
     * Always returns null.
     * @see #convertPortNumberToFormattedObject(String, int, boolean)
     */
    public static Object convertPortNumberToFormatttedObject(String portNum, int radix) {
        return null;
    }

    /**
     * This takes a portNum (which is not in integer format) and the radix, it will then convert it to an integer, and then convert
     * that to an object (using #getPortNumberObjectFormatted(int, boolean) method).
     * @param portNum the port number you have.
     * @param radix the number format, ie 10-decimal, 16-hex, ect.
     * @param displayInHex The flag whether to display in hex.
     * @return formatted object.
     * @see #getPortNumberObjectFormatted(int, boolean) method for information on return value.
     */
    public static Object convertPortNumberToFormattedObject(String portNum, int radix, boolean displayInHex) {
        int portNumAsInt = convertPortNumber(portNum, radix);
        // A port number that cannot be parsed becomes -1 here, so the call below returns null for
        // it.
        return getPortNumberObjectFormatted(portNumAsInt, displayInHex);
    }

    /**
     * Always returns null.
     * @see #getPortNumberObjectFormatted(int, boolean)
     */
    public static Object getPortNumberObjectFormatted(int portNumber) {
        return null;
    }

    /**
	 * Returns the port number as a hex string (01, 0A, 10) or as an Integer.
	 * Returns null if the port number is -1.
	 * @param portNumber
	 */
	public static Object getPortNumberObjectFormatted(int portNumber, boolean displayInHex) {
		Object portNumberObject = null; //used to return it.

		// -1 is the marker convertPortNumber uses for a failed parse, so it is returned as null
		// instead of being formatted.
		if (portNumber == -1){
			return portNumberObject;
		}

		if (displayInHex) {
			portNumberObject = getPortNumberFormatted(portNumber, displayInHex);
		}
		else { //display as a regular integer
			// When not in hex mode, callers get an Integer rather than a String, so the declared
			// return type is Object.
			portNumberObject = new Integer(portNumber);
		}

		return portNumberObject;
	}

    /**
     * Always returns null.
     * @see #getPortNumberFormatted(int, boolean)
     */
    public static String getPortNumberFormatted(int portNumber) {
        return null;
    }
    /**
	 * If we ever need to display in hex.
	 * this is called. 01, 0A, 10
	 * @param portNumber
	 */
	public static String getPortNumberFormatted(int portNumber, boolean displayInHex) {
		String portNumberString = "";

		if (displayInHex){
			portNumberString = Integer.toHexString(portNumber).toUpperCase(); //set to hex, and make all upper case
			// Values below 0x10 get padded to two digits, so 10 becomes "0A" and 16 becomes "10".
			if (portNumber <0x10) {
				portNumberString = "0" + portNumberString;
			}
		}
		else {
			portNumberString = Integer.toString(portNumber); //revert back to base 10;
		}

		return portNumberString;
	}

    /**
     * This will take in a string (which can be either an integer or hex) and attempt to convert 
     * it back to an int and then return it as a formatted string.
     *
     * @param portNumber The port number as a string, which can be hex or regular number
     * @param displayInHex whether it will display in hex or not.
     */
    public static String getPortNumberFormatted(String portNumber, boolean displayInHex) {
        try {
            // Decimal is tried first, so a string such as "10" is read as ten, not sixteen. Only
            // strings that are not decimal, like "0A", fall through to hex. A null argument throws
            // from trim().
            return getPortNumberFormatted(Integer.parseInt(portNumber.trim()), displayInHex);
        }
        catch (NumberFormatException nfe) {
            return getHexPortNumberFormatted(portNumber, displayInHex);
        }
    }

    /**
     * This method will take the hex string and convert it back to an integer, in order
     * to convert it back to a string.
     *
     * @param portNumber
     */
    public static String getHexPortNumberFormatted(String portNumber, boolean displayInHex) {
        try {
            return getPortNumberFormatted(Integer.parseInt(portNumber.trim(), 16), displayInHex);
        }
        catch (NumberFormatException nfe) {
            // Input that is neither decimal nor hex is returned untrimmed and unchanged.
            return portNumber; //got a string it doesn't know whether its hex or not, and can't convert to int, so just return it
        }
    }
    
    /**
     * Gets a selected Port from the collection of SanPorts
     * 
     * @param ports Collection of SanPorts
     * @param portIndex The port number
     * @return The selected sanPort
     */
    public static SanPort getSelectedPort(Collection ports, int portIndex) {
        
        SanPort sanPort = null;
        // The first port whose number matches is returned, so duplicate port numbers hide the
        // later entries. The collection must hold only SanPort objects, or the cast throws.
        for (Iterator it = ports.iterator(); it.hasNext(); ) {
            sanPort = (SanPort)it.next();
            if (portIndex == sanPort.getPortNumber()) {
                return sanPort;
            }
        }
        
        return null;
    }
    
 	/**
 	 * @return boolean true if the port is valid port, false if is invalid port (due to inaccessable or unaddressable ports)
 	 *
 	 */
 	public static boolean isPortValid(PortStatus portStatus) {
        boolean valid = true;
        // This compares by reference against the shared status constants. Any other status,
        // including null, counts as valid.
        if (portStatus == FcPortStatus.Inaccessible
            || portStatus == FcPortStatus.Unaddressable) valid = false;
 		return valid;
 	}
    
    /**
     * Prints sample Symmetrix and Clariion port labels.
     */
    public static void main(String[] args) {
        String[] symmWwns = {"5006048ACC04D957", "5006048ABBFF321F", "50060484ABCD92EF", "5006048B9854AD22", "5006048487BE3F94"};
        String[] clariionWwns = {"5006016010601413", "5006016110601413", "5006016210601413", "5006016310601413",
                     "5006016810601413", "5006016910601413", "5006016A10601413", "5006016B10601413"};
        
        for( int i = 0; i < symmWwns.length; ++i )
        {
            System.out.println("Symmetrix " + symmWwns[i] + " Port Label : " + getSymmetrixPortLabel(symmWwns[i]));
        }
        
        for( int i = 0; i < clariionWwns.length; ++i )
        {
            int portNumber = WWNUtil.getClariionPortNumber( clariionWwns[i] );
            System.out.println("Clariion " + clariionWwns[i] + " Port Label : " + WWNUtil.getClariionPortLabel(portNumber, clariionWwns[i]));
        }
    }
}
