package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 *IscsiInitiatorManualDO.
 */
public class IscsiInitiatorManualDO extends GenericToStringBuilder implements Serializable {

	/** Default SerialVersionID. */
	private static final long serialVersionUID = 1L;
	
	/** Initiator IP Address. */
	private String initiatorIPAddress;
	
	/** Initiator Net Mask. */
	private String initiatorNetMask;
	
	/** Initiator Gateway. */
	private String initiatorGateWay;
	
	/** Initiator SCSI Qn. */
	private String initiatorScsiQn;

	/** VLAN ID. */
	private int vlanId;

	/**
	 * @return the initiatorIPAddress
	 */
	public String getInitiatorIPAddress() {
		// A missing value is replaced with the empty string and stored in the field, so after the
		// first get the field is no longer null, and that stored value then takes part in
		// serialization and in toString output.
		if(initiatorIPAddress == null) {
			initiatorIPAddress ="";
		}
		return initiatorIPAddress;
	}

	/**
	 * @param initiatorIPAddress the initiatorIPAddress to set
	 */
	public void setInitiatorIPAddress(String initiatorIPAddress) {
		// Passing null here is accepted, and the getter will turn it into "" the next time it is
		// read.
		this.initiatorIPAddress = initiatorIPAddress;
	}

	/**
	 * @return the initiatorNetMask
	 */
	public String getInitiatorNetMask() {
		if(initiatorNetMask == null) {
			initiatorNetMask ="";
		}
		return initiatorNetMask;
	}

	/**
	 * @param initiatorNetMask the initiatorNetMask to set
	 */
	public void setInitiatorNetMask(String initiatorNetMask) {
		this.initiatorNetMask = initiatorNetMask;
	}

	/**
	 * @return the initiatorGateWay
	 */
	public String getInitiatorGateWay() {
		if(initiatorGateWay == null) {
			initiatorGateWay ="";
		}
		return initiatorGateWay;
	}

	/**
	 * @param initiatorGateWay the initiatorGateWay to set
	 */
	public void setInitiatorGateWay(String initiatorGateWay) {
		this.initiatorGateWay = initiatorGateWay;
	}

	/**
	 * @return the initiatorScsiQn
	 */
	public String getInitiatorScsiQn() {
		if(initiatorScsiQn == null) {
			initiatorScsiQn ="";
		}
		return initiatorScsiQn;
	}

	/**
	 * @param initiatorScsiQn the initiatorScsiQn to set
	 */
	public void setInitiatorScsiQn(String initiatorScsiQn) {
		this.initiatorScsiQn = initiatorScsiQn;
	}

	/**
	 * @return the vlanId
	 */
	public int getVlanId() {
		// The VLAN ID defaults to 0 and is stored without any range check.
		return vlanId;
	}

	/**
	 * @param vlanId the vlanId to set
	 */
	public void setVlanId(int vlanId) {
		this.vlanId = vlanId;
	}

}
