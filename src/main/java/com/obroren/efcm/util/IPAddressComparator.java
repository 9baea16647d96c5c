/*
 * Orders IP address strings by converting each through the shared IPAddressPool cache and
 * delegating to IIPAddress.compareTo. The comparator is stateless, so one instance is shared
 * through getInstance.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.sanutil.IIPAddress;

import java.net.UnknownHostException;
import java.util.Comparator;

public class IPAddressComparator implements Comparator {

	private static IPAddressComparator comparator = new IPAddressComparator();

	private IPAddressComparator() {

	}



	static public IPAddressComparator getInstance() {
		return comparator;
	}



	public int compare(Object o1, Object o2) {
		/*
		 * The objects passed in are expected to be IP address strings.
		 */

		IIPAddress addr1 = null;
		IIPAddress addr2 = null;
		try
		{
			// The single-argument getAddress resolves its input, so host names are also accepted
			// here and may trigger a DNS lookup.
			addr1 = IPAddressPool.getAddress((String)o1);
			addr2 = IPAddressPool.getAddress((String)o2);
		}
		catch(UnknownHostException e)
		{
			e.printStackTrace();
		}
		return addr1.compareTo(addr2);
	}

	/**
	 * True only when both strings are non-empty and IPUtil.getIPFamily returns 0 or 1 for each.
	 */
	public static boolean isApplicable(String ip1, String ip2)
	{
		if(ip1 == null || ip2 == null ||
		   StringUtil.isStringEmpty(ip1) || StringUtil.isStringEmpty(ip2))
		{
			return false;
		}
		int ip1Type = IPUtil.getIPFamily(ip1);
		int ip2Type = IPUtil.getIPFamily(ip2);
		if((ip1Type == 0 || ip1Type == 1)
			&& (ip2Type == 0 || ip2Type == 1))
		{
			return true;
		}
		return false;
	}

	public static void main(String[] args)
	{
		IPAddressComparator c = new IPAddressComparator();
		System.out.println(c.compare("203.0.113.3","ff:34:34:54:54::"));
	}

}
