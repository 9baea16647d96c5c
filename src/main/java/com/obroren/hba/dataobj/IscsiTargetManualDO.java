package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * 
 * The Class targetManualDO for ISCSI target.
 * 
 */

public class IscsiTargetManualDO extends GenericToStringBuilder implements
		Serializable {

	/** The constant variable SerialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The targetPrimaryIPAddress variable */
	private String targetPrimaryIPAddress;
	/** The targetPrimaryPort variable */
	private int targetPrimaryPort;
	/** The targetPrimaryScsiQn variable */
	private String targetPrimaryScsiQn;
	/** The targetPrimaryLunStr variable */
	private String targetPrimaryLunStr;
	/** The targetPrimaryAuthType variable */
	private String targetPrimaryAuthType;
	/** The targetPrimaryUserName variable */
	private String targetPrimaryUserName;
	/** The targetPrimaryPassword variable */
	private String targetPrimaryPassword;

	/** The targetBackupIPAddress variable */
	private String targetBackupIPAddress;
	/** The targetBackupPort variable */
	private int targetBackupPort;
	/** The targetBackupScsiQn variable */
	private String targetBackupScsiQn;
	/** The targetBackupLunStr variable */
	private String targetBackupLunStr;
	/** The targetBackupAuthType variable */
	private String targetBackupAuthType;
	/** The targetBackupUserName variable */
	private String targetBackupUserName;
	/** The targetBackupPassword variable */
	private String targetBackupPassword;

	/**
	 * Get the Target Primary IP Address
	 * 
	 * @return the targetPrimaryIPAddress
	 */
	public String getTargetPrimaryIPAddress() {
		// A null address is reported as an empty string, so callers never get null from this
		// getter even when the setter was given null.
		if (this.targetPrimaryIPAddress == null) {
			return "";
		}
		return targetPrimaryIPAddress;
	}

	/**
	 * Set the Target Primary IP Address
	 * 
	 * @param targetPrimaryIPAddress
	 *            the targetPrimaryIPAddress to set
	 */
	public void setTargetPrimaryIPAddress(String targetPrimaryIPAddress) {
		this.targetPrimaryIPAddress = targetPrimaryIPAddress;
	}

	/**
	 * Get the Target Primary Port
	 * 
	 * @return the targetPrimaryPort
	 */
	public int getTargetPrimaryPort() {
		// Port is a primitive int, so an unset port reads as 0 rather than null; 0 cannot be told
		// apart from an explicit 0.
		return targetPrimaryPort;
	}

	/**
	 * Set the Target Primary Port
	 * 
	 * @param targetPrimaryPort
	 *            the targetPrimaryPort to set
	 */
	public void setTargetPrimaryPort(int targetPrimaryPort) {
		this.targetPrimaryPort = targetPrimaryPort;
	}

	/**
	 * Get the Target Primary Scsi Name
	 * 
	 * @return the targetPrimaryScsiQn
	 */
	public String getTargetPrimaryScsiQn() {
		// Null is mapped to an empty string here, as for the address, so callers can compare or
		// display the name without a null check.
		if (this.targetPrimaryScsiQn == null) {
			return "";
		}
		return targetPrimaryScsiQn;
	}

	/**
	 * Set the Target Primary Scsi Name
	 * 
	 * @param targetPrimaryScsiQn
	 *            the targetPrimaryScsiQn to set
	 */
	public void setTargetPrimaryScsiQn(String targetPrimaryScsiQn) {
		this.targetPrimaryScsiQn = targetPrimaryScsiQn;
	}

	/**
	 * Get the Target Primary Lun
	 * 
	 * @return the targetPrimaryLunStr
	 */
	public String getTargetPrimaryLunStr() {
		// Unlike the other string getters of this target, the LUN string is returned as stored and
		// may be null.
		return targetPrimaryLunStr;
	}

	/**
	 * Set the Target Primary Lun
	 * 
	 * @param targetPrimaryLunStr
	 *            the targetPrimaryLunStr to set
	 */
	public void setTargetPrimaryLunStr(String targetPrimaryLunStr) {
		this.targetPrimaryLunStr = targetPrimaryLunStr;
	}

	/**
	 * Get the Target Authentication Type
	 * 
	 * @return the targetPrimaryAuthType
	 */
	public String getTargetPrimaryAuthType() {
		// An unset authentication type comes back as an empty string, not null.
		if (this.targetPrimaryAuthType == null) {
			return "";
		}
		return targetPrimaryAuthType;
	}

	/**
	 * Set the Target Authentication Type
	 * 
	 * @param targetPrimaryAuthType
	 *            the targetPrimaryAuthType to set
	 */
	public void setTargetPrimaryAuthType(String targetPrimaryAuthType) {
		this.targetPrimaryAuthType = targetPrimaryAuthType;
	}

	/**
	 * Get the Target User Name
	 * 
	 * @return the targetPrimaryUserName
	 */
	public String getTargetPrimaryUserName() {
		// An unset user name comes back as an empty string, not null.
		if (this.targetPrimaryUserName == null) {
			return "";
		}
		return targetPrimaryUserName;
	}

	/**
	 * Set the Target User Name
	 * 
	 * @param targetPrimaryUserName
	 *            the targetPrimaryUserName to set
	 */
	public void setTargetPrimaryUserName(String targetPrimaryUserName) {
		this.targetPrimaryUserName = targetPrimaryUserName;
	}

	/**
	 * Get the Target Password
	 * 
	 * @return the targetPrimaryPassword
	 */
	public String getTargetPrimaryPassword() {
		// An unset password comes back as an empty string; the stored field itself can still be
		// null.
		if (this.targetPrimaryPassword == null) {
			return "";
		}
		return targetPrimaryPassword;
	}

	/**
	 * Set the Target Password
	 * 
	 * @param targetPrimaryPassword
	 *            the targetPrimaryPassword to set
	 */
	public void setTargetPrimaryPassword(String targetPrimaryPassword) {
		this.targetPrimaryPassword = targetPrimaryPassword;
	}

	/**
	 * Get the Target Backup IP Address
	 * 
	 * @return the targetBackupIPAddress
	 */
	public String getTargetBackupIPAddress() {
		// The backup getters follow the same rule as the primary ones: null strings become empty
		// strings, except the LUN string.
		if (this.targetBackupIPAddress == null) {
			return "";
		}
		return targetBackupIPAddress;
	}

	/**
	 * Set the Target Backup IP Address
	 * 
	 * @param targetBackupIPAddress
	 *            the targetBackupIPAddress to set
	 */
	public void setTargetBackupIPAddress(String targetBackupIPAddress) {
		this.targetBackupIPAddress = targetBackupIPAddress;
	}

	/**
	 * Get the Target Backup Port
	 * 
	 * @return the targetBackupPort
	 */
	public int getTargetBackupPort() {
		// An unset backup port reads as 0, the int default.
		return targetBackupPort;
	}

	/**
	 * Set the Target Backup Port
	 * 
	 * @param targetBackupPort
	 *            the targetBackupPort to set
	 */
	public void setTargetBackupPort(int targetBackupPort) {
		this.targetBackupPort = targetBackupPort;
	}

	/**
	 * Get the Target Backup Scsi Name
	 * 
	 * @return the targetBackupScsiQn
	 */
	public String getTargetBackupScsiQn() {
		if (this.targetBackupScsiQn == null) {
			return "";
		}
		return targetBackupScsiQn;
	}

	/**
	 * Set the Target Backup Scsi Name
	 * 
	 * @param targetBackupScsiQn
	 *            the targetBackupScsiQn to set
	 */
	public void setTargetBackupScsiQn(String targetBackupScsiQn) {
		this.targetBackupScsiQn = targetBackupScsiQn;
	}

	/**
	 * Get the Target Backup Lun
	 * 
	 * @return the targetBackupLunStr
	 */
	public String getTargetBackupLunStr() {
		// The backup LUN string is returned as stored and may be null, matching the primary LUN
		// getter.
		return targetBackupLunStr;
	}

	/**
	 * Set the Target Backup Lun
	 * 
	 * @param targetBackupLunStr
	 *            the targetBackupLunStr to set
	 */
	public void setTargetBackupLunStr(String targetBackupLunStr) {
		this.targetBackupLunStr = targetBackupLunStr;
	}

	/**
	 * Get the Target Backup Authentication Type
	 * 
	 * @return the targetBackupAuthType
	 */
	public String getTargetBackupAuthType() {
		if (this.targetBackupAuthType == null) {
			return "";
		}
		return targetBackupAuthType;
	}

	/**
	 * Set the Target Backup Authentication Type
	 * 
	 * @param targetBackupAuthType
	 *            the targetBackupAuthType to set
	 */
	public void setTargetBackupAuthType(String targetBackupAuthType) {
		this.targetBackupAuthType = targetBackupAuthType;
	}

	/**
	 * Get the Target Backup User Name
	 * 
	 * @return the targetBackupUserName
	 */
	public String getTargetBackupUserName() {
		if (this.targetBackupUserName == null) {
			return "";
		}
		return targetBackupUserName;
	}

	/**
	 * Set the Target Backup User Name
	 * 
	 * @param targetBackupUserName
	 *            the targetBackupUserName to set
	 */
	public void setTargetBackupUserName(String targetBackupUserName) {
		this.targetBackupUserName = targetBackupUserName;
	}

	/**
	 * Get the Target Backup Password
	 * 
	 * @return the targetBackupPassword
	 */
	public String getTargetBackupPassword() {
		// An unset backup password comes back as an empty string, not null.
		if (this.targetBackupPassword == null) {
			return "";
		}
		return targetBackupPassword;
	}

	/**
	 * Set the Target Backup Password
	 * 
	 * @param targetBackupPassword
	 *            the targetBackupPassword to set
	 */
	public void setTargetBackupPassword(String targetBackupPassword) {
		this.targetBackupPassword = targetBackupPassword;
	}

}
