/*
 * Wraps one VirtualFabricDO together with its NPIV entries and a statistics object. equals,
 * hashCode and compareTo look only at vfData and npivList, so statistics updates never change
 * equality, hash or order.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.dataobj.VirtualFabricStatsDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VirtualFabricVO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts empty and is reset to empty by clearList, so it is only null if a caller passes null
	 * to setNpivList.
	 */
	private NpivVO[] npivList = new NpivVO[0];
	private VirtualFabricStatsDO virtualFabricStatsDO = null;
	private VirtualFabricDO vfData;
	
	public VirtualFabricVO() {
		// do nothing
	}
	
	public VirtualFabricVO(VirtualFabricDO vfData) {
		this.vfData = vfData;
	}

	public VirtualFabricStatsDO getVirtualFabricStatsData() {
		return virtualFabricStatsDO;
	}

	public void setVirtualFabricStatsDO(
			VirtualFabricStatsDO virtualFabricStatsDO) {
		this.virtualFabricStatsDO = virtualFabricStatsDO;
	}

	public VirtualFabricDO getVfData() {
		return vfData;
	}

	public void setVfData(VirtualFabricDO vfData) {
		this.vfData = vfData;
	}

	public NpivVO[] getNpivList() {
		return npivList;
	}

	public void setNpivList(NpivVO[] npivList) {
		this.npivList = npivList;
	}
	
	public int hashCode() {
		// HashCodeBuilder walks the array and mixes in each NpivVO's hashCode, so editing the list
		// while the object is in a hash-based collection changes its hash.
		int hash = new HashCodeBuilder(27, 25).
			append(npivList).
			append(vfData).
			toHashCode();
		return hash;
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof VirtualFabricVO))
			return false;
		if (this == obj)
			return true;
		VirtualFabricVO rhs = (VirtualFabricVO) obj;
		EqualsBuilder eqBldr = new EqualsBuilder();
		eqBldr.append(this.vfData, rhs.vfData);
		
		boolean vfDataEqual = eqBldr.isEquals();
		boolean npivListEqual = ArrayEquals.equals(npivList, rhs.npivList);
		
		return vfDataEqual && npivListEqual;
	}
	
	public int compareTo(Object obj) {
		VirtualFabricVO rhs = (VirtualFabricVO) obj;
		// Ordering is by npivList first, with vfData breaking ties, and the cast throws
		// ClassCastException for other types.
		int eqResult = new CompareToBuilder().
			append(npivList, rhs.npivList).
			append(vfData, rhs.vfData).
			toComparison();
		return eqResult;
	}
	
	public void clearList() {
		this.npivList = new NpivVO[0];
	}
}
