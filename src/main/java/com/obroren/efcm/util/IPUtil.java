package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.exception.ParseException;
import com.obroren.efcm.platform.Platform;
import com.obroren.efcm.platform.UnknownPlatformException;
import com.obroren.efcm.sanutil.IIPAddress;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * Provides utilities for IP Address and subnet masks.
 *
 */
public final class IPUtil
{
	 public static int BYTE_MASK = 0xFF;

	private IPUtil()
	{}

	/**
	 * Returns the subnetmask
	 *
	 * @return The subnetmask
	 * @throws UnknownPlatformException
	 */
	public static final String subnetMaskOrPrefix() throws UnknownPlatformException
	{
		return Platform.getPlatform().subnetMask();
	}

	/**
	 * Returns the subnetmask for the given ip address
	 *
	 * @param ipaddress The ip address whose subnetmask is returned
	 * @return The subnetmask
	 * @throws UnknownPlatformException
	 */
	public static final String subnetMaskOrPrefix(String ipaddress) throws UnknownPlatformException
	{
		return Platform.getPlatform().subnetMask(ipaddress);
	}

	private static String _cachedHostAddress = null;
	private static InetAddress _cachedHostInetAddress = null;
	private static Set _cachedHostAddresses = null;
	
	private static final String IP_SEPARATOR = ".";
	public static final String THIS_SERVER = "0.0.0.1";
	public static final String BROADCAST_IP = "255.255.255.255";
	public static final int DEFAULT_PREFIX_LENGTH = 64;
	public static final char PERIOD = '.';
	public static final char COLON = ':';

	/**
	 * Returns the host ip address
	 *
	 * @return The host ip address
	 */
	public static final String getHostAddress()
	{
		// The result is computed once and cached for the whole process, so a later change to the
		// configuration parameter has no effect.
		if (_cachedHostAddress != null)
			return _cachedHostAddress;
		
		// a configured local host address is used first
		String localhostIP = null;

		// A configured list may use commas, semicolons, spaces or tabs as separators, and only its
		// first entry is used.
		if (CommonConstants.LOCAL_HOST_ADDRESS_PARAMETER.isSet())
		{
			localhostIP = CommonConstants.LOCAL_HOST_ADDRESS_PARAMETER.getStringValue();
			StringTokenizer toks = new StringTokenizer(localhostIP, ",; \t");
			if (toks.hasMoreTokens())
				localhostIP = toks.nextToken(); // use the first one
		}
		else
		{
			// try Platform specific implementation
			try {
				localhostIP = Platform.getPlatform().getHostAddress();
			}
			catch (Exception ex) {
				Debug.printStackTrace(Debug.CRITICAL,"Failed to get host address",ex);
				// Falls back to the loopback address, which the check below then logs.
				localhostIP = "127.0.0.1";			
			}

			if (isLocal(localhostIP)) {
			    Debug.printStackTrace(Debug.CRITICAL, "IPUtil::getHostAddress returns loopback address "+ localhostIP);
			}
		}

		// The RMI host name defaults to the host address only when it has not been set already.
		if (!CommonConstants.RMI_HOSTNAME_PARAMETER.isSet()) {
		    CommonConstants.RMI_HOSTNAME_PARAMETER.set(localhostIP);
		}
	    
		// The cached value is null when the configured parameter is set but has no tokens.
		_cachedHostAddress = localhostIP;
		return _cachedHostAddress;
	}

	/**
	 * Returns fully qualified host name of given ip address
	 * @param ipAddress -The host ip address
	 * @param useFullName - If true, returns host name with domain else returns host name without domain
	 * @return the host name, the ip address if it could not be resolved to a name, or null on error
	 */
	public static String getHostName(String ipAddress, boolean useFullName)
	{
        String dnsName;
    
		try
		{
			dnsName = InetAddress.getByName(ipAddress).getHostName();
            // InetAddress returns the literal text when no name is found, so the input address is
            // returned unchanged.
            if (dnsName.equals(ipAddress)) {
           		return dnsName;
            }
            if (useFullName) {
                return dnsName;
            }
            int dotIndex = dnsName.indexOf('.');
            // Keeps only the first label of a name; for example, "host.example.com" gives "host".
            return (dotIndex < 0) ? dnsName : dnsName.substring(0, dotIndex);
		}
		catch (UnknownHostException e)
		{
			Debug.println(e.toString());
		}
        catch (SecurityException e)
        {
            Debug.println(e.toString());
        }

        return null;
	}

	/**
	 * Returns the host inetaddress
	 *
	 * @return The host inet address
	 */
	public static final InetAddress getHostInetAddress()
	{
		if (_cachedHostInetAddress != null)
			return _cachedHostInetAddress;

        String hostAddr = null;

		hostAddr = getHostAddress();

		try
		{
			// On failure the cache stays null and the lookup is tried again on the next call.
			_cachedHostInetAddress = InetAddress.getByName(hostAddr);
		}
		catch (UnknownHostException e)
		{
			Debug.printStackTrace(Debug.CRITICAL, "Failed to get host InetAddress", e);
		}

		return _cachedHostInetAddress;
	}

	/**
	 * Returns the hostaddresses
	 *
	 * @return The host addresses
	 */
	public static final Set getHostAddresses()
	{
		if (_cachedHostAddresses != null)
			return _cachedHostAddresses;

		Set addrs = new HashSet();

		if (CommonConstants.LOCAL_HOST_ADDRESS_PARAMETER.isSet())
		{
			String localhostIP = CommonConstants.LOCAL_HOST_ADDRESS_PARAMETER.getStringValue();
			StringTokenizer toks = new StringTokenizer(localhostIP, ",; \t");
			while (toks.hasMoreTokens())
			{
			    String s = toks.nextToken();
			    // Loopback entries from the configuration are skipped, but addresses reported by
			    // the platform are added whether or not they are loopback addresses.
			    if (!isLocal(s))
			        addrs.add(s);
			}
		}

		try {
			String[] strs = Platform.getPlatform().getHostAddresses();
			for (int i = 0; i < strs.length; ++i)
				addrs.add(strs[i]);
		}
		catch (Exception ex) {
			Debug.printStackTrace(Debug.CRITICAL,"Failed to get host addresses",ex);
		}

		// A platform list that holds null entries leaves no null in the returned set.
		addrs.remove(null);
		
		// The cached set is the same mutable set returned to every caller, so changes made by one
		// caller are seen by all.
		_cachedHostAddresses = addrs;
		return _cachedHostAddresses;
	}
	
	public static String getLocalHostName()
	{
	    try
	    {
	        return InetAddress.getLocalHost().getHostName();
	    }
	    catch(UnknownHostException X)
	    {
	        return "<UNKNOWN>";
	    }
	}

	public static int getMaskIndex(String mask)
	{
		String[] maskByteA = new String[4];

		StringTokenizer tok = new StringTokenizer(mask.trim(), ".");

		try {
			for (int i = 0; i < 4; i++)
				maskByteA[i] = tok.nextToken();
		}
		catch (Exception ex) {
			return -1;
		}

		int index = 0, zeroes = 0;
		// Bytes are scanned from the right, and the scan stops at the first byte with no zero bit,
		// since all bytes to its left are expected to be 255.
		for (int i = 3; i >= 0; i--)
		{
			try {
				// The binary form has no leading zeros, so indexOf("0") gives the count of leading
				// one bits in the byte; for example, 240 is "11110000", the index is 4 and the
				// byte adds 4 zeros.
				index = Integer.toBinaryString(Integer.parseInt(maskByteA[i])).indexOf("0");
			}
			catch (Exception ex) {
				return -1;
			}

			// A value of 0 gives "0", so indexOf returns 0 and the byte counts as 8 zeros.
			if (index >= 0) zeroes += 8 - index;

			if (index < 0) break;
		}

		return 32 - zeroes;
	}

	public static final int getByte(String ip, int index)
	{
		int bite = -1;

		if (!isValidIP(ip)) {
			return bite;
		}

		// Only indexes 0 to 3 are accepted, and invalid addresses or indexes return -1.
		if (index < 0 || index > 3)
			return bite;

		StringTokenizer st = new StringTokenizer(ip, ".");

		int i = 0;
		String token = "";
		// Reads index + 1 tokens, so the last token read is the value at the given index.
		do {
			token = st.nextToken();
		} while (++i <= index);

		try {
			bite = Integer.parseInt(token);
		}
		catch (NumberFormatException ex) {
		}

		return bite;
	}

	public static final String getIPAddressString(int IPAddress)
	{
		// Mask the ints with 0xFF so that the values will not be sign extended
		int ip1, ip2, ip3, ip4;
		
		ip1 = (IPAddress >> 24) & 0xFF;
		ip2 = (IPAddress >> 16) & 0xFF;
		ip3 = (IPAddress >> 8) & 0xFF;
		ip4 = IPAddress & 0xFF;

		StringBuffer buff = new StringBuffer();
		buff.append(ip1);
		buff.append('.');
		buff.append(ip2);
		buff.append('.');
		buff.append(ip3);
		buff.append('.');
		buff.append(ip4);
		return buff.toString();
	}
	
	/**
	 * Returns the canonical form of the given IP address string. IPv4 and IPv6
	 * addresses are canonicalized by IPv4Util and IPv6Util respectively. Otherwise,
	 * if the string contains characters other than dots and digits, it is returned
	 * trimmed and in lower case; else <tt>null</tt> is returned.
	 * 
	 * @param ipAddress an arbitrary IP Address string
	 * @return the canonicalized address, the trimmed lower case string, or <tt>null</tt>
	 */
	public static String toCanonicalIPAddressString(String ipAddress)
	{
		String dnd = toCanonicalIPAddressStringDotsNDigits(ipAddress);
		if (dnd != null)
			return dnd;
	
		// if we get here, the address could not be canonicalized
		StringTokenizer dndToks = new StringTokenizer(ipAddress,".0123456789");
		while (dndToks.hasMoreTokens()) {
			String tok = dndToks.nextToken();
			if (tok != null && tok.length() > 0) {
				// contains something other than dots and digits
				return ipAddress.trim().toLowerCase();
			}
		}
	
		// only dots and digits, or empty
		return null;
	}
	
	/**
	 * Canonicalizes an IPv4 address (containing dots and no colons) with IPv4Util,
	 * or an IPv6 address (containing colons) with IPv6Util.
	 * @param ipAddress an arbitrary IP Address string
	 * @return the canonicalized address, or <tt>null</tt> if the string contains
	 *         neither dots nor colons
	 */
	public static String toCanonicalIPAddressStringDotsNDigits(String ipAddress)
	{
		// An address with both dots and colons, such as an IPv4 mapped IPv6 address, is handled by
		// IPv6Util.
		if (ipAddress.indexOf('.') != -1 && ipAddress.indexOf(':')==-1)
		{
			return IPv4Util.toCanonicalIPAddressStringDotsNDigits(ipAddress);
		}
	else if (ipAddress.indexOf(':') != -1)
		{
			return IPv6Util.toCanonicalIPAddressStringDotsNDigits(ipAddress);
		}
		else
			return null;
	}
	
	/**
	 * Returns the zero padded form of the given IP address.
	 * @param ipAddress
	 * @return the zero padded address, or null if ipAddress is empty
	 */
	public static String toZeroPaddedIPAddressString(String ipAddress)
	{
		if (StringUtil.isStringEmpty(ipAddress))
			return null;
		
		if(getIPFamily(ipAddress) == 0)
		{ return IPv4Util.toZeroPaddedIPAddressString(ipAddress); }
		else
		{ return IPv6Util.toZeroPaddedIPAddressString(ipAddress); }
	}
	
	public static String getIPAddressFromHexString(String hex)
	  throws ParseException
	{
		return IPv4Util.getIPAddressFromHexString(hex);
    }


	static final int getIPAddressInt(String IPAddress) throws NumberFormatException
	{
		if (IPAddress == null) {
			Debug.println(Debug.CRITICAL, "WARNING: NULL IPAddress sent into StringUtil.getIPAddressInt()");
			return 0;
		} 
		if (!isValidIP(IPAddress)) {
			Debug.println(Debug.CRITICAL, "WARNING: invalid IPAddress sent into StringUtil.getIPAddressInt(): " + IPAddress);
			return 0;
		} 

		String[] tokens = StringUtil.getTokenStrings(IPAddress, IP_SEPARATOR);
		if (tokens.length != 4) {
			Debug.println(Debug.CRITICAL, "WARNING: Invalid IPAddress (" + IPAddress + ") sent into StringUtil.getIPAddressInt()");
			return 0;
		}

		int[] ips = new int[4];
		for (int i=0; i < 4; i++) {
			ips[i] = Integer.valueOf(tokens[i]).intValue();
		} 

		// Each value is masked to its low eight bits before shifting, and values of 128 or more in
		// the first part give a negative int.
		int ipInt = ((ips[0] & 0xff) << 24) | // Mask the value to avoid sign extension
			((ips[1] & 0xff) << 16) | // if the value is > 127, else we end up negative
			((ips[2] & 0xff) << 8) | 
			(ips[3] & 0xff);
		return ipInt;
	}

	/**
	 * Returns true if and only if the 2 strings 
	 * represent equal IP addresses
	 * @param ip1
	 * @param ip2
	 * @return boolean
	 */
	public static final boolean isEquivalent(String ip1, String ip2) {
		if (ip1 == null) return ip2 == null;
		if (ip2 == null) return false;
		ip1 = toCanonicalIPAddressString(ip1);
		ip2 = toCanonicalIPAddressString(ip2);
		// Throws NullPointerException when ip1 contains only dots and digits but cannot be
		// canonicalized, since toCanonicalIPAddressString then returns null.
		return ip1.equals(ip2);
	}	

	/**
	 * Returns true if the IP types supported by the host include the given IP type.
	 * @param ipType
	 * @return
	 */
	public static boolean isHostCompatibility(int ipType)
	{
		int supportedType = getSupportedTypes();
		// A host that supports both types, type 2, is compatible with any type.
		if ((supportedType != ipType) && (supportedType != 2))
			return false;
		return true;
	}	

	public static final boolean isValidIP(String s)
	{
		if ((s.indexOf(':') >= 0) && IPv6Util.isValidIPv6Address(s)) {
			return true;
		}
		else if ((s.indexOf('.') >= 0) && IPv4Util.isValidIPv4Address(s)) {
			return true;
		}
		return false;

	}

	/**
	 * Validate the address string considering the checkForReservedIP. If the
	 * checkForReservedIP is true then validate the reserved IPV4 address.
	 * 
	 * @param s
	 * @param checkForReservedIP
	 * @return
	 */
	public static final boolean isValidIP(String s, boolean checkForReservedIP) {
		s = s.trim();
		if ((s.indexOf(':') >= 0) && IPv6Util.isValidIPv6Address(s, checkForReservedIP)) {
			return true;
		} else if ((s.indexOf('.') >= 0) && IPv4Util.isValidIPv4Address(checkForReservedIP, s)) {
			return true;
		}
		return false;
	}

	/** Checks an IP address to determine if it is localhost.
	 * 
	 * @param s The host address
	 * @return Returns true if the ip address is for localhost
	 */
	public static final boolean isLocal(String s)
    {
        // Throws NullPointerException when the string has only dots and digits and cannot be
        // canonicalized. The first test matches any string that starts with "127.0.0".
        return   (s.indexOf("127.0.0") == 0) ||
        "localhost".equalsIgnoreCase(s) || 
        (toCanonicalIPAddressString(s).equals("0:0:0:0:0:0:0:1"));
    }
	
	/**
	 * If input IP is in IPv6 format, it will be enclosed in square brackets, which is required for URL formatting. Otherwise return the IP itself
	 * @param IP
	 * @return
	 */
	public static String getIPinURLFormat(String IP) {
		if (IPUtil.getIPFamily(IP) == 1)
			return "["+IP+"]";
		else
			return IP;
	}

	/** Checks an IP address to determine if it is a local nic address. If it is, 
	 * return true, otherwise return false. IPv6 ok here.
	 * 
	 * @param s The host address
	 * @return Returns true if the ip address is a local nic address
	 */
	public static final boolean isLocalNICIP(String s)
	{
		List ipaddress = Platform.getPlatform().getIPandSubnetList();
		Platform.IPandSubnet ipAndSubnet = null;
		String _ipAddress = null;

		boolean ret = false;
		IPAddressComparator comparator = IPAddressComparator.getInstance();
		for (Iterator iterator = ipaddress.iterator(); iterator.hasNext();) {
			ipAndSubnet = (Platform.IPandSubnet) iterator.next();
			_ipAddress = ipAndSubnet.getIpAddress();
			// Comparator equality is used only for valid addresses it applies to; other strings
			// must match exactly as text.
			if(IPAddressComparator.isApplicable(s, _ipAddress) && isValidIP(s)) {
				if (comparator.compare(s, _ipAddress) == 0) {
					return true;
				} else {
					continue;
				}
			} else if (s.equals(_ipAddress)) {
				return true;
			}
		}
		return ret;
	}
	
	/** 
	 * Checks a subnet mask to determine if it is valid
	 * 
	 * @param s A subnet mask
	 * @return Returns true if the supplied subnet address is a valid subnet 
	 */
	public static final boolean isValidSubnetMaskOrPrefix(String s)
	{
		// Strings that are not IP addresses are accepted as prefix lengths from 0 to 128
		// inclusive.
		if (!isValidIP(s))
		{
			try {
				int value = Integer.parseInt(s);
				if (value < 0 || value > 128)
					return false;
				else
					return true;
			}
			catch(NumberFormatException ex)
			{
				return false;
			}	
		}
		//IPv4
		int i=0;

		try {
			i = getIPAddressInt(s);
		}
		catch (NumberFormatException ex)
		{
			return false;
		}

		// An all zero mask is rejected, as are invalid strings, which getIPAddressInt also reports
		// as 0.
		if (i == 0)  return false;

		String bin = Integer.toBinaryString(i);

	    int len = bin.length();
	    // Left pads the binary form to 32 digits so that index 31 is the lowest bit of the mask.
	    for (i = 0; i < 32 - len; i++)
	    {
	        bin = '0'+bin;
	    }
				
		if (bin.charAt(31) != '0') return false;
				
		boolean zeroSeen = false;
		// Valid masks are a run of ones followed only by zeros; a one after any zero is rejected.
		for (i = 0; i < 32; i++)
		{
			char c = bin.charAt(i);
			if (c == '0')
			{
				zeroSeen= true;
			}
			else if (c == '1')
			{
				if (zeroSeen) // 1 after a 0
				{
					return false;
				}	
			}
			else
			{
				return false;
			}
		}

		return true;
	}


	private static void pause()
	{
		try {
			System.out.println("Press <Enter>..");
			System.out.flush();
			System.in.read();
			System.in.skip(System.in.available());
		}
		catch (IOException e) {}
	}
	
	/**
	 * Decorates the given suffix with the IP address. For example, the IPv4 address "10.1.2.3"
	 * and suffix ".log" result in "_10_1_2_3_.log". IPv6 addresses are converted to canonical
	 * form first and their colons are replaced by '-'.
	 * @param ipString
	 * @param suffix
	 * @return the decorated file name
	 * @throws IllegalArgumentException if the IP address is not valid or cannot be parsed
	 */
	public static String getFileNameDecoratedWithIP(String ipString, String suffix) {
		
		if (!isValidIP(ipString))
			throw new IllegalArgumentException("Not a valid IP address: " + ipString + " - won't return a decorated file name");
		
		StringBuffer sb = new StringBuffer("_");
		
		// use the canonical form so that the same IPv6 address
		// always results in the same file name
		if (IPUtil.getIPFamily(ipString) == 1)
		    ipString = IPUtil.toCanonicalIPAddressString(ipString);
		
		// iterate across the string to map each character: digits and hex letters
		// are kept, '.' becomes '_' and ':' becomes '-'
		int len = ipString.length();
		for (int i=0;i<len;i++) {
			char c = ipString.charAt(i);
			// Only digits, hex letters, '.' and ':' may appear; any other character throws.
			if(Character.isDigit(c) || 
			   (c >='a' && c<= 'f') || (c>='A' && c<='F'))
				sb.append(c);
			else if (c == '.') {
				sb.append('_');
			} else if (c == ':'){
				sb.append('-');
			}
			
			else
				throw new IllegalArgumentException("Can't parse IP address: " + ipString + " - won't return a decorated file name");
		}
		
		// the IP address part ends with "_"
		sb.append('_');
		
		sb.append(suffix);
	
		return sb.toString();
	}
	
	/**
	 * Returns the suffix of a file name as generated by getFileNameDecoratedWithIP().
	 * For example, "_10_1_2_3_.log" results in ".log".
	 * @param decoratedName
	 * @return the suffix
	 * @throws <code>IllegalArgumentException</code> if the decorated file name cannot be parsed
	 */
	public static String parseSuffixFromDecoratedName(String decoratedName) {
		int underscoreCount=0;
		int sepCount = 0;
		int len = decoratedName.length();
		
		// A name with no '-' is read as IPv4, and the fifth underscore ends the address:
		// "_10_1_2_3_.log" gives ".log".
		if (decoratedName.indexOf("-") == -1) {
			
			// IPv4 address: digits separated by underscores
			for (int i=0;i<len;i++) {
				char c = decoratedName.charAt(i);
				if(Character.isDigit(c))
					continue;
				if (c != '_') {
					throw new IllegalArgumentException("Can't parse IP address decorated name: " + decoratedName + " - won't return the suffix");
				}
				underscoreCount++;
				// An empty suffix throws, so every decorated name must have a suffix to be parsed.
				if (underscoreCount > 4) {
					// end of address
					i++; // advance index to first char in suffix
					if (i >= decoratedName.length())
						throw new IllegalArgumentException("Can't parse IP address decorated name: " + decoratedName + " - won't return the suffix");
					return decoratedName.substring(i, decoratedName.length());
				}
			}
		}
		// parse IPv6 address
		else
		{		
			for (int i=0;i<len;i++) {
				char c = decoratedName.charAt(i);
				if(Character.isDigit(c) ||
				   (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F' )){
					continue;
				}
				if(c == '-'){
					sepCount++;
					// A ninth '-' is treated as the end of the address.
					if (sepCount > 8) {
						// end of address
						i++; // advance index to first char in suffix
						if (i >= decoratedName.length())
							throw new IllegalArgumentException("Can't parse IP address decorated name: " + decoratedName + " - won't return the suffix");
						return decoratedName.substring(i, decoratedName.length());
					}
				}else if (c == '_'){
					// The leading underscore added by getFileNameDecoratedWithIP is not counted.
					if(i == 0)
						continue;
					underscoreCount++;
					// After six '-' separators, underscores from an embedded dotted IPv4 part are
					// counted; otherwise the first underscore ends the address.
					if(sepCount != 6){
						// an underscore ends the address unless six '-' separators were seen
						i++;
						return decoratedName.substring(i, decoratedName.length());
					}
					
					// with six '-' separators, the fourth underscore ends the address
					if (underscoreCount > 3) {
						// end of address
						i++; // advance index to first char in suffix
						if (i >= decoratedName.length())
							throw new IllegalArgumentException("Can't parse IP address decorated name: " + decoratedName + " - won't return the suffix");
						return decoratedName.substring(i, decoratedName.length());
					}
				} else
					throw new IllegalArgumentException("Can't parse IP address decorated name: " + decoratedName + " - won't return the suffix");
			}
		}
		throw new IllegalArgumentException("Can't parse valid IP address from decorated name: " + decoratedName + " - won't return the suffix");
	}
	
	/**
	 * Returns a byte array containing the bytes of the caller's ip address.  Note: values are signed (i.e. -128 <= b <= 127).
	 * @param ipAddress
	 * @return the address bytes, network byte order (big endian)
	 * @throws UnknownHostException - if the address cannot be resolved
	 */
	public static byte []toByteArray(String ipAddress) throws UnknownHostException {
	    return IPAddressPool.getAddress(ipAddress).getAddress();
	}

	/**
	 * Parses a dotted IPv4 address into its four values.
	 * @param ipAddress
	 * @return the four values, or null if the string contains characters other than dots and digits
	 * @throws UnknownHostException if a value exceeds 255 or the address does not have four parts
	 */
	public static int []toIntArray(String ipAddress) throws UnknownHostException {
		int rc[] = new int[4];
		String s = ipAddress.trim();
		int value=0;
		int dotCount=0;
		for (int i=0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Any character other than a dot or digit returns null rather than throwing, so
			// callers must check for null.
			if (c != '.' && (c > '9' || c < '0')) {
				return null;
			}
			if (c == '.') {
				// A fifth value is rejected before it is stored, so rc is never indexed past 3.
				if (value > 0xff || dotCount > 3) {
					throw new UnknownHostException(ipAddress);					
				}
				rc[dotCount++]=value;
				value=0;
			} else 
				value=(value*10)+(c-'0');
		}
		// Exactly three dots are required, so "1.2.3" and "1.2.3.4." both throw; an empty part
		// between dots is read as 0.
		if (value > 0xff || dotCount != 3) {
			throw new UnknownHostException(ipAddress);			
		}
		rc[dotCount]=value;
		return rc;
	}
	
	/**
	 * Checks to see if an ip address and subnet mask combination correspond to an address on
	 * a private network. Equivalent to calling <code>isPrivateNetwork(ipAddress, subnetMask, true)</code>.
	 * @param ipAddress
	 * @param subnetMask
	 * @return true is the ip address is on a private network.
	 */
	public static boolean isPrivateNetwork(String ipAddress, String subnetMask) {
		return isPrivateNetwork(ipAddress, subnetMask, true);	
	}
	
	/**
	 * Checks to see if an ip address corresponds to an address on a private network.
	 * Local addresses are always private; IPv4 addresses are checked by IPv4Util using
	 * the subnet mask and <code>restrict</code>, IPv6 addresses by IPv6Util.
	 * @param ipAddress
	 * @param subnetMask
	 * @param restrict
	 * @return true is the ip address is on a private network.
	 */
	public static boolean isPrivateNetwork(String ipAddress, String subnetMask, boolean restrict) {
		
		// Loopback addresses and "localhost" count as private whatever the mask is.
		if (isValidIP(ipAddress) || "localhost".equalsIgnoreCase(ipAddress)) {
			if (isLocal(ipAddress)) {
				return true;
			}
		}

		if(IPUtil.getIPFamily(ipAddress) == 0) {
	 		return IPv4Util.isPrivateNetwork(ipAddress, subnetMask, restrict);
		}

		if(IPUtil.getIPFamily(ipAddress) == 1) {
	 		return IPv6Util.isPrivateNetwork(ipAddress);
		}

		return false;
	}
	
	
	
	/**
	 * Checks to see if the address is on a private network and conforms to the
	 * standards set forth in RFC1918
	 */
	public static boolean isConsistentWithRFC1918(String ipAddress, String subnetMask) {
		boolean rc = true;
		
		if (isValidIP(ipAddress) || "localhost".equalsIgnoreCase(ipAddress)) {
			if (isLocal(ipAddress)) {
				return true;
			}
		}

		/**
		 * If the subnetmask is not valid, don't continue as calculating the subnet should
		 * not be run against an invalid subnet.
		 */
		if (!isValidSubnetMaskOrPrefix(subnetMask))
			return false;
			
		if (!isValidIP(ipAddress))
			return false;

		byte []ipAddressByteArray = null;
		try {
			ipAddressByteArray=toByteArray(ipAddress);
			// IPv6 addresses give 16 bytes and are reported as not consistent.
			if (ipAddressByteArray==null || ipAddressByteArray.length != 4) {
				rc=false;
			}
			else {
				// get the first and second octet
				int c0 = BYTE_MASK & ipAddressByteArray[0];
				int c1 = BYTE_MASK & ipAddressByteArray[1];
					
				// check if the host is configured for a private address
				// if not, there is no problem so we can return true.  If an address is configured
				// for a private subnet, then it should conform to the rules set forth in rfc1918
				if (c0 == 10 ||
					(c0 == 172 && c1 >= 16 && c1 <= 31) ||
					(c0 == 192 && c1 == 168)) {
				    
					// return whether this address is on a private network
					rc = isPrivateNetwork(ipAddress, subnetMask, true);
				}
				// The ip is not in an address range consistent with a private network
				// so we can assume that it is "rfc1918 compliant".
			}
		}
		catch (UnknownHostException e) {
			rc = false;
		}
		
		return rc;
	}
	
	/**
	 * Checks to see if an address is a reserved ip address.
	 * "localhost" is always reserved; other addresses are checked by
	 * IPv4Util or IPv6Util.
	 * 
	 * @param ipAddress
	 * @param subnetMask
	 * @return
	 */
	public static boolean isReservedIpAddress(String ipAddress, String subnetMask) {

		if (ipAddress == null || subnetMask == null) {
			return false;
		}

		ipAddress = ipAddress.trim();
		subnetMask = subnetMask.trim();

		if ("localhost".equalsIgnoreCase(ipAddress)) {
			return true;
		}

		if(IPUtil.getIPFamily(ipAddress) == 0) {
			return IPv4Util.isReservedIpAddress(ipAddress, subnetMask);
		}
		if(IPUtil.getIPFamily(ipAddress) == 1) {
			return IPv6Util.isReservedIpAddress(ipAddress);
		}

		return false;
	}
	
	/**
	 * Given an IP address, returns the default subnet mask 
	 * @param address IP address
	 * @return Subnet mask
	 */
	public static String getDefaultSubnetMask(String address) {
		
		String subnetMask = "";
		if(address.indexOf(':') != -1){
			// IPv6
			return subnetMask;
		}
	
		// Throws NumberFormatException or StringIndexOutOfBoundsException when the string has no
		// dot or has a non-numeric first part.
		int firstByte = Integer.parseInt(address.substring(0, address.indexOf('.')));
		
		// Class based defaults: first values 0 to 127 give /8, 128 to 191 give /16, 192 to 223
		// give /24, and 224 and above give "". The 127 in the second range is never reached.
		if (firstByte >= 0 && firstByte <= 127) {
			subnetMask = "255.0.0.0";
		} else if (firstByte >= 127 && firstByte <= 191) {
			subnetMask = "255.255.0.0";
		} else if (firstByte >= 192 && firstByte <= 223) {
			subnetMask = "255.255.255.0";
		} // higher order ips are reserved for other uses; an empty string is returned
		
		return subnetMask;
	}
	
	/**
	 * Gets the network part of the IP address, as computed by IPv4Util or IPv6Util.
	 * Returns null if the address is neither IPv4 nor IPv6.
	 */
	public static String getNetworkPart(String ipAddress, String subNetworkMask) throws UnknownHostException {

		if(IPUtil.getIPFamily(ipAddress) == 0) {
	 		return IPv4Util.getNetworkPart(ipAddress, subNetworkMask);
		}
		if(IPUtil.getIPFamily(ipAddress) == 1) {
	 		return IPv6Util.getNetworkPart(ipAddress, subNetworkMask);
		}
		
		return null;
		
	}
	
	/**
	 * Gets the host address part of the IP address.
	 * For example, when the input is 10.20.5.1 and 255.255.0.0, returns 0.0.5.1
	 */
	public static String getHostPart(String ipAddress, String subNetworkMask) throws UnknownHostException {
	
		StringBuffer sb = new StringBuffer();
		int[] hostPartIntArray = _getHostPartIntArray(ipAddress, subNetworkMask);		
		for (int i = 0; i < hostPartIntArray.length; i++) {
			if (sb.length() > 0) {
				sb.append('.');
			}
			sb.append(String.valueOf(hostPartIntArray[i]));
		}	
		return sb.toString();
	}
	
	/**
	 * Gets the IP types of host: 0 for IPv4 only, 1 for IPv6 only, 2 for both
	 * 
	 * @return
	 */
	public static int getSupportedTypes() {
		boolean IPv6_support = Platform.getPlatform().isIPv6Enabled();
		boolean IPv4_support = Platform.getPlatform().isIPv4Enabled();
		
		if (IPv6_support && IPv4_support)
		    return 2;
		else if(IPv6_support)
	        return 1;
		else
		    return 0;
	}
	
	/**
	 * Returns IPv6 equivalent of IPv4 node broadcast address ( 255.255.255.255 )
	 * @return
	 */
	public static String getV6NodeBroadcastIPAddress(){
		
		return "FF02::1";
	}  

        
        public static ArrayList getMultipleIPv4Addresses(String  ip, String addAddress, int editableFields, int numberofAddresses)
        {
            
            ArrayList listofIP = new ArrayList();
            String baseAddress = ip;
            StringBuffer newAddress = new StringBuffer();
            
            //Loop until reach the edit limit, number of address to add else exit.
            while(numberofAddresses > 1 && editableFields != 0)
            {
                // editableFields counts how many of the rightmost fields are incremented; fields
                // to the left of them are copied from the base address unchanged.
                int edit = editableFields;
                int carry = 0;
                //loop through each byte of input IP field from right to left
                for(int i=3;i>=0;i--){
                    //Add the edited field in a temp variable and then add it to the result
                    int baseByte = getByte(baseAddress,i);
                    int addByte = getByte(addAddress,i);
                    int newByte = 0;
                    if(edit > 0){
                        newByte = baseByte+addByte+carry;
                        // Wraps by subtracting 256, so 250+10 gives 4, and
                        // a carry of 1 is passed to the next field to the left.
                        if(newByte > 255){
                            newByte = newByte - 256;
                            carry = 1;
                        }
                        else{
                            carry = 0;
                        }
                        edit--;
                    }
                    else
                    {
                        newByte = baseByte;
                    }
                    // Fields are visited from right to left, so each one is inserted in front of
                    // the ones already written; the rightmost field alone is appended.
                    if(i != 3){
                        newAddress.insert(0,'.');
                        newAddress.insert(0,newByte);
                    }
                    else{
                        newAddress.append(newByte);
                    }
                    
                }
                
                // numberofAddresses is decremented before the overflow check, so at most
                // numberofAddresses - 1 addresses are produced, and fewer if the input address is
                // skipped or a field overflows.
                numberofAddresses--;
                
                //Stop when the last editable field overflows.
                if(carry == 1 && edit ==0)
                    return listofIP;
                
                //Do not add the address if it is same as input.
                if(!newAddress.toString().equals(ip))
                    listofIP.add(newAddress.toString());
                
                //Set the base Address with the new address;
                baseAddress = newAddress.toString();
                
                //Clear the temp variable.
                newAddress.delete(0,newAddress.length());
            }
            
            return listofIP;
        }
        public static ArrayList getMultipleIPv6Address(String  ip, String addAddress, int editableFields, int numberofAddresses) 
    {
    	//Start with the base address, and add the increment address and keep adding until each editable field value is reached max value. Once reached max restart with the next field.
    	ArrayList listofIP = new ArrayList();
        String baseAddress = ip;
        StringBuffer newAddress = new StringBuffer();
        // Canonicalizing first and then zero padding gives exactly 32 hex digits once the colons
        // are removed, which the digit loop below depends on.
        baseAddress = IPUtil.toCanonicalIPAddressString(baseAddress);
    	baseAddress = IPUtil.toZeroPaddedIPAddressString(baseAddress);
    	addAddress = IPUtil.toCanonicalIPAddressString(addAddress);
    	addAddress = IPv6Util.toZeroPaddedIPAddressString(addAddress);
    	
    	//Loop until reach the edit limit, number of address to add else exit.
    	while(numberofAddresses > 1 && editableFields != 0)
    	{
    		//Initiate the variables
    		int edit = editableFields;
    		byte carry = 0;
    		// Index 31 is the last hex digit of the 32 digits left after the colons are stripped
    		// from the zero padded form.
    		int i = 31;
    		
    		//Strip the colons so that each character is one hex digit
    		addAddress= addAddress.replaceAll(":", "");
    		baseAddress= baseAddress.replaceAll(":", "");
    		
    		//loop through each hex digit of the input IP from right to left
    		while(i >= 0){
    			//Add the edited field in a temp variable and then add it to the result
                int baseByte = Character.digit(baseAddress.charAt(i),16);
                int addByte = Character.digit(addAddress.charAt(i),16);
                int newByte = 0;
                if(edit > 0){
                    newByte = baseByte + addByte + carry;
                    // Wraps by subtracting 16, so 0xE+0x3 gives 1, and a
                    // carry of 1 is passed to the next hex digit to the left.
                    if(newByte > 15){
                        newByte = newByte - 16;
                        carry = 1;
                    }
                    else{
                        carry = 0;
                    }
                    edit--;
                }
                else
                {
                    newByte = baseByte;
                }
                
                i--;
                //Each value is written as one upper case hex digit.
                newAddress.insert(0, Integer.toHexString(newByte).toUpperCase());
                
                // A colon is inserted before every group of four digits except the first,
                // rebuilding the eight groups of the zero padded form.
                if(i != -1 && (i+1)%4 == 0){
                    newAddress.insert(0,':');
                }
    		}
    		
    		numberofAddresses--;
    		
    		String newIPAddress = newAddress.toString();
    		baseAddress = newIPAddress;
    		//Check whether max limit reached or not.
	        if(carry == 1 && edit ==0)
	            return listofIP;
	        
	        if(!newAddress.equals(ip))
	        {
	        	newIPAddress= IPUtil.toCanonicalIPAddressString(newIPAddress);
	            listofIP.add(newIPAddress);
	        }
	        
            
            //Clear the temp variable.
            newAddress.delete(0,newAddress.length());
        }
        
        return listofIP;
	        
    }
        
        /**
         * Returns true if both the IP Addresses are in same sub-network. Else returns false.
         * 
         * @param ipAddress1
         * @param ipAddress2
         * @param networkMask
         * @return boolean.
         */
        public static boolean isInSameSubnetwork(String ipAddress1, String ipAddress2, String networkMask) {
    		boolean rc = false;
    		try {
    			String network1 = getNetworkPart(ipAddress1, networkMask);
    			String network2 = getNetworkPart(ipAddress2, networkMask);
    			// A null network part from an address that is neither IPv4 nor IPv6 always gives
    			// false.
    			if(network1!= null)
    				rc = network1.equals(network2);
    		} catch (UnknownHostException e) {
    			Debug.printStackTrace(Debug.DEBUG, "Failed to validate if in same subnetwork",e);
    		}
    	
    		return rc;
    	} 
       
        
        /**
    	 * Number of possible Address for a given subnet mask
    	 */
    	public static int getMaxNumberOfHost(String subNetworkMask) throws UnknownHostException {
    	    
    		int maxHostNumber = 0;
    		if(isValidSubnetMaskOrPrefix(subNetworkMask)){
    			if(!isValidIP(subNetworkMask)){
    				for(int i = Integer.parseInt(subNetworkMask); i < 32; i++)
    					maxHostNumber = (maxHostNumber * 2) + 1;
    			} else {
    			String s = Integer.toBinaryString(getIPAddressInt(subNetworkMask));
    			for(int i = 0; i < s.length(); i++){
    				if(s.charAt(i) == '0')
    					maxHostNumber = (maxHostNumber * 2) + 1;            			
    			}        		
    			}
    		}
    		// A mask with no zero bits, or one that is not valid, gives 0 rather than 1.
    		return (maxHostNumber > 0)?(maxHostNumber+1):0;
    	}
    	
    	/**
    	 * Returns host part of ip address in int Array, 
    	 * For example, when the input is 10.20.5.1 and 255.255.0.0 
    	 * returned value is [0, 0, 5, 1]
    	 * @param ipAddress
    	 * @param subNetworkMask
    	 * @return
    	 * @throws UnknownHostException
    	 */
    	private static int[] _getHostPartIntArray(String ipAddress, String subNetworkMask) throws UnknownHostException {
    		StringBuffer sb = new StringBuffer();
    		int[] subNetworkMaskInArray = toIntArray(subNetworkMask); 
    		int[] ipAddressIntArray = toIntArray(ipAddress);
    		int [] networkPartIntArray = _getNetworkPartIntArray(ipAddress, subNetworkMask);
    		int[] hostPartIntArray = new int[networkPartIntArray.length];
    		for (int i = 0; i < ipAddressIntArray.length; i++) {
    			// This is the inverse of the mask value; for example, a mask value of 240 gives
    			// 15, keeping only the low four bits of the address value.
    			int invertOfSubnetMaskBit = (255 - (0xFF & subNetworkMaskInArray[i]));
    			hostPartIntArray[i] = (0xFF & ipAddressIntArray[i]) & invertOfSubnetMaskBit;
    		}
    		return hostPartIntArray;
    	}
    	
    	 /*
         * Returns the network part of an IPv4 address in int array, i.e. each
         * address value masked with the corresponding subnet mask value.
         */
    	static int[] _getNetworkPartIntArray(String ipAddress, String subNetworkMask) throws UnknownHostException
        {
             
            int[] ipAddressIntArray = null;
    		int[] subNetworkMaskInArray = null;
    		int[] networkIntArray = new int[4];
    	        	
    		ipAddressIntArray = toIntArray(ipAddress);
            subNetworkMaskInArray = toIntArray(subNetworkMask);

            for(int i = 0; i < ipAddressIntArray.length; i++) {
            	//don't compare negative values
            	int networkPart = (0xFF & ipAddressIntArray[i]) & subNetworkMaskInArray[i];
            	networkIntArray[i] = 0xFF & networkPart;
            }
    		return networkIntArray;
        }
    	
    	/**
    	 * Converts the byte array to a string of numerical format.The numeric represent &quot;network byte order&quot; IP dotted notation (if IPv4) 
    	 * @param address the byte array to convert
    	 * @return the IP in text format
    	 * @throws IllegalArgumentException if the array is not 4 or 16 bytes in length
    	 */
    	public static String toIPString(byte [] address) {
    		if (address.length == 4)
    			return IPv4Util.toIPString(address);
    		else if (address.length == 16)
    			return IPv6Util.toIPString(address);
    		else
    			throw new IllegalArgumentException("Address size is wrong.");
    	}

    	/**
    	 * Compare two sequence of bytes.
    	 * 
    	 * @param first
    	 * @param second
    	 * @return
    	 */
    	static public int compare(byte[] first, byte[] second) {

    	    if (first == second) {
    	        return 0;
    	    }

    	    // A null first array sorts after any other array; a null second array with a non-null
    	    // first array throws NullPointerException.
    	    if (first == null) {
    	        return Integer.MAX_VALUE;
    	    }

    	    // Compare lengths.
    	    int compare = first.length - second.length;
    	    if (compare != 0) {
    	        return compare;
    	    }
    	    int length = first.length;
    	    for (int i = 0; i < length; i++) {
    	        if (first[i] != second[i]) {
    	            // Bytes are compared as unsigned values, so 0x80 sorts after 0x7F.
    	            return (first[i] & 0xFF) - (second[i] & 0xFF);
    	        }
    	    }
    	    return compare;
    	}
    	
   	 /**
	 * Indicate the ipAddress has IPv4 or IPv6 or Unknown
	 * 
	 * @param ipAddress
	 * @return IPFamily: 0 for IPv4, 1 for IPv6, -1 otherwise
	 */
	public static int getIPFamily(String ipAddress) {
		// IPv4 is checked first, so a string valid in both forms is reported as IPv4.
		if (IPv4Util.isValidIPv4Address(ipAddress)) {
			return 0;
		} else if (IPv6Util.isValidIPv6Address(ipAddress, false)) {
			return 1;
		} else {
			return -1;
		}
	}
	/**
	 * Gets the IPAddress based on an IP address String. If any error is generated
	 * the method throws a IllegalArgumentException.
	 * @param ipAddressStr IP Address String.
	 * @return IPAddress based on the given ipAddressStr parameter if valid.
	 * @exception IllegalArgumentException if an error is generated when validating the ip address
	 */
	public static IIPAddress valueOf(String ipAddressStr) throws IllegalArgumentException {
		return valueOf(ipAddressStr, false);
	}
	/**
	 * Get the IPAddress based on an IP Address String. If any error is generated
	 * the method throws a IllegalArgumentException.
	 * @param ipAddressStr IP Address String.
	 * @param isNode not used
	 * @return IPAddress based on the given ipAddressStr parameter if valid.
	 * @exception IllegalArgumentException if an error is generated when validating the ip address
	 */
	public static IIPAddress valueOf(String ipAddressStr, boolean isNode) throws IllegalArgumentException {
		// Any UnknownHostException from the pool ends in the same IllegalArgumentException as an
		// invalid string.
		if (isValidIP(ipAddressStr))
		{
			try
			{
				return IPAddressPool.getAddress(ipAddressStr);
			}
			catch (UnknownHostException e)
			{
				e.printStackTrace();
			}
		}
		throw new IllegalArgumentException(ipAddressStr);
	}
	
	/**
	 * Returns occurrence counts of a regular expression in the string.
	 *
	 * @param source : String
	 * @param regex  : String
	 * @return Returns occurrence counts
	 */
	public static int getcharCount(String source, String regex)
	{
		int count = 0;

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(source);

		while (m.find())
			count++;

		return count;
	}
    /**
	 * IPv4 address pattern.
	 * 
	 * Each character in the pattern can be a digit, 'x' or 'd'. An 'x' matches the rest
	 * of its component and may not be combined with other 'x' or 'd' characters;
	 * a 'd' matches any non-empty character. Any other character is an invalid pattern.
	 */

	public static class IPv4Pattern implements IIPPattern {
		private int IPType;

		/**
		 * Four component IPv4 pattern, each component being up to 3 characters
		 */
		private char[][] _patternCharacters = new char[4][3];
		/**
		 * Construct a new IPv4Pattern from the string.
		 */
		public  IPv4Pattern(String pattern) {
			_patternCharacters=_getPatternCharacters(pattern);
			IPType=0;
		}
		@Override
		public char[][] _getPatternCharacters(String pattern) {
			// Parse pattern.
			char[][] patternCharacters = new char[4][3];
			String[] tokens = StringUtil.getTokenStrings(pattern, IP_SEPARATOR);
			if (tokens.length != 4)
			{
				throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
			}
			for (int i = 0; i < 4; ++i)
			{
				String token = tokens[i];
				// Each part is one to three characters; unused slots stay '\0', and matches()
				// tests these for empty positions.
				if (token.length() < 1 || token.length() > 3)
				{
					throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
				}

				boolean hasX = false, hasD = false;
				for (int j = 0; j < token.length(); ++j)
				{
					char c = token.charAt(j);
					if (Character.isDigit(c))
					{
						if (hasX)
						{
							// 'x' already set; invalid pattern
							throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
						}
						patternCharacters[i][j] = c;
					}
					else
					{
						if (c == 'x')
						{
							if (hasX || hasD)
							{
								// 'd' or 'x' already set; invalid pattern
								throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
							}
							patternCharacters[i][j] = c;
							hasX = true;
						}
						else if (c == 'd')
						{
							if (hasX)
							{
								// 'x' already set; invalid pattern
								throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
							}
							patternCharacters[i][j] = c;
							hasD = true;
						}
						else
						{
							throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
						}
					}
				}
			}
			return patternCharacters;
		}
		@Override
		public int getIPType(){
			return IPType;
		}
		@Override
		public boolean isComparable(IIPPattern pattern2) {
			//check the pattern
			if(pattern2.getIPType() != IPType){
				return false;
			}else{
				return true;
			}
		}
		
		@Override
		public boolean isComparable(String pattern2) {
			//check the pattern
			if((!IPUtil.isValidIP(pattern2))||(IPUtil.getIPFamily(pattern2)!= IPType)){
				return false;
			}else{
				return true;
			}		
				
		}
		
		/**
		 * Return <code>true</code> if ipAddress parameter matches the pattern of this 
		 * instance.
		 */
		@Override
		public boolean matches(String ipAddress)
		{
			// The address is parsed with the pattern grammar, so any IPv4 address made of digits
			// is accepted here, and addresses that are not valid throw IllegalArgumentException.
			char[][]patternChars=_getPatternCharacters(ipAddress);
			for (int i = 0; i < 4; ++i)
			{
				for (int j = 0; j < 3; ++j)
				{
					char c1 = _patternCharacters[i][j];
					// An 'x' ends the check of its part, so any remaining characters in that part
					// match.
					if (c1 == 'x')
					{
						// Any character matches.
						break;
					}
					char c2 = patternChars[i][j];
					// A 'd' matches any character present at that position, but not a missing one;
					// for example, "1d" matches "12" but not "1".
					if ((c1 == 'd' && c2 != '\0') || c1 == c2)
					{
						// d implies a non-empty character; or characters match.
						continue;
					}
					return false;
				}
			}
			return true;
		}

		/**
		 * For test purposes, return string representation of this pattern.
		 */
		@Override
		public String toString()
		{
 			StringBuffer sb = new StringBuffer(this.getClass().getName());
 			sb.append(" pattern ");
 			for (int i = 0; i < 4; ++i)
 			{
				for (int j = 0; j < 3; ++j)
				{
					char c = _patternCharacters[i][j];
					if (c != '\0')
					{
 						sb.append(c);
					}
				}
				if (i < 3)
				{
	 				sb.append('.');
				}
			}
			return sb.toString();
		}

	}
    /**
     * IPv6 address pattern: eight components of up to four characters, each
     * being a hex digit, 'X' or 'D'.
     */

	public static class IPv6Pattern implements IIPPattern
	{
		private int IPType;

		private char[][] _patternCharacters = new char[8][4];

		/**
		 * Construct a new IPv6Pattern from the string.
		 */
		public IPv6Pattern(String pattern)
		{
			_patternCharacters = _getPatternCharacters(pattern);
			IPType = 1;
		}

		@Override
		public char[][] _getPatternCharacters(String pattern)
		{
			int ch;

			// Parse pattern.
			pattern = pattern.toUpperCase();
			char[][] patternCharacters = new char[8][4];
			String[] tokens = StringUtil.getTokenStrings(pattern, ":");
			// Exactly eight parts are required, so compressed "::" forms are rejected as patterns
			// and as addresses passed to matches().
			if (tokens.length != 8)
			{
				throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
			}

			for (int i = 0; i < 8; ++i)
			{
				String token = tokens[i];
				if (token.length() < 1 || token.length() > 4)
				{
					throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
				}

				boolean hasX = false, hasD = false;
				for (int j = 0; j < token.length(); ++j)
				{
					char c = token.charAt(j);

					try
					{
						// Character.digit returns -1 for characters that are not hex digits, so
						// the catch never runs and such characters reach the wildcard checks.
						ch = Character.digit(c, 16);
					}
					catch (NumberFormatException ex)
					{
						throw new IllegalArgumentException("Illegal IPAddress: " + pattern);
					}

					if (ch >= 0 && ch <= 15)
					{
						if (hasX)
						{
							// 'x' already set; invalid pattern
							throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
						}
						patternCharacters[i][j] = c;
					}

					else
					{
						if (c == 'X')
						{
							if (hasX || hasD)
							{
								// 'd' or 'x' already set; invalid pattern
								throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
							}
							patternCharacters[i][j] = c;
							hasX = true;
						}
						else if (c == 'D')

						{
							if (hasX)
							{
								// 'x' already set; invalid pattern
								throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
							}
							patternCharacters[i][j] = c;
							hasD = true;
						}
						else

						{
							throw new IllegalArgumentException("Illegal IPPattern: " + pattern);
						}
					}
				}
			}
			return patternCharacters;
		}

		@Override
		public int getIPType()
		{
			return IPType;
		}

		@Override
		public boolean isComparable(IIPPattern pattern2)
		{
			// check the pattern
			if (pattern2.getIPType() != IPType)
			{
				return false;
			}
			else
			{
				return true;
			}
		}

		@Override
		public boolean isComparable(String pattern2)
		{
			// check the pattern
			if ((!IPUtil.isValidIP(pattern2)) || (IPUtil.getIPFamily(pattern2) != IPType))
			{
				return false;

			}
			else

			{
				return true;

			}

		}

		/**
		 * Return <code>true</code> if ipAddress parameter matches the pattern of this
		 * instance.
		 */
		@Override
		public boolean matches(String ipAddress)
		{
			if (!IPUtil.isValidIP(ipAddress))
				throw new IllegalArgumentException("Illegal IP address: " + ipAddress);
			
			// Upper casing makes the address use the same letter case as the stored pattern.
			ipAddress = ipAddress.toUpperCase();

			char[][] patternChars = _getPatternCharacters(ipAddress);
			for (int i = 0; i < 8; ++i)
			{
				for (int j = 0; j < 4; ++j)
				{
					char c1 = _patternCharacters[i][j];
					if (c1 == 'X')
					{
						// Any character matches.
						break;
					}
					char c2 = patternChars[i][j];
					if ((c1 == 'D' && c2 != '\0') || c1 == c2)
					{
						// D implies a non-empty character; or characters match.
						continue;
					}
					return false;
				}
			}

			return true;
		}

		/**
		 * For test purposes, return string representation of this pattern.
		 */
		@Override
		public String toString()
		{
			StringBuffer sb = new StringBuffer(this.getClass().getName());
			sb.append(" pattern ");
			for (int i = 0; i < 8; ++i)
			{
				for (int j = 0; j < 4; ++j)
				{
					char c = _patternCharacters[i][j];
					if (c != '\0')
					{
						sb.append(c);
					}
				}
				if (i < 7)
				{
					sb.append(':');
				}
			}
			return sb.toString();
		}
	}

	/**
	 * Initialize the pattern and insert into patternList
	 * 
	 * @param pattern
	 * @param patternList
	 */
	private static void _addTestPattern(String pattern, List patternList)
	{
		IIPPattern p = null;
		try
		{
			p = new IPv4Pattern(pattern);
		}
		catch (IllegalArgumentException x)
		{
			System.out.println("Illegal pattern: " + pattern);
		} // end try-catch.
		if (p != null)
		{
			// Patterns that fail to parse are reported and left out of the list.
			patternList.add(p);
		}
	}

	/**
	 * Simple manual test of the pattern and address utilities.
	 */

	public static void main(String[] args) throws UnknownHostException

	{
		IIPPattern test=new IPv4Pattern("127.1.1.2");
		IIPPattern test1=new IPv6Pattern("127:1:1:1:1:1:1:x");
		// IPv6 and IPv4 patterns have different IP types, so this branch is not taken.
		if(test1.isComparable(test)){
			System.out.println("Addresses are equal: "+test1.matches("127.1.1.2"));
		}
				
		System.out.println(isValidSubnetMaskOrPrefix("255.192.0.0"));
		System.out.println(isLocal("::1"));
		
		byte [] bytes = toByteArray("fe80::5efe:172");
		for(byte b : bytes) {
			System.out.println(b);
		}
		System.out.println();
		Set s = IPUtil.getHostAddresses();
		for(Object o : s) {
			System.out.println(IPUtil.toCanonicalIPAddressString("fe80::5efe:172"));
		}
	}

	/**
	 * Pattern that IP addresses can be matched against.
	 */
	public interface IIPPattern
	{
		boolean matches(String ipAddress);

		char[][] _getPatternCharacters(String pattern);

		boolean isComparable(IIPPattern pattern2);

		boolean isComparable(String pattern2);

		int getIPType();
	}
	
}
