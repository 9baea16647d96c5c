package com.obroren.efcm.sanutil;

import java.net.UnknownHostException;

/**
 * A version 6 address in colon-hex notation, made from its numeric string (no name is looked up), as IPAddressPool
 * caches it. It behaves as IPv4Address but for its family.
 */
public class IPv6Address extends IPv4Address {

    static final long serialVersionUID = 1L;

    /**
     * @param ipAddress the address, already checked to be a valid IPv6 address
     * @throws UnknownHostException if it is not one
     */
    public IPv6Address(String ipAddress) throws UnknownHostException {
        // InetAddress picks the kind from the string, so an IPv4-mapped string gives a four-byte
        // address here.
        super(ipAddress);
    }

    /**
     * 1, the family number IPUtil.getIPFamily gives IPv6 addresses.
     */
    public int getFamily() {
        return 1;
    }
}
