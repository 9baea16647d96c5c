/*
 * Represents one NPIV entry through its NpivDO, a TargetVO device array and two statistics
 * records. equals uses npivData, logicalPortStats and the device array by content. compareTo
 * orders by npivData, then the devices, then logicalPortStats. vPortStats is stored but ignored by
 * equals, hashCode and compareTo.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.LogicalPortStatsDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.VirtualPortStatsDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class NpivVO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty array, so a new instance never has a null device list until a setter
	 * stores one.
	 */
	private TargetVO[] deviceList = new TargetVO[0];
	private LogicalPortStatsDO logicalPortStats;
	private NpivDO npivData;
	private VirtualPortStatsDO vPortStats;

	public NpivVO() {
	}

	public NpivVO(NpivDO npivData) {
		this.npivData = npivData;
	}

	public TargetVO[] getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(TargetVO[] deviceList) {
		this.deviceList = deviceList;
	}

	public NpivDO getNpivData() {
		return npivData;
	}

	public void setNpivData(NpivDO npivData) {
		this.npivData = npivData;
	}

	public int hashCode() {
		// Only npivData feeds the hash. Equal instances always share npivData, so the contract
		// holds.
		return new HashCodeBuilder(33, 11).append(npivData).toHashCode();
	}

	public boolean equals(Object obj) {
		boolean first = false;
		boolean second = false;
		if (!(obj instanceof NpivVO))
			return false;
		if (this == obj)
			return true;

		NpivVO rhs = (NpivVO) obj;
		// logicalPortStats is part of equality, so the same npivData paired with a different
		// logicalPortStats compares unequal.
		EqualsBuilder equalsBuilders = new EqualsBuilder().append(npivData, rhs.npivData).append(logicalPortStats, rhs.logicalPortStats);
		first = equalsBuilders.isEquals();
		second = ArrayEquals.equals(deviceList, rhs.deviceList);
		return first && second;
	}

	public int compareTo(Object o) {
		// A non-NpivVO argument throws ClassCastException, and null throws NullPointerException.
		// The device arrays are compared by length before their contents.
		NpivVO rhs = (NpivVO) o;
		return new CompareToBuilder().append(npivData, rhs.npivData).append(deviceList,
				rhs.deviceList).append(logicalPortStats, rhs.logicalPortStats).toComparison();
	}
	
	public LogicalPortStatsDO getLogicalPortStats() {
		return logicalPortStats;
	}

	public void setLogicalPortStats(LogicalPortStatsDO logicalPortStats) {
		this.logicalPortStats = logicalPortStats;
	}
	
	public VirtualPortStatsDO getVPortStats() {
		return vPortStats;
	}

	public void setVPortStats(VirtualPortStatsDO portStats) {
		this.vPortStats = portStats;
	}
	
}
