package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The Class LunMaskParamDO holds the Lun Mask entries to add and to remove,
 * and whether the existing Lun Mask data is to be cleared.
 * 
 * 
 */
public class LunMaskParamDO extends GenericToStringBuilder implements
		Serializable {

	/**
	 * The constant serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to false when not set.
	 */
	private boolean clearLunMaskData;
	/**
	 * Both arrays default to null, not empty, so callers must allow for null lists of entries to
	 * add or remove.
	 */
	private LunMaskDO[] addedLunMaskData;
	private LunMaskDO[] removedLunMaskData;

	/**
	 * @return the clearLunMaskData
	 */
	public boolean isClearLunMaskData() {
		return clearLunMaskData;
	}

	/**
	 * @param clearLunMaskData
	 *            the clearLunMaskData to set
	 */
	public void setClearLunMaskData(boolean clearLunMaskData) {
		this.clearLunMaskData = clearLunMaskData;
	}

	/**
	 * @return the addedLunMaskData
	 */
	public LunMaskDO[] getAddedLunMaskData() {
		return addedLunMaskData;
	}

	/**
	 * @param addedLunMaskData
	 *            the addedLunMaskData to set
	 */
	public void setAddedLunMaskData(LunMaskDO[] addedLunMaskData) {
		// The array reference is stored, not copied, so later changes by the caller are seen here.
		this.addedLunMaskData = addedLunMaskData;
	}

	/**
	 * @return the removedLunMaskData
	 */
	public LunMaskDO[] getRemovedLunMaskData() {
		return removedLunMaskData;
	}

	/**
	 * @param removedLunMaskData
	 *            the removedLunMaskData to set
	 */
	public void setRemovedLunMaskData(LunMaskDO[] removedLunMaskData) {
		this.removedLunMaskData = removedLunMaskData;
	}

	/**
	 * Overridden hashCode method
	 * 
	 * @return hashcode int value
	 */
	@Override
	public int hashCode() {
		// Reflection hash over the flag and both arrays; whether array contents or identities are
		// used is decided by the library.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/**
	 * Overridden equals operation
	 * 
	 * @param obj
	 *            of type object
	 * @return isEqual boolean value
	 */
	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * compareTo operation
	 * 
	 * @param o
	 *            of type Object
	 * @return <code> CompareToBuilder.reflectionCompare(this, o);
	 * </code>
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}
}
