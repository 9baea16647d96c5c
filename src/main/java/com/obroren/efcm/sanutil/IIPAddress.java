package com.obroren.efcm.sanutil;

import com.obroren.efcm.util.IImmutable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An IP address is a 32-bit (version 4) or 128-bit (version 6)
 * unsigned quantity presented in string form for either
 * dotted-decimal notation (version 4) or colon-hex notation (version 6).
 */
public interface IIPAddress extends Comparable, Serializable, IImmutable, Cloneable {

	/**
	 * This method serves as a flag indicating whether an IP address is a version 4 address, or a version 6 address.
	 */
	public int getFamily();

	/** Serializes this object. */
	void writeObject(ObjectOutputStream out) throws IOException;
	
	/** Deserializes this object. */
	void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException;
	
	/**
	 * Returns a pre-populated InetAddress object containing this IP address.
	 * 
	 * @throws UnknownHostException if no address for the host name can be found
	 */
	InetAddress getInetAddress() throws UnknownHostException;

	/** Returns the hostname (if known). */
	String getHostName();
	
	/**
	 * Returns true if this IP address was obtained from a DNS lookup, and is possibly dynamic.  Returns false if obtained another way.
	 */
	boolean isDNSAddress();
	
	/**
	 * Returns the four or sixteen element array of quantities that are the IP address components.
	 */
	byte[] getAddress();
	
	/** Returns the IP address as a string. */
	String getHostAddress();
	
	/**
	 * Returns the subnet mask or prefix of the host.
	 */
	String getHostSubnetMaskorPrefix();

	/** Compares this object against the specified object. */
	boolean equals(Object obj);
	
	/** Returns a hash code value for this object. */
	int hashCode();
	
	/** Returns a string representation of this object. */
	String toString();

	/**
	 * Object.clone is protected, so declaring it here lets callers clone through the interface
	 * type.
	 */
	Object clone();

}
