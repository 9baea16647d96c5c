package com.obroren.efcm.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utility methods for IP v6 addresses in colon-hex notation ("::" and a trailing dotted IPv4 part
 * allowed), the counterpart of IPv4Util.
 */
public class IPv6Util {

  private IPv6Util() {
  }

  /**
   * Returns the 16 bytes of the address, or null when the string is not an IPv6 address. Only
   * hex digits, colons and dots are let through to InetAddress, so no name is ever looked up.
   */
  private static byte[] _toBytes(String ipAddress) {
    if (StringUtil.isStringEmpty(ipAddress)) {
      return null;
    }
    String s = ipAddress.trim();
    // A colon is required, and the first character must be a hex digit or a colon, so a leading
    // dot is refused.
    if (s.indexOf(':') == -1 || (Character.digit(s.charAt(0), 16) == -1 && s.charAt(0) != ':')) {
      return null;
    }
    // Anything other than hex digits, colons and dots, such as spaces, letters past f or a zone
    // index with %, makes the string invalid.
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (Character.digit(c, 16) == -1 && c != ':' && c != '.') {
        return null;
      }
    }
    try {
      byte[] b = InetAddress.getByName(s).getAddress();
      if (b.length == 4) {
        // an IPv4-mapped address (::ffff:a.b.c.d) comes back as the IPv4 address
        byte[] mapped = new byte[16];
        mapped[10] = (byte) 0xff;
        mapped[11] = (byte) 0xff;
        // Bytes 0 to 9 stay zero, 10 and 11 become 0xff, and 12 to 15 hold a.b.c.d.
        System.arraycopy(b, 0, mapped, 12, 4);
        return mapped;
      }
      return b;
    }
    catch (UnknownHostException ex) {
      return null;
    }
  }

  public static boolean isValidIPv6Address(String ipAddress) {
    return _toBytes(ipAddress) != null;
  }

  /**
   * Checks whether the string is an IPv6 address and, if requested, not a reserved one.
   */
  public static boolean isValidIPv6Address(String ipAddress, boolean checkForReservedIP) {
    // A reserved address counts as invalid only when checkForReservedIP is true.
    return isValidIPv6Address(ipAddress) && !(checkForReservedIP && isReservedIpAddress(ipAddress));
  }

  /**
   * Returns the address as eight groups, each its own value in lower-case hex, such as
   * fe80:0:0:0:21b:21ff:fe3a:1 for fe80::21b:21ff:fe3a:1; empty if the address is badly formed.
   */
  public static String toCanonicalIPAddressStringDotsNDigits(String ipAddress) {
    byte[] b = _toBytes(ipAddress);
    // An empty string, not null, for bad input, unlike the other formatters.
    return (b == null) ? "" : toIPString(b);
  }

  /**
   * Returns the canonical form of a 16 byte address.
   */
  public static String toIPString(byte[] addr) {
    StringBuffer sb = new StringBuffer();
    // Two bytes per group, eight groups, so addr must hold at least 16 bytes. Example: 0x02 0x1b
    // gives 21b, leading zeros dropped.
    for (int i = 0; i < 16; i += 2) {
      if (i > 0) {
        sb.append(':');
      }
      sb.append(Integer.toHexString(((addr[i] & 0xff) << 8) | (addr[i + 1] & 0xff)));
    }
    return sb.toString();
  }

  /**
   * Returns the address with every group padded to four hex digits, such as
   * fe80:0000:0000:0000:021b:21ff:fe3a:0001; null if the address is badly formed.
   */
  public static String toZeroPaddedIPAddressString(String ipAddress) {
    byte[] b = _toBytes(ipAddress);
    if (b == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < 16; i += 2) {
      if (i > 0) {
        sb.append(':');
      }
      // Example: bytes 0x00 0x01 give 0001.
      sb.append(String.format("%02x%02x", b[i] & 0xff, b[i + 1] & 0xff));
    }
    return sb.toString();
  }

  /**
   * Returns the address in its shortest form, the longest run of two or more zero groups written
   * as "::", such as fe80::21b:21ff:fe3a:1; null if the address is badly formed.
   */
  public static String toCompressedIPAddressString(String ipAddress) {
    byte[] b = _toBytes(ipAddress);
    if (b == null) {
      return null;
    }
    String[] groups = toIPString(b).split(":");
    int bestStart = -1;
    // Starting at 1 means a single zero group is never written as "::"; the strict > keeps the
    // first of equally long runs.
    int bestLength = 1;
    for (int i = 0; i < groups.length; i++) {
      int j = i;
      while (j < groups.length && groups[j].equals("0")) {
        j++;
      }
      if (j - i > bestLength) {
        bestStart = i;
        bestLength = j - i;
      }
    }
    if (bestStart == -1) {
      // No run of two or more zero groups, so the full form is returned.
      return toIPString(b);
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < bestStart; i++) {
      // For 0:0:0:0:0:0:0:1 nothing comes before the run and the result is ::1.
      sb.append(i > 0 ? ":" : "").append(groups[i]);
    }
    sb.append("::");
    for (int i = bestStart + bestLength; i < groups.length; i++) {
      sb.append(i > bestStart + bestLength ? ":" : "").append(groups[i]);
    }
    return sb.toString();
  }

  /**
   * Unique local (fc00::/7) and site-local (fec0::/10) addresses are on a private network.
   */
  public static boolean isPrivateNetwork(String ipAddress) {
    byte[] b = _toBytes(ipAddress);
    // fc00::/7 is the top seven bits 1111110, so fd00 masked with 0xfe gives 0xfc; fec0::/10 is
    // first byte fe with the second byte's top two bits 11.
    return b != null
        && ((b[0] & 0xfe) == 0xfc || ((b[0] & 0xff) == 0xfe && (b[1] & 0xc0) == 0xc0));
  }

  /**
   * The unspecified address (::), the loopback address (::1) and multicast addresses (ff00::/8)
   * are reserved.
   */
  public static boolean isReservedIpAddress(String ipAddress) {
    byte[] b = _toBytes(ipAddress);
    if (b == null) {
      return false;
    }
    // Every address whose first byte is ff is multicast.
    if ((b[0] & 0xff) == 0xff) {
      return true;
    }
    // First 15 bytes zero and the last 0 or 1: that is :: or ::1.
    for (int i = 0; i < 15; i++) {
      if (b[i] != 0) {
        return false;
      }
    }
    return b[15] == 0 || b[15] == 1;
  }

  /**
   * Returns the network part of the address for the prefix length, such as fe80:0:0:0:0:0:0:0
   * for fe80::1 and 64.
   *
   * @exception UnknownHostException if the address is badly formed
   */
  public static String getNetworkPart(String ipAddress, String prefixLength) throws UnknownHostException {
    byte[] b = _toBytes(ipAddress);
    if (b == null) {
      throw new UnknownHostException("invalid IPv6 address: " + ipAddress);
    }
    // Throws NumberFormatException for a non-numeric prefix; a prefix below 0 clears every bit and
    // one above 128 keeps every bit.
    int prefix = Integer.parseInt(prefixLength.trim());
    for (int i = 0; i < 16; i++) {
      // Bits kept in byte i, from 0 to 8. Example: prefix 20 keeps 8, 8 and 4 bits, then 0 in the
      // rest.
      int bits = Math.max(0, Math.min(8, prefix - 8 * i));
      // With bits 0 the shift gives 0xff00, which as a byte is 0 and clears the byte; with bits 8
      // it gives 0xff.
      b[i] &= (byte) (0xff << (8 - bits));
    }
    return toIPString(b);
  }
}
