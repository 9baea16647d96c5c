package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Represents the targets connected with an HBA port in the topology.
 * 
 */
public class TargetDO extends GenericToStringBuilder implements Serializable {

	/**
	 * 
	 * Generated Serial Version UID for the bean.
	 * 
	 */
	private static final long serialVersionUID = 1L;

	/**  The frame size. */
	private int frameSize;

	/**  The speed. */
	private int speed;

	/**  The priority. */
	private int priority;

	/**  The state. */
	private String state;

	/**  The target id. */
	private int targetID;

	/**  The bind type. */
	private int bindType;

	/**  The product id. */
	private String productId;

	/**  The is target. */
	private int isTarget;

	/**  The product revision. */
	private String productRevision;

	/**  The node wwn. */
	private String nodeWwn;

	/**  The remote port wwn. */
	private String remotePortWwn;

	/**  The type. */
	private String type;

	/**  The vendor. */
	private String vendor;

	/**  The fc id. */
	private String fcID;

	/**  The port supported class of service. */
	private String portSupportedClassofService;

	/**  The port symbolic name. */
	private String portSymbolicName;

	/**
	 * This is a string property for QOS priority information on port, passing
	 * minimum required here
	 */
	private String qosPriority;

	/**
	 * This is a string property for QOS flow ID information on port, passing
	 * minimum required here
	 */

	private String qosFlowId;

	/**
	 * This is a string property for current speed information on port, passing
	 * minimum required here
	 */
	private String currentSpeed;

	/**
	 * This is a string property for TRL Enforced information on port
	 * */
	private String trlEnforced;
	
	/**  The bus. */
	private String bus;
	
	

	/**
	 * Gets the state.
	 * 
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * Sets the state.
	 * 
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		// Not part of hashCode but is compared in equals. Changing the state alters equality
		// without changing the hash.
		this.state = state;
	}

	/**
	 * Gets the port supported class of service.
	 * 
	 * @return the port supported class of service
	 */
	public String getPortSupportedClassofService() {
		return portSupportedClassofService;
	}

	/**
	 * Sets the port supported class of service.
	 * 
	 * @param portSupportedClassofService
	 *            the new port supported class of service
	 */
	public void setPortSupportedClassofService(
			String portSupportedClassofService) {
		this.portSupportedClassofService = portSupportedClassofService;
	}

	/**
	 * Gets the port symbolic name.
	 * 
	 * @return the portSymbolicName
	 */
	public String getPortSymbolicName() {
		return portSymbolicName;
	}

	/**
	 * Sets the port symbolic name.
	 * 
	 * @param portSymbolicName
	 *            the portSymbolicName to set
	 */
	public void setPortSymbolicName(String portSymbolicName) {
		this.portSymbolicName = portSymbolicName;
	}

	/**
	 * Gets the frame size.
	 * 
	 * @return the frameSize
	 */
	public int getFrameSize() {
		// Defaults to 0 until set. All int fields here default to 0 and still take part in equals.
		return this.frameSize;
	}

	/**
	 * Sets the frame size.
	 * 
	 * @param frameSize
	 *            the frameSize to set
	 */
	public void setFrameSize(int frameSize) {
		this.frameSize = frameSize;
	}

	/**
	 * Gets the speed.
	 * 
	 * @return the speed
	 */
	public int getSpeed() {
		return this.speed;
	}

	/**
	 * Sets the speed.
	 * 
	 * @param speed
	 *            the speed to set
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * Gets the priority.
	 * 
	 * @return the priority
	 */
	public int getPriority() {
		return this.priority;
	}

	/**
	 * Sets the priority.
	 * 
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Gets the target id.
	 * 
	 * @return the target id
	 */
	public int getTargetID() {
		return this.targetID;
	}

	/**
	 * Sets the target id.
	 * 
	 * @param tId
	 *            the new target id
	 */
	public void setTargetID(int tId) {
		// Stored unchecked. targetID is part of hashCode, so changing it while the object sits in
		// a hash-based collection breaks lookup.
		this.targetID = tId;
	}

	/**
	 * Gets the bind type.
	 * 
	 * @return the bind type
	 */
	public int getBindType() {
		return this.bindType;
	}

	/**
	 * Sets the bind type.
	 * 
	 * @param bType
	 *            the new bind type
	 */
	public void setBindType(int bType) {
		this.bindType = bType;
	}

	/**
	 * Gets the product id.
	 * 
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * Sets the productid.
	 * 
	 * @param productId
	 *            the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Gets the product revision.
	 * 
	 * @return the productRevision
	 */
	public String getProductRevision() {
		return productRevision;
	}

	/**
	 * Sets the product revision.
	 * 
	 * @param productRevision
	 *            the productRevision to set
	 */
	public void setProductRevision(String productRevision) {
		this.productRevision = productRevision;
	}

	/**
	 * Gets the node wwn.
	 * 
	 * @return the nodeWwn
	 */
	public String getNodeWwn() {
		return nodeWwn;
	}

	/**
	 * Sets the node wwn.
	 * 
	 * @param nodeWwn
	 *            the nodeWwn to set
	 */
	public void setNodeWwn(String nodeWwn) {
		this.nodeWwn = nodeWwn;
	}

	/**
	 * Gets the remote port wwn.
	 * 
	 * @return the remotePwwn
	 */
	public String getRemotePortWwn() {
		return remotePortWwn;
	}

	/**
	 * Sets the remote port wwn.
	 * 
	 * @param remotePwwn
	 *            the remotePwwn to set
	 */
	public void setRemotePortWwn(String remotePwwn) {
		// remotePortWwn is part of hashCode. Changing it after insertion into a hash set makes the
		// entry unreachable.
		this.remotePortWwn = remotePwwn;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the vendor.
	 * 
	 * @return the vendor
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 * Sets the vendor.
	 * 
	 * @param vendor
	 *            the vendor to set
	 */
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/**
	 * Gets the fc ID.
	 * 
	 * @return the fcID
	 */
	public String getFcID() {
		return fcID;
	}

	/**
	 * Sets the fc ID.
	 * 
	 * @param fcID
	 *            the fcID to set
	 */
	public void setFcID(String fcID) {
		this.fcID = fcID;
	}

	/**
	 * Gets the checks if is target.
	 * 
	 * @return the isTarget
	 */
	public int getIsTarget() {
		return isTarget;
	}

	/**
	 * Sets the checks if is target.
	 * 
	 * @param isTarget
	 *            the isTarget to set
	 */
	public void setIsTarget(int isTarget) {
		this.isTarget = isTarget;
	}

	/**
	 * Gets the target.
	 * 
	 * @return the target
	 */
	public int getTarget() {
		// Reads the same isTarget field as getIsTarget. The two accessor pairs are aliases.
		return isTarget;
	}

	/**
	 * Sets the target.
	 * 
	 * @param target
	 *            the target to set
	 */
	public void setTarget(int target) {
		// Writes isTarget, so a call here overwrites any value set through setIsTarget, and the
		// reverse.
		this.isTarget = target;
	}

	/**
	 * Gets the qos priority.
	 * 
	 * @return the qosPriority
	 */
	public String getQosPriority() {
		return qosPriority;
	}

	/**
	 * Sets the qos priority.
	 * 
	 * @param qosPriority
	 *            Qos Priority to set
	 */
	public void setQosPriority(String qosPriority) {
		this.qosPriority = qosPriority;
	}

	/**
	 * Gets the qos flow id.
	 * 
	 * @return the qosFlowId
	 */
	public String getQosFlowId() {
		return qosFlowId;
	}

	/**
	 * Sets the qos flow id.
	 * 
	 * @param qosFlowId
	 *            Qos flow id to set
	 */
	public void setQosFlowId(String qosFlowId) {
		this.qosFlowId = qosFlowId;
	}

	/**
	 * Gets the current speed.
	 * 
	 * @return the currentSpeed
	 */
	public String getCurrentSpeed() {
		return currentSpeed;
	}

	/**
	 * Sets the current speed.
	 * 
	 * @param currentSpeed
	 *            CurrentSpeed to set
	 */
	public void setCurrentSpeed(String currentSpeed) {
		this.currentSpeed = currentSpeed;
	}

	/**
	 * Gets trl enforced
	 * 
	 * @return the trl enforced
	 */
	public String getTrlEnforced() {
		return trlEnforced;
	}

	/**
	 * Sets trl enforced
	 * 
	 * @param trlEnforced
	 *            TRL enforced to set
	 */
	public void setTrlEnforced(String trlEnforced) {
		this.trlEnforced = trlEnforced;
	}

	/**
	 * Gets the bus.
	 * 
	 * @return the bus
	 */
	public String getBus() {
		return bus;
	}

	/**
	 * Sets the bus.
	 * 
	 * @param bus the new bus
	 */
	public void setBus(String bus) {
		this.bus = bus;
	}
	
	/**
     * Hash code built from the remote port wwn, product id, node wwn,
     * target id, type and vendor.
     * 
     * @return hash code of the object
     */
    @Override
    public int hashCode() {
        // HashCodeBuilder needs both constants to be odd; an even value makes the constructor
        // throw IllegalArgumentException. Only six identifying fields are hashed, and because
        // equals compares all fields, equal objects still share a hash.
        return new HashCodeBuilder(15, 27).append(remotePortWwn)
                .append(productId).append(nodeWwn)
                .append(targetID).append(type)
                .append(vendor).toHashCode();

    }

    /**
     * Equals.
     * 
     * @param obj the obj
     * @return true, if successful
     */
    @Override
    public boolean equals(Object obj) {
        // Compares every field by reflection, including state, speed and QoS values that are not
        // part of hashCode. Two targets with the same identifying fields but a different state are
        // unequal yet hash the same.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Compare to.
     * 
     * @param o the o
     * @return the int
     */
    public int compareTo(Object o) {
        // Reflection ordering over all fields. Throws NullPointerException on null and
        // ClassCastException for another class. Comparable is not implemented.
        return CompareToBuilder.reflectionCompare(this, o);
    }
}
