package com.obroren.hba.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

/**
 * Checks the form of IPv4 and IPv6 address text. No name is looked up.
 */
public class Inet6Util {

	private static final Pattern IPV4 = Pattern
			.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

	/**
	 * This is a hiding Constructor
	 */
	private Inet6Util() {
	}

	/**
	 * @return true when the text is an IPv4 address in dotted decimal form, e.g. 10.1.2.3.
	 */
	public static boolean isValidIPV4Address(String address) {
		return address != null && IPV4.matcher(address.trim()).matches();
	}

	/**
	 * @return true when the text is an IPv6 address, e.g. fe80::1 or ::ffff:10.1.2.3.
	 */
	public static boolean isValidIP6Address(String address) {
		// Text without a colon is rejected before getByName, which would otherwise look a host
		// name up.
		if (address == null || address.indexOf(':') < 0) {
			return false;
		}
		try {
			// Text with a colon is parsed as an IPv6 literal only; it is never resolved.
			InetAddress.getByName(address.trim());
			return true;
		} catch (UnknownHostException e) {
			return false;
		}
	}

	/**
	 * @return true when the host is given as an IPv6 address, which a URL must put in brackets.
	 */
	public static boolean isAddressIPv6(String host) {
		return isValidIP6Address(host);
	}
}
