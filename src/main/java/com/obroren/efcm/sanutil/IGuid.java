package com.obroren.efcm.sanutil;

import com.obroren.efcm.util.IPubliclyCloneable;

/**
 * A SAN GUID is a 64-bit number that uniquely identifies SAN elements.
 * Likely uses include for node addresses, port addresses and WWNs.
 */
public interface IGuid extends IPubliclyCloneable {
	
	/** Returns true if obj represents the same GUID as this object. */
	boolean equals(IGuid obj);
	
}
