/*
 * Carries the settings and identities of one FCoE port: worldwide names, MAC addresses, frame and
 * queue sizes, throttle values and flags, each in a plain field with a getter and setter. Unset
 * ints read 0, booleans false and strings null. Equality and ordering use reflection over the
 * fields, and the hash uses six identity strings, so two ports that are equal by fields always
 * hash alike.
 */
package com.obroren.hba.dataobj;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcoePortDO extends FcBaseDO {
	private static final long serialVersionUID = 1L;
	private boolean beaconState;
	private boolean fcpimMPIOMode;
	private String fcoePortWwn;
	private String fcoeMacAddress;
	private String fcoeFactoryMacAddress;
	private int maxFrameSize;
	private int mtu;
	private String nodeWwn;
	private String portWwn;
	private int scsiQueueDepth;
	private String supportedClasses;
	private String symbolicName;
	private int trlDefaultSpeed;
	private boolean trlState;
	private int iocId;
	private String hardwarePath;
	private String vlanId;
	private String bandwidthAllocated;
	private int pciFunctionNumber;
	private int ioExecutionThrottleMax;
	private int ioExecutionThrottleOperational;
	private int ioExecutionThrottleValue;
	/**
	 * The three throttle values are stored independently; nothing in this class keeps the
	 * operational or set value within ioExecutionThrottleMax.
	 */
	private boolean pcifnEnable;
	
	/**
	 * Seeded with 37 and multiplier 11, each appended string adds its hash after the running total
	 * is multiplied, and a null adds nothing, so with all six null the result is 37*11^6 =
	 * 65547757. Keep these fields among those equals compares, or equal ports could hash
	 * differently.
	 */
	public int hashCode() {
		return new HashCodeBuilder(37, 11).append(this.fcoePortWwn)
				.append(this.fcoeMacAddress).append(this.fcoeFactoryMacAddress)
				.append(this.hardwarePath).append(this.nodeWwn)
				.append(this.portWwn).toHashCode();
	}

	/**
	 * Returns false when obj is null or neither object's class is an instance of the other's;
	 * otherwise it compares each non-static, non-transient field, including those inherited from
	 * FcBaseDO, so a single differing setting such as mtu makes two ports unequal.
	 */
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Walks the fields by reflection and returns the sign of the first pair that differs; a null
	 * o, or an o that is not an instance of this class, raises an exception from CompareToBuilder
	 * instead of giving a result.
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}


	public String getFcoeMacAddress() {
		return this.fcoeMacAddress;
	}

	public int getMaxFrameSize() {
		return this.maxFrameSize;
	}

	public int getMtu() {
		return this.mtu;
	}

	public String getNodeWwn() {
		return this.nodeWwn;
	}

	public String getPortWwn() {
		return this.portWwn;
	}

	public int getScsiQueueDepth() {
		return this.scsiQueueDepth;
	}

	public String getSupportedClasses() {
		return this.supportedClasses;
	}

	public String getSymbolicName() {
		return this.symbolicName;
	}

	public int getTrlDefaultSpeed() {
		return this.trlDefaultSpeed;
	}

	public boolean isBeaconState() {
		return this.beaconState;
	}

	public boolean isFcpimMPIOMode() {
		return this.fcpimMPIOMode;
	}

	public boolean isTrlState() {
		return this.trlState;
	}

	/**
	 * Setters store the given value as is, with no format check, so a MAC or WWN string keeps
	 * whatever separators and case the caller used.
	 */
	public void setFcoeMacAddress(String fcoeMacAddress) {
		this.fcoeMacAddress = fcoeMacAddress;
	}

	public void setBeaconState(boolean beaconState) {
		this.beaconState = beaconState;
	}

	public void setMaxFrameSize(int maxFrameSize) {
		this.maxFrameSize = maxFrameSize;
	}

	public void setFcpimMPIOMode(boolean fcpimMPIOMode) {
		this.fcpimMPIOMode = fcpimMPIOMode;
	}

	public void setMtu(int mtu) {
		this.mtu = mtu;
	}

	public void setNodeWwn(String nodeWwn) {
		this.nodeWwn = nodeWwn;
	}

	public void setPortWwn(String portWwn) {
		this.portWwn = portWwn;
	}

	public void setScsiQueueDepth(int scsiQueueDepth) {
		this.scsiQueueDepth = scsiQueueDepth;
	}

	public void setSupportedClasses(String supportedClasses) {
		this.supportedClasses = supportedClasses;
	}

	public void setSymbolicName(String symbolicName) {
		this.symbolicName = symbolicName;
	}

	public void setTrlDefaultSpeed(int trlDefaultSpeed) {
		this.trlDefaultSpeed = trlDefaultSpeed;
	}

	public void setTrlState(boolean trlState) {
		this.trlState = trlState;
	}

	public int getIocId() {
		return iocId;
	}

	public void setIocId(int iocId) {
		this.iocId = iocId;
	}

	public String getHardwarePath() {
		return hardwarePath;
	}

	public void setHardwarePath(String hardwarePath) {
		this.hardwarePath = hardwarePath;
	}

	public String getFcoeFactoryMacAddress() {
		return fcoeFactoryMacAddress;
	}

	public void setFcoeFactoryMacAddress(String fcoeFactoryMacAddress) {
		this.fcoeFactoryMacAddress = fcoeFactoryMacAddress;
	}

	public String getVlanId() {
		return vlanId;
	}

	public void setVlanId(String vlanId) {
		this.vlanId = vlanId;
	}

	public String getFcoePortWwn() {
		return fcoePortWwn;
	}

	public void setFcoePortWwn(String fcoePortWwn) {
		this.fcoePortWwn = fcoePortWwn;
	}

	public int getPciFunctionNumber() {
		return pciFunctionNumber;
	}
  
	public void setPciFunctionNumber(int pciFunctionNumber) {
		this.pciFunctionNumber = pciFunctionNumber;
	}

	public String getBandwidthAllocated() {
		return bandwidthAllocated;
	}
	
	public void setBandwidthAllocated(String bandwidthAllocated) {
		this.bandwidthAllocated = bandwidthAllocated;
	}

	public int getIoExecutionThrottleMax() {
		return ioExecutionThrottleMax;
	}

	public void setIoExecutionThrottleMax(int ioExecutionThrottleMax) {
		this.ioExecutionThrottleMax = ioExecutionThrottleMax;
	}

	public int getIoExecutionThrottleOperational() {
		return ioExecutionThrottleOperational;
	}

	public void setIoExecutionThrottleOperational(int ioExecutionThrottleOperational) {
		this.ioExecutionThrottleOperational = ioExecutionThrottleOperational;
	}

	public int getIoExecutionThrottleValue() {
		return ioExecutionThrottleValue;
	}

	public void setIoExecutionThrottleValue(int ioExecutionThrottleValue) {
		this.ioExecutionThrottleValue = ioExecutionThrottleValue;
	}

	/**
	 * Exposes the serialization version; changing serialVersionUID makes streams written under the
	 * old value fail to deserialize.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean isPcifnEnable() {
		return pcifnEnable;
	}

	public void setPcifnEnable(boolean pcifnEnable) {
		this.pcifnEnable = pcifnEnable;
	}
}
