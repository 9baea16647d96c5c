/*
 * Bundles one target's TargetDO record with its LUN list, FC statistics, FCPIM properties, target
 * statistics, result log lines and a base port WWN string. Everything is filled through setters or
 * the one-argument constructor. equals, hashCode and compareTo each read only a subset: deviceData
 * is used by all three, lunList by equals and compareTo, and fcpimProperties by equals alone.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.FcStatsDO;
import com.obroren.hba.dataobj.FcpimPropertiesDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TargetStatsDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TargetVO extends GenericToStringBuilder implements Serializable {
	private static final long serialVersionUID = 1L;

	private String basePortWwn;
	private TargetDO deviceData;
	/**
	 * Unlike the arrays in PortVO, lunList and resultLogList start as null, so readers must check
	 * for null before looping.
	 */
	private LunDO[] lunList;
	private FcStatsDO fcStats;
	private FcpimPropertiesDO fcpimProperties;
	private TargetStatsDO targetStatsDO;
	private String[] resultLogList;
	
	public TargetVO() {
		//do nothing
	}
	
	public TargetVO(TargetDO deviceData) {
		this.deviceData = deviceData;
	}

	public String[] getResultLogList() {
		return resultLogList;
	}

	public void setResultLogList(String[] resultLogList) {
		this.resultLogList = resultLogList;
	}

	public FcStatsDO getFcStats() {
		return fcStats;
	}

	public void setFcStats(FcStatsDO fcStats) {
		this.fcStats = fcStats;
	}

	public FcpimPropertiesDO getFcpimProperties() {
		return fcpimProperties;
	}

	public void setFcpimProperties(FcpimPropertiesDO fcpimProperties) {
		this.fcpimProperties = fcpimProperties;
	}

	public TargetStatsDO getTargetStats() {
		return targetStatsDO;
	}

	public void setTargetStats(TargetStatsDO targetStatsDO) {
		this.targetStatsDO = targetStatsDO;
	}

	public TargetDO getDeviceData() {
		return deviceData;
	}
	public void setDeviceData(TargetDO deviceData) {
		this.deviceData = deviceData;
	}
	public LunDO[] getLunList() {
		return lunList;
	}
	public void setLunList(LunDO[] lunList) {
		this.lunList = lunList;
	}
	public String getBasePortWwn() {
		return basePortWwn;
	}
	public void setBasePortWwn(String basePortWwn) {
		this.basePortWwn = basePortWwn;
	}

	/**
	 * Hash is built from deviceData alone, which equals also compares, so equal targets hash alike.
	 */
	public int hashCode() {
		int hash = new HashCodeBuilder(17, 29).
			append(deviceData).
			toHashCode();
		return hash;
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof TargetVO))
			return false;
		if (this == obj)
			return true;
		TargetVO rhs = (TargetVO) obj;
		EqualsBuilder eqDeviceData = new EqualsBuilder().
				append(this.deviceData, rhs.deviceData);
		
		EqualsBuilder eqFcpimBldr = new EqualsBuilder().
				append(this.fcpimProperties, rhs.fcpimProperties);
		
		boolean deviceDataEqual = eqDeviceData.isEquals();
		boolean lunListEqual = ArrayEquals.equals(lunList, rhs.lunList);
		boolean fcpimEqual = eqFcpimBldr.isEquals();
		
		// Statistics, the base port WWN and the log lines are ignored, so two snapshots of the
		// same target taken at different times can still be equal.
		return deviceDataEqual && lunListEqual && fcpimEqual;
	}

	/**
	 * Throws ClassCastException for a non-TargetVO argument and NullPointerException for null.
	 * deviceData decides the order and lunList only breaks ties; CompareToBuilder ranks a null
	 * array first and a shorter array before a longer one before it compares elements.
	 * fcpimProperties is not consulted, so a result of 0 here does not guarantee that equals
	 * returns true.
	 */
	public int compareTo(Object obj) {
		TargetVO rhs = (TargetVO) obj;
		int eqResult = new CompareToBuilder().
			append(deviceData, rhs.deviceData).
			append(lunList, rhs.lunList).
			toComparison();
		return eqResult;
	}
}
