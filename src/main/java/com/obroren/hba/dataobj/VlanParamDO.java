/*
 * Bundles three arrays that describe a VLAN change set, the VLANs added, removed and modified,
 * with reflective equality, hashing and ordering.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VlanParamDO extends GenericToStringBuilder{
	
	/**
	 * These arrays are public and also reachable through the accessors; both routes share the same
	 * array.
	 */
	public VlanDO[] addedVlans;
	public VlanDO[] removedVlans;
	public ModifiedVlanDO[] modifiedVlans;

	/**
	 * Leaves all three arrays null.
	 */
	public VlanParamDO() {
		super();
	}

	/**
	 * Stores the given arrays by reference without copying, so later edits by the caller show
	 * through this object.
	 */
	public VlanParamDO(VlanDO[] addedVlans, VlanDO[] removedVlans,ModifiedVlanDO[] modifiedVlans) {
		super();
		this.addedVlans = addedVlans;
		this.removedVlans = removedVlans;
		this.modifiedVlans = modifiedVlans;
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
	
	public VlanDO[] getAddedVlans() {
		return addedVlans;
	}

	public VlanDO[] getRemovedVlans() {
		return removedVlans;
	}
	
	public ModifiedVlanDO[] getModifiedVlans() {
		return modifiedVlans;
	}
	
	public void setAddedVlans(VlanDO[] addedVlans) {
		this.addedVlans = addedVlans;
	}
	
	public void setRemovedVlans(VlanDO[] removedVlans) {
		this.removedVlans = removedVlans;
	}
	
	public void setModifiedVlans(ModifiedVlanDO[] modifiedVlans) {
		this.modifiedVlans = modifiedVlans;
	}
	
}
