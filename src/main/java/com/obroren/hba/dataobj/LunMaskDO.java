package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * LunMaskDO is a domain/data transfer object for Lun Mask
 * parameters.
 * 
 * 
 */
public class LunMaskDO extends GenericToStringBuilder implements Serializable {

	/** The constant SerialVersionUID variable */
	private static final long serialVersionUID = 1L;

	/** The lportWwn variable */
	private String lportWwn;
	/** The rportWwn variable */
	private String rportWwn;
	/** The lunNumber variable */
	private String lunNumber;

	/**
	 * Get the local port WWN
	 * 
	 * @return the lportWwn
	 */
	public String getLportWwn() {
		// The WWN is returned exactly as stored; no format is checked or normalised here.
		return lportWwn;
	}

	/**
	 * Set the local port WWN
	 * 
	 * @param lportWwn
	 *            the lportWwn to set
	 */
	public void setLportWwn(String lportWwn) {
		this.lportWwn = lportWwn;
	}

	/**
	 * Get the remote port WWN
	 * 
	 * @return the rportWwn
	 */
	public String getRportWwn() {
		return rportWwn;
	}

	/**
	 * Set the remote port WWN
	 * 
	 * @param rportWwn
	 *            the rportWwn to set
	 */
	public void setRportWwn(String rportWwn) {
		this.rportWwn = rportWwn;
	}

	/**
	 * Get the Lun number
	 * 
	 * @return the lunNumber
	 */
	public String getLunNumber() {
		return lunNumber;
	}

	/**
	 * Set the Lun number
	 * 
	 * @param lunNumber
	 *            the lunNumber to set
	 */
	public void setLunNumber(String lunNumber) {
		this.lunNumber = lunNumber;
	}

	/**
	 * Returns the hash code value using the HashCodeBuilder with
	 * HashCodeBuilder.reflectionHashCode(this).
	 * 
	 * @return the hash code value
	 */
	public int hashCode() {
		// Reflection hash over the three strings, so two entries with the same local port, remote
		// port and LUN hash alike.
		return HashCodeBuilder.reflectionHashCode(this);
	}
	
	/**
	 * Indicates whether some other object is "equal to" this one using the
	 * EqualsBuilder.reflectionEquals().
	 * 
	 * @param obj
	 *            - the reference object with which to compare
	 * @return true if the two objects are the same; false otherwise
	 */
	public boolean equals(Object obj) {
		// Two entries are equal only when the local WWN, remote WWN and LUN number all match as
		// strings; differences in case or formatting make them unequal.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Compare this object with <code>o</code> using the CompareToBuilder.
	 * 
	 * @param o
	 *            the object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object is
	 *         less than, equal to, or greater than the specified object
	 */
	public int compareTo(Object o) {
		// Ordering is lexical on the strings in field declaration order: local WWN, then remote
		// WWN, then LUN number.
		return CompareToBuilder.reflectionCompare(this, o);
	}
}
