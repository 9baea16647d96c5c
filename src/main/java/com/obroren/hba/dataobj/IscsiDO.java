package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * IscsiDO.
 */
public class IscsiDO extends GenericToStringBuilder implements Serializable {

	/** Default SerialVersionID. */
	private static final long serialVersionUID = 1L;

	/** iSCSI Boot enabled/disabled flag. */
	private boolean iscsiBootEnabled;

	/** Initiator Mode. */
	private int initiatorMode;

	/** Initiator Manual Data. */
	private IscsiInitiatorManualDO iscsiInitiatorManualData;

	/** Target Mode. */
	private int targetMode;

	/** Target Manual Data. */
	private IscsiTargetManualDO iscsiTargetManualData;

	/** isnsParameter. */
	private int  isnsParameter;

	/** Server IP Address. */
	private String isnsServerIPAddress;

	/** Boot Up Delay. */
	private int bootUpDelay;

	/**
	 * @return the iscsiBootEnabled
	 */
	public boolean isIscsiBootEnabled() {
		return iscsiBootEnabled;
	}

	/**
	 * @param iscsiBootEnabled the iscsiBootEnabled to set
	 */
	public void setIscsiBootEnabled(boolean iscsiBootEnabled) {
		// The flag defaults to false, so a new object reports boot as disabled until this is set.
		this.iscsiBootEnabled = iscsiBootEnabled;
	}

	/**
	 * @return the initiatorMode
	 */
	public int getInitiatorMode() {
		return initiatorMode;
	}

	/**
	 * @param initiatorMode the initiatorMode to set
	 */
	public void setInitiatorMode(int initiatorMode) {
		// The mode is stored unchecked, and the default is 0 until set.
		this.initiatorMode = initiatorMode;
	}

	/**
	 * @return the iscsiInitiatorManualData
	 */
	public IscsiInitiatorManualDO getIscsiInitiatorManualData() {
		// This may return null, since no initiator data object is created by default.
		return iscsiInitiatorManualData;
	}

	/**
	 * @param iscsiInitiatorManualData the iscsiInitiatorManualData to set
	 */
	public void setIscsiInitiatorManualData(
			IscsiInitiatorManualDO iscsiInitiatorManualData) {
		this.iscsiInitiatorManualData = iscsiInitiatorManualData;
	}

	/**
	 * @return the targetMode
	 */
	public int getTargetMode() {
		return targetMode;
	}

	/**
	 * @param targetMode the targetMode to set
	 */
	public void setTargetMode(int targetMode) {
		this.targetMode = targetMode;
	}

	/**
	 * @return the iscsiTargetManualData
	 */
	public IscsiTargetManualDO getIscsiTargetManualData() {
		// This may return null, since no target data object is created by default.
		return iscsiTargetManualData;
	}

	/**
	 * @param iscsiTargetManualData the iscsiTargetManualData to set
	 */
	public void setIscsiTargetManualData(
			IscsiTargetManualDO iscsiTargetManualData) {
		this.iscsiTargetManualData = iscsiTargetManualData;
	}

	/**
	 * @return the isnsParameter
	 */
	public int getIsnsParameter() {
		return isnsParameter;
	}

	/**
	 * @param isnsParameter the isnsParameter to set
	 */
	public void setIsnsParameter(int  isnsParameter) {
		this.isnsParameter =  isnsParameter;
	}

	/**
	 * @return the isnsServerIPAddress
	 */
	public String getIsnsServerIPAddress() {
		// Unlike the initiator getters, this returns null when no address has been set.
		return isnsServerIPAddress;
	}

	/**
	 * @param isnsServerIPAddress the isnsServerIPAddress to set
	 */
	public void setIsnsServerIPAddress(String isnsServerIPAddress) {
		this.isnsServerIPAddress = isnsServerIPAddress;
	}

	/**
	 * @return the bootUpDelay
	 */
	public int getBootUpDelay() {
		return bootUpDelay;
	}

	/**
	 * @param bootUpDelay the bootUpDelay to set
	 */
	public void setBootUpDelay(int bootUpDelay) {
		this.bootUpDelay = bootUpDelay;
	}

}
