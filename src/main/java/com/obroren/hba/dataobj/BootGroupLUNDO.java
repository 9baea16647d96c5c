/*
 * Serializable value naming one boot LUN behind a remote port WWN, with its pre-boot configured
 * state as text. It can be copied through the copy constructor, and equality, hashing and ordering
 * compare all three instance fields by reflection.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BootGroupLUNDO extends GenericToStringBuilder implements
		Serializable {
	/**
	 * Package-private, unlike preBootConfigured, so other classes in this package can reach them
	 * directly; both start as null.
	 */
	String lunNumber = null;
	String remotePortWwn = null;
	private String preBootConfigured;
	private static final long serialVersionUID = 1L;

	public BootGroupLUNDO() {
	}

	/**
	 * Deep copy
	 * 
	 * @param lun
	 */
	public BootGroupLUNDO(BootGroupLUNDO lun) {
		// check for null's
		if(lun.getLunNumber() != null){
			// lun itself must not be null. Each copied string is a new object with an equal value,
			// so the copy still equals its source by reflectionEquals. Example: a source with
			// lunNumber "5" and a null WWN gives a copy holding "5" and null that equals the
			// source.
			this.lunNumber = new String(lun.getLunNumber());
		}
		if(lun.getRemotePortWwn() != null){
			this.remotePortWwn = new String(lun.getRemotePortWwn());
		}
		// Assigned directly with no null check, so a null value stays null.
		preBootConfigured = lun.getPreBootConfigured();
	}

	public String getRemotePortWwn() {
		return remotePortWwn;
	}

	public void setRemotePortWwn(String remotePortWwn) {
		this.remotePortWwn = remotePortWwn;
	}

	public String getLunNumber() {
		return lunNumber;
	}

	public void setLunNumber(String lunNumber) {
		this.lunNumber = lunNumber;
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Throws if o is null or not a BootGroupLUNDO.
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}

	public String getPreBootConfigured() {
		return preBootConfigured;
	}

	public void setPreBootConfigured(String preBootConfigured) {
		this.preBootConfigured = preBootConfigured;
	}

}
