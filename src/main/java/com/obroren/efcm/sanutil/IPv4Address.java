package com.obroren.efcm.sanutil;

import com.obroren.efcm.util.IPUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A version 4 address in dotted-decimal notation, made from its numeric string (no name is looked up), as IPAddressPool
 * caches it.
 */
public class IPv4Address implements IIPAddress {

    static final long serialVersionUID = 1L;

    private InetAddress _inetAddress;

    /**
     * @param ipAddress the address, already checked to be a valid IPv4 address
     * @throws UnknownHostException if it is not one
     */
    public IPv4Address(String ipAddress) throws UnknownHostException {
        // Surrounding spaces are dropped; a numeric string is parsed without a name lookup.
        _inetAddress = InetAddress.getByName(ipAddress.trim());
    }

    /**
     * 0, the family number IPUtil.getIPFamily gives IPv4 addresses.
     */
    public int getFamily() {
        return 0;
    }

    public void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(_inetAddress);
    }

    public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        _inetAddress = (InetAddress) in.readObject();
    }

    public InetAddress getInetAddress() {
        return _inetAddress;
    }

    /**
     * The address was made without a name, so this may do a reverse lookup.
     */
    public String getHostName() {
        return _inetAddress.getHostName();
    }

    /**
     * False: the address is made from its numeric string.
     */
    public boolean isDNSAddress() {
        return false;
    }

    public byte[] getAddress() {
        return _inetAddress.getAddress();
    }

    public String getHostAddress() {
        return IPUtil.toIPString(getAddress());
    }

    /**
     * The subnet mask or prefix this host has for the address, or null when unknown.
     */
    public String getHostSubnetMaskorPrefix() {
        // Any failure of IPUtil gives null rather than an exception.
        try {
            return IPUtil.subnetMaskOrPrefix(getHostAddress());
        } catch (Exception ex) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        // The classes must match exactly, so an IPv4Address and an IPv6Address are never equal,
        // even with the same InetAddress.
        return (obj != null) && (obj.getClass() == getClass()) && _inetAddress.equals(((IPv4Address) obj)._inetAddress);
    }

    public int hashCode() {
        return _inetAddress.hashCode();
    }

    public String toString() {
        return getHostAddress();
    }

    /**
     * The address is immutable, so it is its own clone.
     */
    public Object clone() {
        return this;
    }

    /**
     * Orders by the address bytes.
     */
    public int compareTo(Object obj) {
        // Throws ClassCastException when obj is not an IIPAddress; addresses of both families are
        // ordered by their bytes alike.
        return IPUtil.compare(getAddress(), ((IIPAddress) obj).getAddress());
    }

}
