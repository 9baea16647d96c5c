/*
 * Adds port and node WWNs to the settings inherited from FcBaseDO.
 */
package com.obroren.hba.dataobj;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcPortDO extends FcBaseDO {
	private static final long serialVersionUID = 1L;

	private String  fcPortWwn;
	
	private String nodeWwn;


	public String getFcPortWwn() {
		return fcPortWwn;
	}

	public void setFcPortWwn(String fcPortWwn) {
		this.fcPortWwn = fcPortWwn;
	}
	

	public String getNodeWwn() {
        return nodeWwn;
    }

    public void setNodeWwn(String nodeWwn) {
        this.nodeWwn = nodeWwn;
    }

    public int hashCode() {
    	// Hashes only the two WWNs, while equals reflects over these and every inherited FcBaseDO
    	// field as well. Ports with equal WWNs but different settings therefore share a hash yet
    	// are unequal.
    	return new HashCodeBuilder(27, 29).append(fcPortWwn).append(nodeWwn).toHashCode();
    }

    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    public int compareTo(Object o) {
    	return CompareToBuilder.reflectionCompare(this, o);
    }
}
