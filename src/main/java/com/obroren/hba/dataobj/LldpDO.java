package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The Class LldpDO is used for storing Lldp Details.
 * 
 */
public class LldpDO extends GenericToStringBuilder implements Serializable {
	/**
	 * Fields below are all read by the reflection based equals, hashCode and compareTo, so adding
	 * a field changes how instances compare.
	 */
	private static final long serialVersionUID = 1L;
	private String chassisID;
	private String description;
	private String mgmtAddress;
	private String operationStatus;
	private String portID;
	private String sysCapabilities;
	private String sysDescription;
	private String sysName;
	/**
	 * The three long fields default to 0 when never set.
	 */
	private long timeToLive;
	private String adminStatus;
	private long txInterval;
	private long txMultiplier;

	/**
	 * get chassis ID
	 * 
	 * @return the chassisID
	 */
	public String getChassisID() {
		return chassisID;
	}

	/**
	 * set chassis ID
	 * 
	 * @param chassisID
	 *            the chassisID to set
	 */
	public void setChassisID(String chassisID) {
		this.chassisID = chassisID;
	}

	/**
	 * get description
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * set description
	 * 
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * get management address
	 * 
	 * @return the mgmtAddress
	 */
	public String getMgmtAddress() {
		return mgmtAddress;
	}

	/**
	 * set management address
	 * 
	 * @param mgmtAddress
	 *            the mgmtAddress to set
	 */
	public void setMgmtAddress(String mgmtAddress) {
		this.mgmtAddress = mgmtAddress;
	}

	/**
	 * get operation status
	 * 
	 * @return the operationStatus
	 */
	public String getOperationStatus() {
		return operationStatus;
	}

	/**
	 * set operation status
	 * 
	 * @param operationStatus
	 *            the operationStatus to set
	 */
	public void setOperationStatus(String operationStatus) {
		this.operationStatus = operationStatus;
	}

	/**
	 * get system capabilities
	 * 
	 * @return the sysCapabilities
	 */
	public String getSysCapabilities() {
		return sysCapabilities;
	}

	/**
	 * set system capabilities
	 * 
	 * @param sysCapabilities
	 *            the sysCapabilities to set
	 */
	public void setSysCapabilities(String sysCapabilities) {
		this.sysCapabilities = sysCapabilities;
	}

	/**
	 * get system description
	 * 
	 * @return the sysDescription
	 */
	public String getSysDescription() {
		return sysDescription;
	}

	/**
	 * set system description
	 * 
	 * @param sysDescription
	 *            the sysDescription to set
	 */
	public void setSysDescription(String sysDescription) {
		this.sysDescription = sysDescription;
	}

	/**
	 * get system name.
	 * 
	 * @return the sysName
	 */
	public String getSysName() {
		return sysName;
	}

	/**
	 * set system name.
	 * 
	 * @param sysName
	 *            the sysName to set
	 */
	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	/**
	 * get time to live
	 * 
	 * @return the timeToLive
	 */
	public long getTimeToLive() {
		return timeToLive;
	}

	/**
	 * set time to live
	 * 
	 * @param timeToLive
	 *            the timeToLive to set
	 */
	public void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive;
	}

	/**
	 * get port ID
	 * 
	 * @return the portID
	 */
	public String getPortID() {
		return portID;
	}

	/**
	 * set port ID
	 * 
	 * @param portID
	 *            the portID to set
	 */
	public void setPortID(String portID) {
		this.portID = portID;
	}

	/**
	 * Overridden hashCode method
	 * 
	 * @return hashcode int value
	 */
	@Override
	public int hashCode() {
		// Hash code is taken by reflection over every non-static, non-transient field, so it
		// changes whenever any setter changes a value; instances kept in hash based collections
		// must not be modified.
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
		// Equality is by reflection over all fields, consistent with hashCode above; an object of
		// a different class is not equal.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * compareTo operation
	 * 
	 * @param obj
	 *            of type Object
	 * @return <code> CompareToBuilder.reflectionCompare(this, obj);
	 * </code>
	 */
	public int compareTo(Object obj) {
		// Compares field by field in declaration order; the class does not implement Comparable,
		// so this is only reached by direct calls.
		return CompareToBuilder.reflectionCompare(this, obj);
	}

	/**
	 * @return the adminStatus
	 */
	public String getAdminStatus() {
		return adminStatus;
	}

	/**
	 * @param adminStatus
	 *            the adminStatus to set
	 */
	public void setAdminStatus(String adminStatus) {
		this.adminStatus = adminStatus;
	}

	/**
	 * @return the txInterval
	 */
	public long getTxInterval() {
		return txInterval;
	}

	/**
	 * @param txInterval
	 *            the txInterval to set
	 */
	public void setTxInterval(long txInterval) {
		this.txInterval = txInterval;
	}

	/**
	 * @return the txMultiplier
	 */
	public long getTxMultiplier() {
		return txMultiplier;
	}

	/**
	 * @param txMultiplier
	 *            the txMultiplier to set
	 */
	public void setTxMultiplier(long txMultiplier) {
		this.txMultiplier = txMultiplier;
	}

}
