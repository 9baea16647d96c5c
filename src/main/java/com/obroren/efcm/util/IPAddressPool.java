/*
 * Interns IIPAddress objects. Each string is optionally resolved to numeric form and upper-cased,
 * then looked up in a static map; on a miss it is parsed as IPv4 or else IPv6 and stored, so equal
 * address texts share one instance.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.sanutil.IIPAddress;
import com.obroren.efcm.sanutil.IPv4Address;
import com.obroren.efcm.sanutil.IPv6Address;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

public class IPAddressPool
{
	/**
	 * A plain HashMap, guarded by the class lock that both string overloads of getAddress hold.
	 */
	static HashMap<String, IIPAddress> addressMap = new HashMap<String, IIPAddress>();

	synchronized static public  IIPAddress getAddress(String ipAddress)
			throws UnknownHostException
	{
		return getAddress(ipAddress,true);
	}

	synchronized static public  IIPAddress getAddress(String ipAddress, boolean resolve)
		throws UnknownHostException
	{
		// Null or empty input throws before any resolution or cache access.
		if (ipAddress == null || ipAddress.length() == 0)
		    throw new UnknownHostException("invalid IP Address: "+ipAddress);

		//TODO: this is not the expected Inet6Address string format on resolve
		if(resolve)
		{
			// After resolution the cache key is the numeric text, so a host name and its literal
			// address map to the same cached object.
			ipAddress = InetAddress.getByName(ipAddress).getHostAddress();
			// Upper-casing makes IPv6 hex digits that differ only in case share one key.
			ipAddress = ipAddress.toUpperCase();
		}

		IIPAddress addr = addressMap.get(ipAddress);
		if (addr == null)
		{
			 // IPv4 is tried first; text failing both checks is rejected and never cached.
			 if (IPv4Util.isValidIPv4Address(ipAddress,resolve))
			 	 	addr = new IPv4Address(ipAddress);
			 else if (IPv6Util.isValidIPv6Address(ipAddress,false))
			 	 	addr = new IPv6Address(ipAddress);
					 else
					 	 throw new UnknownHostException("invalid IP Address: "+ipAddress);

			 addressMap.put(ipAddress, addr);
		}
		return addr;
	}

	static public IIPAddress getAddress(byte[] ipAddress)
	    throws UnknownHostException
	{
		return getAddress(IPUtil.toIPString(ipAddress));
	}

	static public IIPAddress getAddress(byte[] ipAddress, boolean isResolve)
		throws UnknownHostException
	{
		// Converts the bytes to a string and looks it up with resolve set to false, whatever value
		// isResolve has.
		return getAddress(IPUtil.toIPString(ipAddress),false);
	}

	public static void main(String[] args)
	    throws UnknownHostException
	{
		System.out.println(IPUtil.toIPString(IPAddressPool.getAddress("host-136.vendor.example").getAddress()));
	}
}
