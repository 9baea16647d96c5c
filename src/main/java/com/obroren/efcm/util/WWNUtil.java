package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

/**
 * A utility class for parsing and validating WWNs.
 * It also can determine if a WWN is from Obroren, LSI Logic, or McDATA.
 * Obroren vender ID's are 006069 or 00051E.
 * LSI vender ID is 00A0B8.
 * McDATA vender ID is 080088.
 */
public class WWNUtil {

  public static final String BAD_WWN = "00";
  public static final String OPEN_FABRIC_INTEROP_MODE = "Open_FABRIC_1.0";
  public static final String UNKNOWN_INTEROP_MODE = "Unknown_InteropMode";
  public static final String MCDATA_FABRIC_INTEROP_MODE = "McDATA_Fabric_1.0";

  /**
   * Returns true if the vendor unique part of the WWN lies strictly
   * between 0x40000 and 0x4ffff.
   */
  public static boolean isLSILogicHBA( String sWWN ) {
    boolean bRC = false;
    String sVenderID = WWNDictionary.getVendorUnquie(sWWN);
    if(sVenderID!=null) {
      try {
        // A vendor-unique part that is not hex lands in the catch and counts as not LSI.
        int value = Integer.parseInt( sVenderID,16 );
        // Both bounds are exclusive, so 0x40000 and 0x4ffff themselves are not counted as LSI
        // Logic HBAs.
        if( (value>0x40000) && (value<0x4ffff)) {
          bRC = true;
        }
      } catch (NumberFormatException nfe) {
        bRC = false;
      }
    }
    return bRC;
  }

  /**
   * Returns true if the string passed in is an LSI Logic WWN.
   */
  public static boolean isLSILogic(String sWWN) {
    String sVenderID = WWNDictionary.getVendorID(sWWN);
    if((sVenderID != null) && sVenderID.equalsIgnoreCase("00A0B8")) {
      return true;
    }
    return false;
  }

  /**
   * Returns true if WWN is for a McDATA node.
   */
  public static boolean isMcDATA(String sWWN) {
    String sVenderID = WWNDictionary.getVendorID(sWWN);
    if((sVenderID != null) && sVenderID.equalsIgnoreCase("080088")) {
      return true;
    }
    return false;
  }

  /**
   * Returns true if WWN is for a Obroren node.
   */
  public static boolean isObroren(String sWWN) {
    String sVenderID = WWNDictionary.getVendorID(sWWN);
    if((sVenderID != null) && (sVenderID.equalsIgnoreCase("006069") ||
                               sVenderID.equalsIgnoreCase("00051E"))) {
      return true;
    }
    return false;
  }

  /**
   * Returns true if WWN is for a Nishan node.
   *
   */
  public static boolean isNishan(String wwn) {
    String vendorId = WWNDictionary.getVendorID(wwn);
    return (vendorId != null && vendorId.equalsIgnoreCase("00010F"));
  }

  /**
   * Returns true if WWN is for a CISCO MDS node.
   *
   */
  public static boolean isAndiamoSwitch(String nWWN) {
    String vendorName = WWNDictionary.getVendorName(nWWN);
    return (vendorName.startsWith("Cisco"));
  }

  /**
   * Get the LSI Logic port number of the Multiway 32 or 64 ports switch blade.
   * It is based on the last octet of the Node WWN and Port WWN of a port.
   *
   *@param  nodeWWN  Node WWN of the switch blade.
   *@param  portWWN  Port WWNI of the port.
   *@return          The port number (x element in the inventory).
   */
  public static int getLSIPortNumber( String nodeWWN, String portWWN ) {
    // -1 is returned when the digit difference matches none of the pattern entries below, as well
    // as for short or null input.
    int nRC = -1;
    if ((nodeWWN == null) || (nodeWWN.length() < 16) ||
         (portWWN == null) || (portWWN.length() < 16) ) {
      return -1;
    }
    // Only hex digits 3 and 15 decide the port, so a port WWN differs from its node WWN in those
    // positions only.
    int nPort3 = Character.digit(portWWN.charAt(3),16);
    int nNode3 = Character.digit(nodeWWN.charAt(3),16);
    int nPort15 = Character.digit(portWWN.charAt(15),16);
    int nNode15 = Character.digit(nodeWWN.charAt(15),16);
    int nPort14 = Character.digit(portWWN.charAt(14),16);
    int nNode14 = Character.digit(nodeWWN.charAt(14),16);
    int nPortLSD = nPort15-nNode15;
    int nPortMSD = nPort3-nNode3;

    // When the port's last digit is lower, the last octet has carried past a digit boundary, so
    // the last two digits are compared instead. Node "…1E" and port "…20" give 0x20 - 0x1E = 2.
    if (nNode15>nPort15) { //up/right border of the pattern
      nNode15 = (nNode14 * 0x10 ) + nNode15;
      nPort15 = (nPort14 * 0x10 ) + nPort15;
      nPortLSD = nPort15-nNode15;
      nPortMSD = nPort3-nNode3;
    }

    // A digit 3 difference of 0 gives even ports and 1 gives odd ports: port = 2 * (LSD - 1) +
    // MSD, so MSD 1 with LSD 3 gives 5.
    if ( nPortMSD == 0 ) {
      if ( nPortLSD == 1 ) {
        nRC = 0;
      } else if ( nPortLSD == 2 ) {
        nRC = 2;
      } else if ( nPortLSD == 3 ) {
        nRC = 4;
      } else if ( nPortLSD == 4 ) {
        nRC = 6;
      } else if ( nPortLSD == 5 ) {
        nRC = 8;
      }
    } else if( nPortMSD == 1 ) {
      if ( nPortLSD == 1 ) {
        nRC = 1;
      } else if ( nPortLSD == 2 ) {
        nRC = 3;
      } else if ( nPortLSD == 3 ) {
        nRC = 5;
      } else if ( nPortLSD == 4 ) {
        nRC = 7;
      } else if ( nPortLSD == 5 ) {
        nRC = 9;
      }
    }

    return nRC;
  }


  /**
   * Get the LSI Logic 1742 port number.
   *
   *@param  wwn  port WWN of the port.
   *@return   the port number (0:s0/p0, 1:s1/p1, 2:s0/p2, 3:s1/p3).
   */
  public static int getLSI1742PortNumber(String wwn) {
    if ((wwn == null) || (wwn.length() < 16)) {
      return -1;
    }

    int nPortMSD = Character.digit(wwn.charAt(3),16);
    int nPortLSD = Character.digit(wwn.charAt(15),16);

    // Bit 1 of the result is the low bit of digit 15 and bit 0 is the low bit of digit 3. Digit 3
    // = 1 and digit 15 = 2 gives 1; digit 3 = 0 and digit 15 = 3 gives 2.
    return ((nPortLSD & 0x01) << 1) | (nPortMSD & 0x01);
  }


  /**
   * Returns true if the string passed in is a Clariion WWN.
   */
  public static boolean isClariion(String wwn) {
    String vid = WWNDictionary.getVendorID(wwn);
    if((vid != null) && (vid.equals("006016"))) {
      return true;
    }
    return false;
  }

  /**
   * Map a port number to a user friendly label in case they
   * don't want to do DID/bit decoding.
   */
  public static String getClariionPortLabel(int portNumber,
                                            String portWwn) {
    // For a 16-digit WWN the prefix is its last four hex digits followed by " - ".
    String prefix = (portWwn != null
                       && portWwn.length() > 12) ? portWwn.substring(12) + " - " : "";
    // Only ports 0-3 (A side) and 8-11 (B side) have labels; every other number yields null.
    switch(portNumber)
    {
    case 0:
      return prefix + "A0";
    case 1:
      return prefix + "A1";
    case 2:
      return prefix + "A2";
    case 3:
      return prefix + "A3";
    case 8:
      return prefix + "B0";
    case 9:
      return prefix + "B1";
    case 10:
      return prefix + "B2";
    case 11:
      return prefix + "B3";
    default:
      return null;
    }
  }

  /**
   * Get the Clariion port number from the eighth hex digit of the
   * given node wwn.
   *
   * @param nwwn The node wwn of the Clariion storage.
   * @return The Clariion port number of the nwwn.
   * If nwwn is null, shorter than 16 characters or the digit is not hex then a -1 is returned.
   */
  public static int getClariionPortNumber(String nwwn) {
    if(nwwn == null || nwwn.length() < 16)
      return -1;

    // Only the eighth hex digit is read, so the result is always 0-15 or -1.
    String hexPortNum = nwwn.substring(7, 8);
    try {
      return Integer.parseInt(hexPortNum, 16);
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   *  Determines if a WWN is valid. A valid WWN here is one that is
   *  8 bytes long and does not start with a 00 byte.
   *
   * @param   wwn The WWN as a byte array.
   * @return  True, if the WWN is valid and false otherwise.
   */
  public static final boolean isValidWWN(byte[] wwn) {
    if((wwn != null) && (wwn.length == 8) &&
       (wwn[0] != 0x00)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Determines if a WWN is valid. The method will also screen out WWNs
   * that we want to explicitly exclude. Currently it screens out WWNs
   * with leading bytes of 00.
   */
  public static boolean isValidWWN(String wwn) {

    if(!isWellFormedWWN(wwn)) {
      return false;
    }

    // A well-formed WWN whose first octet is 00 is rejected here, matching the byte[] overload's
    // check on wwn[0].
    if(wwn.startsWith("00")) {
      return false;
    }

    return true;
  }

  /**
   * Determines if a WWN is well-formed. This method assumes
   * a well-formed WWN has 16 hex digits.
   */
  public static boolean isWellFormedWWN(String wwn) {

    // Exactly 16 characters are required; delimited forms such as "10:00:…" fail until they are
    // compacted.
    if((wwn == null) || (wwn.length() != 16)) {
      return false;
    }

    for(int i = 0; i < 16; i++) {
      if(Character.digit(wwn.charAt(i), 16) == -1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Converts hex string to dotted string.
   * For example:
   * hex string :  01045452
   * dotted string: 1.4.84.82.
   * The hex value is 01 04 54 52 and the dotted value is 1.4.84.82.
   * A 16-digit hex string gets eight trailing "0." groups appended.
   */
  public static String toDottedWWN(String hexWWN) {
    StringBuffer dotWWN = new StringBuffer();
    int i;
    int decimal;
    // Each pair of hex digits becomes one decimal group, so the input must have an even length; an
    // odd length makes substring throw.
    int n = hexWWN.length()/2;
    for ( i=0; i< hexWWN.length(); i+=2 ) {
      decimal = Integer.parseInt(hexWWN.substring(i, i+2), 16);
      dotWWN.append( decimal + "." );
    }
    // Only an 8-byte input is padded, giving 16 dotted groups in all. Other lengths are left
    // unpadded.
    if (n == 8)
      dotWWN.append("0.0.0.0.0.0.0.0.");

    return dotWWN.toString();
  }

  /**
   * Compacts a WWN string to a 16-character string of hex digits.
   * It also converts to upper case.
   *
   *@param  wwn       Input WWN.
   *@param  delimiter Delimiter that might be in before compacting.
   *@return           16-character string of hex digits in upper case.
   */
  public static String compactWWNToUpperCase(String wwn, char delimiter) {
    if(wwn == null) {
      return null;
    }

    // Compaction is done in place: j never passes i, so each kept character is written over one
    // that has already been read.
    char[] ca = wwn.toCharArray();
    int j = 0;
    for(int i = 0; i < ca.length; i++) {
      if(ca[i] != delimiter) {
        ca[j++] = ca[i];
      }
    }

    // Any number of delimiters may be removed, and the result length is not checked against 16.
    String s = new String(ca, 0, j);
    return s.toUpperCase();
  }


  /**
   * Same as compactWWNToUpperCase(String wwn, char delimiter), but does not
   * convert the string to upper case.
   */
  public static String compactWWN(String wwn, char delimiter) {
    if(wwn == null) {
      return null;
    }

    char[] ca = wwn.toCharArray();
    int j = 0;
    for(int i = 0; i < ca.length; i++) {
      if(ca[i] != delimiter) {
        ca[j++] = ca[i];
      }
    }

    return new String(ca, 0, j);
  }

  /**
   * Converts a compact WWN string to a WWN with delimiters.
   *
   *@param  wwn       Compact WWN of 16 hex digits.
   *@param  delimiter Delimiter to separate the octets.
   *@return           WWN with the given delimiters.
   */
  public static String expandWWN(String wwn, char delimiter) {
    if((wwn == null) || (wwn.length() < 16)) {
      return null;
    }

    char[] ca = wwn.toCharArray();
    // 23 characters hold 16 digits plus 7 delimiters. Every third slot (2, 5, 8, …) takes the
    // delimiter, so "1000080088D00000" becomes "10:00:08:00:88:D0:00:00".
    char[] nca = new char[23];
    int i = 0;
    for(int j = 0; j < nca.length; j++) {
      if((j % 3) == 2) {
        nca[j] = delimiter;
      } else {
        // Input characters after the sixteenth are ignored.
        nca[j] = ca[i++];
      }
    }
    return new String(nca);
  }

  /**
   *  This method will generate a port WWN using the target node WWN and the
   *  byte array from the fabric, with an unknown interop mode.
   *
   * @param   targetNodeWWN Node WWN to generate the port WWN from.
   * @param   fabricAddress Byte array consisting of the domainID and port
   * address (DID).
   * @return  Port WWN string.
   */
  public static String buildPortWWN(String targetNodeWWN,
    byte[] fabricAddress)
  {
    return buildPortWWN(targetNodeWWN, fabricAddress, UNKNOWN_INTEROP_MODE);
  }

  /**
   *  This method will generate a port WWN using the target node WWN and the
   *  byte array from the fabric. The target vendor must be supported.
   *
   * @param   targetNodeWWN Node WWN to generate the port WWN from.
   * @param   fabricAddress Byte array consisting of the domainID and port
   * address (DID).
   * @param   interopMode   Interop mode of the fabric.
   * @return  Port WWN string.
   */
  public static String buildPortWWN(String targetNodeWWN,
    byte[] fabricAddress, String interopMode)
  {
    String portWwn = null;
    String vendorID = WWNDictionary.getVendorID(targetNodeWWN);
    // Byte arithmetic below wraps modulo 256, so adding 0x10 to a first byte of 0xF0 gives 0x00.
    byte[] targetNodeWwnBytes = StringUtil.hexStringToByteArray(targetNodeWWN);
    if(vendorID.equals("00010F")) {
      // This form joins the node WWN and the whole fabric address as hex with no separator, so the
      // result is longer than 16 digits.
      portWwn = targetNodeWWN + StringUtil.toHexString(fabricAddress);
    } else if(vendorID.equals("080088")) {
      if(WWNDictionary.isMcDATA_EclipseIp(targetNodeWWN)) {

        // Proxy port form: node WWN followed by the fabric address.
        portWwn = targetNodeWWN + ":" + StringUtil.toHexString(fabricAddress);
      } else if((interopMode.equals(MCDATA_FABRIC_INTEROP_MODE)) &&
                WWNDictionary.isMcDATA_QLogicProduct(targetNodeWWN) ) {

        // Port byte is taken from the fabric address, offset by 4.
        targetNodeWwnBytes[0] += 0x10;
        // This is the inverse of the int overload, which stores 4 + port for products outside its
        // listed special cases.
        targetNodeWwnBytes[1] = (byte) (fabricAddress[1] - 4);
        portWwn = StringUtil.toHexString(targetNodeWwnBytes);
      } else {
        // I10K nodes whose first byte is already 0x20 keep it; every other McDATA node has its
        // first byte raised by 0x10.
        if(!(WWNDictionary.isMcDATA_I10K(targetNodeWWN) &&
             (targetNodeWwnBytes[0] == (byte) 0x20))) {
          targetNodeWwnBytes[0] += 0x10;
        }
        // Only byte 1 of the fabric address, the port byte, is used; byte 0 is ignored here.
        targetNodeWwnBytes[1] = fabricAddress[1];

        portWwn = StringUtil.toHexString(targetNodeWwnBytes);
      }
    } else if(vendorID.equals("006069") ||
              vendorID.equals("00C0DD") ||
              vendorID.equals("00051E")) {
      targetNodeWwnBytes[0] += 0x10;
      targetNodeWwnBytes[1] = fabricAddress[1];

      portWwn = StringUtil.toHexString(targetNodeWwnBytes);
    } else if(vendorID.equals("00E024")) {
      targetNodeWwnBytes[0] += 0x10;
      targetNodeWwnBytes[1] = fabricAddress[1];

      portWwn = StringUtil.toHexString(targetNodeWwnBytes);
    } else if(vendorID.equals("00109B")) {
      targetNodeWwnBytes[0] += 0x10;
      targetNodeWwnBytes[1] = fabricAddress[1];
      // The last byte is also raised by one, so this vendor's port WWN differs from the node WWN
      // in three bytes.
      targetNodeWwnBytes[7] += 1;

      portWwn = StringUtil.toHexString(targetNodeWwnBytes);
    } else if (vendorID.equals("000DEC")) {
    // Cisco
      String cisco_portnum = Integer.toHexString(0x100 | (fabricAddress[1] & 0xFF));
      // OR-ing with 0x100 forces three hex digits, and the last two are exactly the low byte. A
      // byte of 0x0A gives "10a", then 10, and byte 1 becomes 11.
      int portnum = Integer.parseInt(cisco_portnum.substring(cisco_portnum.length() - 2),16);
      targetNodeWwnBytes[1] = (byte)(portnum+1);
      // The last byte is lowered by one and wraps from 0x00 to 0xFF.
      targetNodeWwnBytes[7] -= 1;

      portWwn = StringUtil.toHexString(targetNodeWwnBytes);
    } else {
      Debug.println(Debug.CRITICAL, "WWNUtil: " +
                    targetNodeWWN + " is from an unsupported vendor.  Failed to build a port WWN");
      // When the vendor is unknown, the result is "nodeWWN:port" with the port in decimal, not a
      // hex WWN, so callers cannot rely on getting 16 digits back.
      portWwn = targetNodeWWN + ":" + fabricAddress[1];
    }

    return portWwn;
  }

  /**
   *  This method will generate a port WWN using the target node WWN and the
   *  port number. The target vendor must be supported.
   *
   * @param   targetNodeWWN Node WWN to generate the port WWN from.
   * @param   targetPortNum Port number on the target node.
   * @return  Port WWN string.
   */
  public static String buildPortWWN(String targetNodeWWN,
    int targetPortNum)
  {
    String vendorID = WWNDictionary.getVendorID(targetNodeWWN);
    byte[] ba = StringUtil.hexStringToByteArray(targetNodeWWN);
    boolean eclipseProxyPort = false;

    if(vendorID.equals("080088")) {
      // A high nibble of 0x8 in byte 5 with a positive port keeps every byte except the first
      // nibble, which is forced to 2.
      if((ba[5] & 0xF0) == 0x80 && targetPortNum > 0) {
        ba[0] = (byte)(0x20 | (ba[0] & 0x0F));
      } else if(ba[5] == 0x00 || (ba[5] & 0xF0) == 0x80) {
        // These ports are given the proxy form "nodeWWN:port".
        eclipseProxyPort = true;
      } else {
        // special handling for 4400 and 4700, I/Ns and QLogic products.
        if((WWNDictionary.isMcDATA_I10K(targetNodeWWN) &&
            (ba[0] & 0xF0) == 0x20)) {
          // The first byte keeps only its high nibble and the last byte keeps only its top bit, so
          // the port number is carried by byte 1 alone.
          ba[0] = (byte)(ba[0] & 0xF0);
          ba[1] = (byte)targetPortNum;
          ba[7] = (byte)(ba[7] & 0x80);
        } else {
          ba[0] += 0x10;
          if(WWNDictionary.is4400Is4700(targetNodeWWN) ||
             WWNDictionary.isMcDATA_I10K(targetNodeWWN) ||
             WWNDictionary.isMcDATA_QLogicProduct(targetNodeWWN) ||
             WWNDictionary.isMcDATA_FCLoad(targetNodeWWN) ||
             WWNDictionary.isObroren5000Ni(targetNodeWWN)) {
            ba[1] = (byte)(targetPortNum);
          } else {
            // Other McDATA switches number their port byte from 4, so port 0 is stored as 0x04.
            ba[1] = (byte)(4 + targetPortNum);
          }
        }
      }
    } else if(vendorID.equals("006069") ||
              vendorID.equals("00C0DD") ||

              vendorID.equals("00051E")) {
      ba[0] += 0x10;
      ba[1] = (byte)(targetPortNum);
    } else if(vendorID.equals("00E024")) {
      ba[0] += 0x10;
      // This vendor and the next one store port numbers from 1, so port 0 is stored as 0x01.
      ba[1] = (byte)(targetPortNum + 1);
    } else if(vendorID.equals("00109B")) {
      ba[0] += 0x10;
      ba[1] = (byte)(targetPortNum + 1);
      ba[7] += 1;
    } else if (vendorID.equals("00010F")) {
      // Virtual switches and port numbers of zero or less fall back to the proxy form; otherwise
      // only the first nibble changes, to 2.
      if(WWNDictionary.isVirtualNishanSwitch(targetNodeWWN) ||
          targetPortNum <= 0) {
        eclipseProxyPort = true;
      } else {
        ba[0] = (byte)(0x20 | (ba[0] & 0x0F));
      }
    } else if (vendorID.equals("000DEC")) {
    // Cisco
      String cisco_portnum = Integer.toHexString(0x100 | (targetPortNum & 0xFF));
      int portnum = Integer.parseInt(cisco_portnum.substring(cisco_portnum.length() - 2),16);
      ba[1] = (byte)(portnum+1);
      ba[7] -= 1;
    } else {
      Debug.println(Debug.CRITICAL, "WWNUtil: " +
                    targetNodeWWN + " is from an unsupported vendor.  Failed to build a port WWN");
      // This string is built before the proxy check below and has the same "nodeWWN:port" form.
      return targetNodeWWN + ":" + targetPortNum;
    }

    // Proxy ports keep the original node WWN text, so nothing written into ba reaches the caller.
    if(eclipseProxyPort) {
      return targetNodeWWN + ":" + targetPortNum;
    }

    return StringUtil.toHexString(ba);
  }

  /**
   * Return true if the given wwn is a virtual NPIV Port.
   *
   * @param wwn The wwn value.
   * @return true if wwn is a virtual NPIV Port.  Otherwise, false is returned.
   */
  public static boolean isVirtualNPIVPort(String wwn) {
    if(WWNDictionary.getVendorID(wwn).equalsIgnoreCase("005076")) {
      // IBM
      if(wwn.toUpperCase().startsWith("C")) {
        return true;
      }
    } else {
      // Any non-IBM WWN counts as virtual unless its vendor ID is 00051E.
      if(!isObrorenPortWWN(wwn)){
        // Any non-IBM wwn that is not a Obroren port wwn is treated as virtual.
        return true;
      }
    }

    return false;
  }

  /**
   * Return true if this wwn has the Obroren vendor ID 00051E.
   *
   * @param wwn The wwn value.
   * @return true If wwn is a Obroren port wwn.  Otherwise, return false.
   */
  public static boolean isObrorenPortWWN(String wwn) {
    // Unlike isObroren, only 00051E is matched here, and the match is case-sensitive.
    if(WWNDictionary.getVendorID(wwn).equals("00051E")) {
      return true;
    }

    return false;
  }

  private static byte[] buildVirtualSwitchPortWwn(String targetNodeWwn,
                                                  int targetPortNumber,
                                                  byte[] wwnByteArray)
  {
    wwnByteArray[1] = (byte)0;
    wwnByteArray[7] = (byte)0;

    return wwnByteArray;
  }

  public static void main(String[] args) {
    String[] s = {
                   "1000080088EFFFFF",
                   "1000080088D00000",
                   "1000080088D0FFFF",
                   "1000080088D10000",
                   "1000080088DFFFFF",
                   "1000080088E00000",
                   "1000080088E0FFFF",
                   "1000080088E10000",
                   "1000080088E1FFFF",
                   "1000080088E20000",
                   "1000080088060000",
                   "10000800884FFFFF",
                   "1000080088FF0000",
                   "1000080088FF0001",
                   "1000080088FF0010",
                   "1000080088FFFFFF",
                   "1000080088FFFFFE",
                   "100008008803570E",
    };

    for(int i = 0; i < s.length; i++) {
      if(WWNDictionary.isMcDATA_I10K(s[i])) {
        System.out.println(s[i] + " isMcDATA_I10K()");
      } else if(WWNDictionary.isMcDATA_QLogicProduct(s[i])) {
        System.out.println(s[i] + " isMcDATA_QLogicBlade()");
      } else if(WWNDictionary.isMcDATA_FCLoad(s[i])) {
        System.out.println(s[i] + " isMcDATA_FCLoad()");
      } else if(WWNDictionary.is4400Is4700(s[i])) {
        System.out.println(s[i] + " is4400Is4700()");
      } else if(WWNDictionary.isObroren5000Ni(s[i])) {
        System.out.println(s[i] + " isObroren5000Ni()");
      }
      else {
        System.out.println(s[i] + " is none of the McDATA switches.");
      }
      // Every sample goes through the int overload with port 16, so the McDATA branches can be
      // compared on the same port.
      String portWwn = WWNUtil.buildPortWWN(s[i], 0x10);
      System.out.println("PortWwn = " + portWwn);
    }
  }
}
