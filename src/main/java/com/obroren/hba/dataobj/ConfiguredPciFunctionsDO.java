package com.obroren.hba.dataobj;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object for holding configured pci function information
 *
 */
public class ConfiguredPciFunctionsDO 
		implements Serializable {
	
	/**
	 * pci function number
	 */
	private String pciFunction;
	
	/**
	 * Currently configured (active) mac address for the pci function.
	 */
	private String currentMacAddress;
	
	/**
	 * The maximum bandwidth configured for the pci function.
	 */
	private int maxBandwidth;
	
	/**
	 * The minimum bandwidth configured for the pci function.
	 */
	private int minBandwidth;
	
	/**
	 * Type of the pci port (eth/fcoe)
	 */
	private String portType;
	
	/**
	 * port number of the pci function
	 */
	private int portNumber;
	
	/**
	 * Queue pairs for this particular pci function
	 */
	private int qPairs;
	
	/**
	 * Number of MSIX resources supported
	 */
	private int msiXResources;
	
	/**
	 * if set TRUE then option rom is enabled 
	 */
	private boolean optionRomEnabled;
	
	/**
	 * if set TRUE then SRIOV is capable 
	 */
	private boolean sriovCapable;
	
	/**
	 * Maximum number of virtual functions for this pci function
	 */
	private int maxVFs;
	
	/**
	 * Active number of virtual functions for this pci function
	 */
	private int activeVFs;
	
	/**
	 * if set TRUE, the  pcifns are enabled.
	 */
	private boolean pciFunctionEnable;
	
	/**
	 * Default constructor
	 */
	public ConfiguredPciFunctionsDO() {
    }
	
	/**
	 * 
	 * @return pci function number
	 */
	public String getPciFunction() {
		// Returned as stored, so it may be null until the setter is called.
		return pciFunction;
	}
	
	/**
	 * 
	 * @param pciFunction
	 */
	public void setPciFunction(String pciFunction) {
		this.pciFunction = pciFunction;
	}
	
	public String getPortType() {
		return portType;
	}

	public void setPortType(String portType) {
		this.portType = portType;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public int getMsiXResources() {
		return msiXResources;
	}

	public void setMsiXResources(int msiXResources) {
		this.msiXResources = msiXResources;
	}

	public boolean isOptionRomEnabled() {
		return optionRomEnabled;
	}

	public void setOptionRomEnabled(boolean optionRomEnabled) {
		this.optionRomEnabled = optionRomEnabled;
	}

	public int getMaxVFs() {
		return maxVFs;
	}

	public void setMaxVFs(int maxVFs) {
		this.maxVFs = maxVFs;
	}

	public int getActiveVFs() {
		return activeVFs;
	}

	public void setActiveVFs(int activeVFs) {
		this.activeVFs = activeVFs;
	}

	public boolean isSriovCapable() {
		return sriovCapable;
	}

	public void setSriovCapable(boolean sriovCapable) {
		this.sriovCapable = sriovCapable;
	}

	public String getCurrentMacAddress() {
		return currentMacAddress;
	}

	public void setCurrentMacAddress(String currentMacAddress) {
		this.currentMacAddress = currentMacAddress;
	}

	public int getMaxBandwidth() {
		return maxBandwidth;
	}

	public void setMaxBandwidth(int maxBandwidth) {
		this.maxBandwidth = maxBandwidth;
	}

	public int getMinBandwidth() {
		return minBandwidth;
	}

	public void setMinBandwidth(int minBandwidth) {
		this.minBandwidth = minBandwidth;
	}
	
	public boolean isPciFunctionEnable() {
		return pciFunctionEnable;
	}

	public void setPciFunctionEnable(boolean pciFunctionEnable) {
		this.pciFunctionEnable = pciFunctionEnable;
	}
	
	public int getqPairs() {
		return qPairs;
	}

	public void setqPairs(int qPairs) {
		this.qPairs = qPairs;
	}

	/**
	 * Hashes every non-static, non-transient field by reflection, so it stays in step with equals.
	 * Changing any setter value changes the hash, so don't mutate an instance while it is a key in
	 * a hash set or map.
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);	
	}
	
	public boolean equals(Object obj) {		
        return EqualsBuilder.reflectionEquals(this,obj);
    }
	
	/**
	 * Compares fields by reflection in declaration order. A null argument or an object of another
	 * class throws rather than returning a value. The class does not declare Comparable, so sorted
	 * collections won't use this on their own.
	 */
	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}

}
