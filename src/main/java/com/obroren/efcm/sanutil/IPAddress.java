package com.obroren.efcm.sanutil;

import com.obroren.efcm.util.IImmutable;

/**
 * An IPv4 address represented in dotted-decimal notation.
 */
public class IPAddress implements Comparable, IImmutable, Cloneable {
    
    
    private int addr1; //first octet
    private int addr2; //second octet  
    private int addr3; //third octet
    private int addr4; //fourth octet
    private String ipAddressStr; //address in string format
    

    /**
     * Constructor for IPAddress class.
     * 
     * @param n1 first octet
     * @param n2 second octet
     * @param n3 third octet
     * @param n4 fourth octet
     * 
     * @throws IllegalArgumentException in case octets are out of range
     */
    private IPAddress(int n1, int n2, int n3, int n4)
        throws IllegalArgumentException {
        
        // Each octet is checked to be in 0..255 before any field is set, so every instance holds
        // in-range octets.
        rangeCheck(n1);
        rangeCheck(n2);
        rangeCheck(n3);
        rangeCheck(n4);

        addr1 = n1;
        addr2 = n2;
        addr3 = n3;
        addr4 = n4;    
    }

    /**
     * super.clone copies every field, including any cached string form. Since the class implements
     * Cloneable the exception is not expected; if it occurred, null would be returned.
     */
    public Object clone() {
        IPAddress clone = null;
        try {
            clone = (IPAddress)super.clone();
        } catch (CloneNotSupportedException ex) {}
        return clone;
    }

    /**
     * Throws IllegalArgumentException if an octet is out of range.
     * 
     * @param num octet element
     * 
     * @throws IllegalArgumentException in case octets are out of range
     */
    private void rangeCheck(int num)
        throws IllegalArgumentException {
        if (num < 0 || num > 0xFF) {
            throw new IllegalArgumentException("One or more of the IP address" +
                                               " bytes are out of range");    
        }
    }


    /**
     * Factory method to create an IPAddress instance. The IP address
     * string is parsed, hence it must contain four decimal numbers separated
     * by dots.
     * 
     * @param ipAddressStr IPv4 address
     * 
     * @throws IllegalArgumentException in case octets are invalid
     * 
     * @return IPAddress object
     */
    public static IPAddress valueOf(String ipAddressStr)
        throws IllegalArgumentException {
        return valueOf(ipAddressStr, false);
    }


    /**
     * Factory method to create an IPAddress instance. The IP address
     * string is parsed, hence it must contain four decimal numbers separated
     * by dots.  If isNode is true, a further check ensures that no address
     * element is 255 and that the first and last elements are not 0.
     * 
     * @param ipAddressStr IPv4 address
     * @param isNode If true check that address is node address
     * 
     * @throws IllegalArgumentException in case octets are invalid
     * 
     * @return IPAddress object
     */
    public static IPAddress valueOf(String ipAddressStr, boolean isNode)
        throws IllegalArgumentException {
    	
        // A null string yields null rather than an exception.
        if (ipAddressStr == null) return null;

        int num1;
        int num2;
        int num3;
        int num4;
        
        try {
            int[] indices = new int[3];
            indices[0] = -1;
            
            //find out the index of the first and second and third dot of ipAddressStr
            for (int i = 0; i < 3; i++) {
                indices[i] = ipAddressStr.indexOf('.', indices[i]+1);
                if (indices[i] == -1)
                    throw new IllegalArgumentException("Invalid IP Address format");
                if (i < 2) 
                    indices[i+1] = indices[i];
            }
            
            //find out the index of the fourth dot of ipAddressStr
            int lastIndex = ipAddressStr.indexOf('.', indices[2]+1);
            // A fourth dot, as in "1.2.3.4.5", is rejected.
            if (lastIndex != -1)
                throw new IllegalArgumentException("Invalid IP Address format");
            
            //extract parameters to separate strings
            String str1 = ipAddressStr.substring(0, indices[0]);
            // An empty segment such as in "1..2.3" fails to parse and becomes an
            // IllegalArgumentException. Numbers that parse but fall outside 0..255 are rejected
            // later by rangeCheck.
            String str2 = ipAddressStr.substring(indices[0]+1, indices[1]);
            String str3 = ipAddressStr.substring(indices[1]+1, indices[2]);
            String str4 = ipAddressStr.substring(indices[2]+1);
      
            //convert strings to integers
            num1 = Integer.valueOf(str1).intValue();
            num2 = Integer.valueOf(str2).intValue();
            num3 = Integer.valueOf(str3).intValue();
            num4 = Integer.valueOf(str4).intValue();
            
            if (isNode && (num1 == 0 || num4 == 0 || num1 == 255 || num2 == 255 || num3 == 255 || num4 == 255))
                throw new IllegalArgumentException("Invalid IP Address format");
        } catch (NumberFormatException exc) {
            throw new IllegalArgumentException("Invalid IP Address format");
        }

        return new IPAddress(num1, num2, num3, num4);         
    }


    /**
     * Returns true if this IPAddress is equal to another.
     * 
     * @param obj IPAddress (to be compared) 
     * @return true if equal, false otherwise
     */
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (obj instanceof IPAddress) {
            IPAddress otherAddress = (IPAddress)obj;

            if (otherAddress.getAddr1() != addr1) return false;
            if (otherAddress.getAddr2() != addr2) return false;
            if (otherAddress.getAddr3() != addr3) return false;
            if (otherAddress.getAddr4() != addr4) return false;
            else return true;
        }
         
        return false;    
    }


    /**
     * Returns hashCode for this IPAddress
     * 
     * @return hashcode IPAddress object
     */
    public int hashCode() {
        // Equal octets always produce the same dotted string, so this hash agrees with equals.
        return toString().hashCode();
    }


	/**
	 * Returns ipAddressStr from IPAddress object.
	 * 
	 * @return  ipAddressStr
	 */
    public final String toString() {
        // The dotted form is built on first use and cached. This is valid because the octets never
        // change after construction.
        if (ipAddressStr == null) {
            ipAddressStr = ""+addr1+"."+addr2+"."+addr3+"."+addr4;
        }
        return ipAddressStr;
    }


    /**
     * Compare two IPAddress objects and return result as an integer.
     * 
     * @param obj to be compared
     * 
     * @return a positive value if this object is greater than a specified object,
     * 		  0 if the objects are equal
     * 		  a negative value if this object is lesser than a specified object
     */
    public int compareTo(Object obj) {
            IPAddress ipAddress2 = (IPAddress)obj;

            // Octets are in 0..255, so the subtraction cannot overflow; 10 against 9 returns 1.
            // Passing anything other than an IPAddress throws ClassCastException.
            int value = addr1 - ipAddress2.getAddr1();
            if (value != 0) return value;

            value = addr2 - ipAddress2.getAddr2();
            if (value != 0) return value;

            value = addr3 - ipAddress2.getAddr3();
            if (value != 0) return value;

            value = addr4 - ipAddress2.getAddr4();
            if (value != 0) return value;

            return 0;
    }


    /**
     * Returns first octet
     * 
     * @return addr1
     */
    public int getAddr1() {
        return addr1;
    }

    /**
     * Returns second octet
     * 
     * @return addr2
     */
    public int getAddr2() {
        return addr2;
    }

    /**
     * Returns third octet
     * 
     * @return addr3
     */
    public int getAddr3() {
        return addr3;
    }

    /**
     * Returns fourth octet
     * 
     * @return addr4
     */
    public int getAddr4() {
        return addr4;
    }

}
