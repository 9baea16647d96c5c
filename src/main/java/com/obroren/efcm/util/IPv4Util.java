package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.exception.ParseException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Utility methods for IP v4 addresses, subnet masks and network classes.
 */
public class IPv4Util {
  /**
   * This is compared after trim(), so the broadcast address is rejected even when surrounded by
   * spaces.
   */
  static final String BROADCAST_IP = "255.255.255.255";

  public static int IP_ADDRESS_CLASS_INVALID = 0;
  public static int IP_ADDRESS_CLASS_A = 1;
  public static int IP_ADDRESS_CLASS_B = 2;
  public static int IP_ADDRESS_CLASS_C = 3;

  // Character used to separate octet values, such as in 192.168.0.0
  // 255.255.255.0
  public static char PERIOD = '.';  // should not use this...

  private IPv4Util() {
  }


  /**
   * Checks whether the passed string contains a valid IP address.
   * <p/>
   * Returns true if the string contains a valid IP, other wise returns false.
   *
   * @param ipAddress String
   *
   * @param checkForNonZeroElement - means that the caller wants to make sure that at lest one of the IP address elements is
   * non-zero, otherwise the address is not allowed.
   *
   * @return boolean
   */
  public static boolean isValidIPv4Address(String ipAddress, boolean checkForNonZeroElement) {
    if (StringUtil.isStringEmpty(ipAddress))
      return false;

    // A leading or trailing period is rejected up front because StringTokenizer skips empty
    // tokens. Without this, ".1.2.3.4" and "1.2.3.4." would yield four good tokens.
    if (ipAddress.charAt(ipAddress.length() - 1) == PERIOD || ipAddress.charAt(0) == PERIOD) {
      return false;
    }

    // Prevents subnet broadcast IPs, such as 255.255.255.255
    if (ipAddress.trim().equals(IPv4Util.BROADCAST_IP)) {
      return false;
    }


    // The tokenizer also skips empty tokens between adjacent periods, so "1..2.3.4" is rejected
    // up front as well.
    if (ipAddress.indexOf("..") >= 0) {
      return false;
    }
    StringTokenizer st = new StringTokenizer(ipAddress, ".");
    boolean hasNonZeroElement = false;
    int tokenVal;
    for (int j = 0; j < 4; j++) {
      if (st.hasMoreElements()) {
        try {
          String token = st.nextToken();
          // parseInt accepts a leading sign and leading zeros. "-0" and "010" both pass the range
          // check as 0 and 10.
          tokenVal = Integer.parseInt(token);
          if (tokenVal < 0 || tokenVal > 255) {
            return false;
          } else if (tokenVal != 0) {
            hasNonZeroElement = true;
          }
        }
        catch (NumberFormatException ex) {
          return false;
        }
      } else {
        return false;
      }

    }
    // A fifth token means more than four octets, as in "1.2.3.4.5", which is rejected.
    if (st.hasMoreElements())
      return false;

    // If check has been set, make sure that at least one of the IP address
    // elements is non-zero
    if (checkForNonZeroElement && !hasNonZeroElement) {
      return false;
    }

    try {
      // An address with four octets in 0..255 never triggers a DNS lookup. Any other text would be
      // resolved as a host name.
      InetAddress ipInetAddressObj = InetAddress.getByName(ipAddress);

      // check for multicast setting
      boolean isMulticast = ipInetAddressObj.isMulticastAddress();
      return !isMulticast;
    }
    catch (UnknownHostException uhe) {
      // Text that passed the checks above but that InetAddress cannot resolve is not counted
      // as valid.
      return false;
    }

  }


  /**
   * Check for a valid Non Zero IP Address
   * @param ipAddress String
   * @return boolean
   */
  public static boolean isValidIPv4Address(String ipAddress) {
    return IPv4Util.isValidIPv4Address(ipAddress, true);
  }


  /**
   * Checks whether the passed ipAddress is a well formed IP address and, if requested,
   * that it is not a reserved one for its default subnet mask.
   * @param checkForReservedIP - true to also reject reserved IP addresses
   * @param ipAddress - ip address against which the validation will happen
   *
   * @return boolean - true if the passed ip address is valid
   */
  public static boolean isValidIPv4Address(boolean checkForReservedIP, String ipAddress) {
    if (StringUtil.isStringEmpty(ipAddress)) {
      return false;
    } else if (IPv4Util.toCanonicalIPAddressStringDotsNDigits(ipAddress) == "") {
      return false;
    } else if (checkForReservedIP) {
      String subnetMask = IPUtil.getDefaultSubnetMask(ipAddress);
      return !IPv4Util.isReservedIpAddress(ipAddress, subnetMask);
    }

    return true;
  }

  /**
   * Returns a String representation of the IP address in the "IP address-like
   * dots format." If the IP address is empty or badly formed, then the String
   * is empty. Each octet is its own value.
   *
   * @param ipAddress -
   *          an IP address String
   *
   * @return String - IP address in the "IP address-like dots format"
   */
  static String toCanonicalIPAddressStringDotsNDigits(String ipAddress) {
    if (StringUtil.isStringEmpty(ipAddress) ||
        ipAddress.charAt(ipAddress.length() - 1) == PERIOD ||
        ipAddress.charAt(0) == PERIOD || ipAddress.indexOf("..") >= 0) {
      return "";
    }
    StringTokenizer st = new StringTokenizer(ipAddress, ".");
    int tokenVal;
    // countTokens ignores empty tokens, so leading and adjacent periods are rejected above.
    if (st.countTokens() != 4) {
      return "";
    } else {
      StringBuffer canonicalIP = new StringBuffer();
      while (st.hasMoreTokens()) {
        String token = "";
        try {
          token = st.nextToken();
          tokenVal = Integer.parseInt(token);
          if (tokenVal >= 0 && tokenVal <= 255) {
            canonicalIP.append(tokenVal);
            if (st.hasMoreTokens()) {
              canonicalIP.append(PERIOD);
            }
          } else {
            return "";
          }
        }
        catch (NumberFormatException ex) {
          return "";
        }
      }
      return canonicalIP.toString();
    }
  }

  /**
   * Return String representation of IP address, similar to java.InetAddress.getHostName
   * without the performance hit.
   *
   * @param addr the IP address in byte array form
   *
   * @return the IP address
   */
  public static String toIPString(byte[] addr) {
    StringBuffer usf = new StringBuffer();

    // addr must hold at least four bytes. Any bytes past index 3 are ignored.
    usf.append(_positiveByteValue(addr[0])).append(PERIOD)
        .append(_positiveByteValue(addr[1])).append(PERIOD)
        .append(_positiveByteValue(addr[2])).append(PERIOD)
        .append(_positiveByteValue(addr[3]));

    return usf.toString();
  }

  /**
   * Return an int (positive only) value of the byte.
   *
   * @param b - the byte
   *
   * @return int - the byte value as an int
   */
  private static int _positiveByteValue(byte b) {
    // This masks off the sign extension. A byte of -64 becomes 192.
    return b & 0x000000FF;
  }


  /**
   * Return a zero-padded string. Each of the four octets is padded to three
   * digits, such as 192.168.010.001 for 192.168.10.1.
   *
   * @param ipAddress -
   *          IP address, i.e. 192.168.0.1
   *
   * @return String - the zero-padded IP address
   */
  static String toZeroPaddedIPAddressString(String ipAddress) {
    StringTokenizer st = new StringTokenizer(ipAddress, ".");
    boolean hasNonZeroElement = false;
    int tokenVal;
    StringBuffer paddedIP = new StringBuffer();
    for (int i = 0; i < 4; i++) {
      if (st.hasMoreElements()) {
        try {
          String token = st.nextToken();
          tokenVal = Integer.parseInt(token);
          if (tokenVal < 0 || tokenVal > 255) {
            return null;
          } else if (tokenVal != 0) {
            hasNonZeroElement = true;
          }

          // Pad with zeroes if necessary.
          if (token.length() == 1) {
            token = "00" + token;
          } else if (token.length() == 2) {
            token = "0" + token;
          }
          paddedIP.append(token);

          if (i < 3) {
            paddedIP.append(PERIOD);
          }
        }
        catch (NumberFormatException ex) {
          return null;
        }
      } else {
        return null;
      }
    }
    if (st.hasMoreElements())
      return null;

    return paddedIP.toString();
  }


  /**
   * Return the IP address as a dotted string format..
   *
   * @param hexValue -
   *          8 hex digits, such as 0xc00254ca, which would be 192.0.2.202
   * @exception ParseException - thrown when the string can't be converted into
   *            an IP address.
   *
   * @return String
   */
  static String getIPAddressFromHexString(String hexValue) throws ParseException {
    // Only a lowercase "0x" prefix is stripped. "0X..." fails the eight-character length check
    // below.
    if (hexValue.startsWith("0x")) {
      hexValue = hexValue.substring(2, hexValue.length());
    }

    if (hexValue.length() != 8) {
      throw new ParseException("String " + hexValue + " does not have 8 characters, can't be an IP address");
    }

    StringBuffer ip = new StringBuffer();

    String s = null;

    int i = 0;
    for (; i < 4; ++i) {
      try {
        s = hexValue.substring(i * 2, (i * 2) + 2);
        // parseInt accepts a sign, so a pair must start with a hex digit. A pair that is not hex
        // is reported as a ParseException below.
        if (Character.digit(s.charAt(0), 16) < 0) {
          throw new NumberFormatException(s);
        }
        int j = Integer.parseInt(s, 16);
        ip.append(String.valueOf(j));
        if (i < 3) {
          ip.append(".");
        }
      }
      catch (IndexOutOfBoundsException ex) {
        throw new ParseException("String " + hexValue + " fails to parse into an IP address.");
      }
      catch (NumberFormatException ex) {
        throw new ParseException("String " + hexValue + " fails to parse into an IP address.");
      }
    }

    return ip.toString();
  }

  /**
   * Returns true if the ipAddress is in the private network. If the restrict
   * parameter is true, then network class A will only allow 10.x.x.x, network
   * class B 172.16.x.x - 172.31.x.x, and network class C 192.168.x.x.
   * Otherwise, any combination of class A, class B, and class C is allowed.
   *
   * @param ipAddress -
   *          IP in a.b.c.d format, i.e. 10.0.0.2
   * @param subnetMask -
   *          subnetMask or prefix, such as 255.255.255.0 or 24
   * @param restrict -
   *          true to test for network class specific private network, false
   *          to test for all classes
   *
   * @return true if the ipAddress is in the private network
   */
  static boolean isPrivateNetwork(String ipAddress, String subnetMask, boolean restrict) {
    // Network class A: 10.0.0.0 - 10.255.255.255
    // Network class B: 172.16.0.0 - 172.31.255.255
    // Network class C: 192.168.0.0 - 192.168.255.255

    boolean rc = false;
    if (IPUtil.isValidIP(ipAddress) && IPUtil.isValidSubnetMaskOrPrefix(subnetMask)) {
      int subnetClass = IPv4Util.getNetworkClass(subnetMask);
      try {
        byte[] ipAddressByteArray = IPUtil.toByteArray(ipAddress);
        if (ipAddressByteArray != null && ipAddressByteArray.length == 4) {
          // BYTE_MASK is applied to turn the signed byte into 0..255 before comparing with 172 or
          // 192.
          int c0 = IPUtil.BYTE_MASK & ipAddressByteArray[0];
          int c1 = IPUtil.BYTE_MASK & ipAddressByteArray[1];

          // If condition to restrict the check for particular class, if it
          // matches or not.
          if (restrict) {
            if (subnetClass == IPv4Util.IP_ADDRESS_CLASS_A) {
              if (c0 == 10)
                rc = true;
            } else if (subnetClass == IPv4Util.IP_ADDRESS_CLASS_B) {
              if (c0 == 172 && (c1 >= 16 && c1 <= 31))
                rc = true;
            } else if (subnetClass == IPv4Util.IP_ADDRESS_CLASS_C) {
              if (c0 == 192 && c1 == 168)
                rc = true;
            }
          }
          // Run all the classes and check the ipaddress falls under then.
          else {
            if (c0 == 10 || (c0 == 172 && (c1 >= 16 && c1 <= 31)) || (c0 == 192 && c1 == 168))
              rc = true;
          }
        }
      } catch (UnknownHostException ex) {
        rc = false;
      }
    }
    return rc;
  }

  /**
   * Returns the network part of the IP address, i.e. 192.168.0.0 given
   * 192.168.0.X and subnet mask 255.255.255.0.
   *
   * @param ipAddress String
   * @param subnetMask String
   *
   * @exception UnknownHostException if all host lookup mechanisms fail
   *
   * @return String
   */
  static String getNetworkPart(String ipAddress, String subnetMask) throws UnknownHostException {
    StringBuffer sb = new StringBuffer();
    int[] networkPartIntArray = IPUtil._getNetworkPartIntArray(ipAddress, subnetMask);
    for (int i = 0; i < networkPartIntArray.length; i++) {
      if (sb.length() > 0) {
        sb.append(".");
      }
      sb.append(String.valueOf(networkPartIntArray[i]));
    }
    return sb.toString();
  }


  /**
   * Determines whether the specified IP address is a reserved one. The range
   * 127.0.0.0 thru 127.255.255.255 is reserved, as are a few fixed addresses.
   * Depending on the network class of the subnet mask, addresses whose network
   * part is all zeroes or all 255s, or whose host part is all 255s, are reserved.
   *
   * @param ipAddress -
   *          an IP address
   * @param subnetMask -
   *          the subnet mask that determines the network class
   *
   * @return boolean - true if it is a reserved ip address
   */
  public static boolean isReservedIpAddress(String ipAddress, String subnetMask) {
    /* ip address range 127.* is reserved */
    if (ipAddress != null && ipAddress.startsWith("127.")) {
      return true;
    }

    /* addresses "1.0.0.0", "128.1.0.0" and "192.0.1.0" are reserved */
    if ("1.0.0.0".equals(ipAddress) || "128.1.0.0".equals(ipAddress) || "192.0.1.0".equals(ipAddress)) {
      return true;
    }

    if ("0.0.0.0".equals(ipAddress) || "255.255.255.255".equals(ipAddress)) {
      return true;
    }

    /* check for reserved ip address ranges */
    int networkClass = IPv4Util.getNetworkClass(subnetMask);
    boolean rc = false;
    try {
      int[] ipAddressIntArray = IPUtil.toIntArray(ipAddress);
      if (ipAddressIntArray != null && ipAddressIntArray.length == 4) {
        if (networkClass == IP_ADDRESS_CLASS_A) {
          if (ipAddressIntArray[0] == 0)
            rc = true;
          if (!rc && ipAddressIntArray[0] == 255)
            rc = true;
          if (!rc && ipAddressIntArray[1] == 255 && ipAddressIntArray[2] == 255 && ipAddressIntArray[3] == 255)
            rc = true;
        } else if (networkClass == IP_ADDRESS_CLASS_B) {
          if (ipAddressIntArray[0] == 0 && ipAddressIntArray[1] == 0)
            rc = true;
          if (!rc && ipAddressIntArray[0] == 255 && ipAddressIntArray[1] == 255)
            rc = true;
          if (!rc && ipAddressIntArray[2] == 255 && ipAddressIntArray[3] == 255)
            rc = true;
        } else if (networkClass == IP_ADDRESS_CLASS_C) {
          if (ipAddressIntArray[0] == 0 && ipAddressIntArray[1] == 0 && ipAddressIntArray[2] == 0)
            rc = true;
          if (!rc && ipAddressIntArray[0] == 255 && ipAddressIntArray[1] == 255 && ipAddressIntArray[2] == 255)
            rc = true;
          // For class C the host part is octet 3 alone, so any x.y.z.255 is reserved.
          if (!rc && ipAddressIntArray[3] == 255)
            rc = true;
        } else { // INVALID
          rc = false;
        }
      }
    } catch (UnknownHostException ex) {
      Debug.printStackTrace(Debug.DEBUG, "Failed to validate if the IP is Reserved", ex);
      rc = false;
    }
    return rc;
  }


  private void jbInit() throws Exception {
  }


  /**
   * Get Network Class Type for a Subnet mask or Prefix String
   * @param subnetMask String
   * @return int
   */
  public static int getNetworkClass(String subnetMask) {
    int subnetClass = IP_ADDRESS_CLASS_INVALID;
    try {
      // A plain number from 0 to 128 is treated as a prefix length: 8, 16 and 24 give class A, B
      // and C as their dotted masks do, and any other prefix gives CLASS_INVALID.
      if (Integer.valueOf(subnetMask).intValue() >= 0 && (Integer.valueOf(subnetMask).intValue() <= 128)) {
        int prefix = Integer.valueOf(subnetMask).intValue();
        return prefix == 8 ? IP_ADDRESS_CLASS_A : prefix == 16 ? IP_ADDRESS_CLASS_B : prefix == 24 ? IP_ADDRESS_CLASS_C : subnetClass;
      }
    } catch (NumberFormatException nfe) {
      //   empty catch intentionally
    }

    if (IPUtil.isValidSubnetMaskOrPrefix(subnetMask)) {
      try {
        // This guard avoids calling toByteArray on a numeric prefix above 128 that the validity
        // check above accepted.
        if (subnetMask.contains(".")) {
          byte[] subnetMaskByteArray = IPUtil.toByteArray(subnetMask);
          subnetClass = IPv4Util.getNetworkClass(subnetMaskByteArray);
        }
      } catch (UnknownHostException ex) {
        Debug.printStackTrace(Debug.DEBUG, "Failed to get Network class", ex);
      }
    }

    return subnetClass;
  }


  /**
   * Get Network Class Type for a Subnet mask byte array
   * @param subnetMaskByteArray byte[]
   * @return int
   */
  public static int getNetworkClass(byte[] subnetMaskByteArray) {
    int subnetClass = IP_ADDRESS_CLASS_INVALID;
    if (subnetMaskByteArray != null && subnetMaskByteArray.length == 4) {
      int c0 = IPUtil.BYTE_MASK & subnetMaskByteArray[0];
      int c1 = IPUtil.BYTE_MASK & subnetMaskByteArray[1];
      int c2 = IPUtil.BYTE_MASK & subnetMaskByteArray[2];
      int c3 = IPUtil.BYTE_MASK & subnetMaskByteArray[3];
      if (c0 == 255 && c1 == 0 && c2 == 0 && c3 == 0) {
        subnetClass = IP_ADDRESS_CLASS_A;
      } else if (c0 == 255 && c1 == 255 && c2 == 0 && c3 == 0) {
        subnetClass = IP_ADDRESS_CLASS_B;
      } else if (c0 == 255 && c1 == 255 && c2 == 255 && c3 == 0) {
        subnetClass = IP_ADDRESS_CLASS_C;
      }
    }
    return subnetClass;
  }


  /**
   * Method to get hold of the network type for  ip string.
   *
   * @param ipAddress String
   * @return int containing the IP_ADDRESS_CLASS type that the ip string belongs to.
   **/
  public static int getNetworkClassTypeForIP(String ipAddress) {
    // A non-numeric first token throws NumberFormatException to the caller, and a null ipAddress
    // throws from the tokenizer.
    StringTokenizer st = new StringTokenizer(ipAddress, ".");
    if (st.countTokens() == 4) {
      String token = null;
      token = st.nextToken();
      int val = Integer.parseInt(token);
      // class a if between 1-126.
      if (val > 0 && val < 127) {
        return IP_ADDRESS_CLASS_A;
      }
      // class b if between 128 -191.
      if (val > 127 && val < 192) {
        return IP_ADDRESS_CLASS_B;
      }
      // class c if between 192 to 223.
      if (val > 191 && val < 224) {
        return IP_ADDRESS_CLASS_C;
      }
    }
    return IP_ADDRESS_CLASS_INVALID;
  }

  /*
   * checks whether given netmask is valid for a class
   */
  public static boolean isNetMaskValidForIpClass(int ipClass, String mask) {
    byte[] subnetMaskByteArray = null;
    try {
      subnetMaskByteArray = IPUtil.toByteArray(mask);
    } catch (UnknownHostException ex) {
      Debug.printStackTrace(Debug.DEBUG, "Failed to validate Net Mask for IP class", ex);
    }

    if (subnetMaskByteArray != null && subnetMaskByteArray.length == 4) {
      int c0 = IPUtil.BYTE_MASK & subnetMaskByteArray[0];
      int c1 = IPUtil.BYTE_MASK & subnetMaskByteArray[1];
      int c2 = IPUtil.BYTE_MASK & subnetMaskByteArray[2];

      if (ipClass == IP_ADDRESS_CLASS_A && c0 == 255) {
        return true;
      } else if (ipClass == IP_ADDRESS_CLASS_B && c0 == 255 && c1 == 255) {
        return true;
      } else if (ipClass == IP_ADDRESS_CLASS_C && c0 == 255 && c1 == 255 && c2 == 255) {
        return true;
      } else if (ipClass == IP_ADDRESS_CLASS_INVALID) {
        return true;
      }
    }

    return false;

  }


  public static void main(String[] args) throws Exception {
    System.out.println(IPv4Util.isValidIPv4Address(true, "255.0.0.1"));
  }
}
