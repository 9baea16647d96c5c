/*
 * Carries the identity, fabric names and WWNs, host OS details and operational state of one
 * virtual fabric as a serializable bean. Equality and ordering use every instance field by
 * reflection, while the hash uses only five of them.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VirtualFabricDO extends GenericToStringBuilder implements
		Serializable {

	private static final long serialVersionUID = 1L;
	private String basePortWwn;
	private String fabricName;
	private String fabricWwn;
	private String fcID;
	private String hostOS;
	private String hostOSVersion;
	private int operationState;
	private boolean operationalStatusEnabled;
	private int vfID;
	private String vfName;


	
	public String getBasePortWwn() {
		return basePortWwn;
	}

	public void setBasePortWwn(String basePortWwnString) {
		this.basePortWwn = basePortWwnString;
	}

	public String getFabricName() {
		return fabricName;
	}

	public void setFabricName(String fabricNameString) {
		this.fabricName = fabricNameString;
	}

	public String getFcID() {
		return fcID;
	}

	public void setFcID(String fcIDString) {
		this.fcID = fcIDString;
	}

	public String getHostOS() {
		return hostOS;
	}

	public void setHostOS(String hostOSString) {
		this.hostOS = hostOSString;
	}

	public String getHostOSVersion() {
		return hostOSVersion;
	}

	public void setHostOSVersion(String hostOSVersionString) {
		this.hostOSVersion = hostOSVersionString;
	}

	public int getOperationState() {
		return operationState;
	}

	public void setOperationState(int operationState) {
		this.operationState = operationState;
	}

	public boolean isOperationalStatusEnabled() {
		return operationalStatusEnabled;
	}

	public void setOperationalStatusEnabled(boolean operationalStatusEnabled) {
		this.operationalStatusEnabled = operationalStatusEnabled;
	}

	public int getVfID() {
		return vfID;
	}

	public void setVfID(int vfID) {
		this.vfID = vfID;
	}
	

	public String getVfName() {
		return vfName;
	}

	public void setVfName(String vfName) {
		this.vfName = vfName;
	}
	

	public String getFabricWwn() {
		return fabricWwn;
	}

	public void setFabricWwn(String fabricWwn) {
		this.fabricWwn = fabricWwn;
	}

	@Override
	public int hashCode() {
		// Hashes only basePortWwn, vfName, vfID, fabricName and fabricWwn, starting at 11 and
		// multiplying by 41 per field, with a null adding nothing. Since equals compares those
		// fields too, equal objects still hash alike. A fresh instance, with null strings and vfID
		// 0, gives 11·41⁵ = 1274418211.
		return new HashCodeBuilder(11, 41).append(basePortWwn).append(vfName).append(vfID).append(fabricName).append(fabricWwn).toHashCode();
	
	}

	@Override
	public boolean equals(Object obj) {
		// Compares every non-static, non-transient field, so two objects that differ only in
		// hostOS or operationState are unequal yet share a hash code.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Throws ClassCastException when obj is not a VirtualFabricDO.
	 */
	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}
}
