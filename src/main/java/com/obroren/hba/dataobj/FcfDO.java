/*
 * Holds one FCF entry's seven text attributes, each null until set, with sample formats noted
 * beside the fields. Equality and ordering reflect over all seven attributes, while the hash uses
 * only four of them.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcfDO extends GenericToStringBuilder implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as text, so compareTo orders priorities lexically rather than numerically.
	 */
	private String discoveryPriority;

	private String fabricWWN;

	private String fcfFCMap; //0EFC00

	private String fcfFpmaMAC; //FC2E20

	private String fcfMAC; //0005338B92C4
	
    private String fcfMode; //FIP

	private String fcfNameID; //21 2D F8 C8 CD C8 00 77

	public String getDiscoveryPriority() {
		return discoveryPriority;
	}

	public void setDiscoveryPriority(String discoveryPriority) {
		this.discoveryPriority = discoveryPriority;
	}

	public String getFabricWWN() {
		return fabricWWN;
	}

	public void setFabricWWN(String fabricWWN) {
		this.fabricWWN = fabricWWN;
	}

	public String getFcfFCMap() {
		return fcfFCMap;
	}

	public void setFcfFCMap(String fcfFCMap) {
		this.fcfFCMap = fcfFCMap;
	}

	public String getFcfFpmaMAC() {
		return fcfFpmaMAC;
	}

	public void setFcfFpmaMAC(String fcfFpmaMAC) {
		this.fcfFpmaMAC = fcfFpmaMAC;
	}

	public String getFcfMAC() {
		return fcfMAC;
	}

	public void setFcfMAC(String fcfMAC) {
		this.fcfMAC = fcfMAC;
	}

	public String getFcfMode() {
		return fcfMode;
	}

	public void setFcfMode(String fcfMode) {
		this.fcfMode = fcfMode;
	}

	public String getFcfNameID() {
		return fcfNameID;
	}

	public void setFcfNameID(String fcfNameID) {
		this.fcfNameID = fcfNameID;
	}

	public int hashCode() {
		// Hashes only fabricWWN, fcfFpmaMAC, fcfMAC and fcfNameID. Entries that differ only in
		// priority, FC map or mode share a hash but are unequal, which still keeps the hash
		// consistent with equals. Both seeds must be odd, or HashCodeBuilder throws.
		return new HashCodeBuilder(19, 17).append(fabricWWN).append(fcfFpmaMAC).append(fcfMAC).append(fcfNameID).toHashCode();
	}

	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}
}
