/*
 * Serializable CEE settings: per-priority entries, priority groups, and the priorities assigned to
 * FCoE and iSCSI traffic. equals, hashCode and compareTo use reflection over all four arrays.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CeeDO extends GenericToStringBuilder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * All four arrays start empty rather than null, so callers can loop over a new object's lists
	 * without a null check, and two new objects compare equal.
	 */
	private CeePriorityDO[] ceePriorityList =  new CeePriorityDO[0];
	private CeePriorityGroupDO[] ceePriorityGroupList =  new CeePriorityGroupDO[0];
	private int[] ceeFcoePriorityList = new int[0];
	private int[] ceeIscsiPriorityList = new int[0];

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}

	public int[] getCeeFcoePriorityList() {
		return ceeFcoePriorityList;
	}

	public CeePriorityGroupDO[] getCeePriorityGroupList() {
		return ceePriorityGroupList;
	}

	public CeePriorityDO[] getCeePriorityList() {
		return ceePriorityList;
	}

	public int[] getCeeIscsiPriorityList() {
		return ceeIscsiPriorityList;
	}

	/**
	 * Each setter stores the given array as is and accepts null, which replaces the empty default.
	 */
	public void setCeeFcoePriorityList(int[] ceeFcoePriorityList) {
		this.ceeFcoePriorityList = ceeFcoePriorityList;
	}

	public void setCeePriorityGroupList(CeePriorityGroupDO[] ceePriorityGroupList) {
		this.ceePriorityGroupList = ceePriorityGroupList;
	}
	public void setCeePriorityList(CeePriorityDO[] ceePriorityDO) {
		this.ceePriorityList = ceePriorityDO;
	}

	public void setCeeIscsiPriorityList(int[] ceeIscsiPriorityList) {
		this.ceeIscsiPriorityList = ceeIscsiPriorityList;
	}
}
