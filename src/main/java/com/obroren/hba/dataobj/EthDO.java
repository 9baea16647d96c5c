package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Ethernet Device Data Object
 * Holds  ethernet device data
 * members are below.
 */
public class EthDO extends GenericToStringBuilder implements Serializable{

	/**
	 * Serial version id for Serializable
	 */
	private static final long serialVersionUID = 1L;

	/* member variables */
	/**
     * Ethernet device name
     */
	private String ethDev;

	/**
     * Ethernet logger level
     */
    private int ethLogLevel;

    /**
     * Ethernet interface type
     */
	private String ifType;

	/**
     * Ethernet device mac address
     */
	private String macAddress;

	/**
     * Ethernet device status
     */
	private String status;

	/**
     * Ethernet device beacon state ON/OFF
     */
	private boolean beaconState;

	
	/**
	 * Ethernet device ioc id
	 */
	private int iocId;

	/**
	 * Ethernet device hardware path.
	 */
	private String hardwarePath;

	/**
	 * Ethernet device current mac address
	 */
	private String currMacAddress;
	
	/**
	 * Ethernet Factory MAC address.
	 */
	private String ethFactoryMacAddress;
	
	/**
	 * Min Bandwidth.
	 */
	private int minBandwidth;
	
	/**
	 * Max Bandwidth.
	 */
	private int maxBandwidth;
	
	/**
	 * Maximum MTU Size
	 */
	private int mtu;
	
	/**
	 * Default network priority
	 */
	private int defaultNwPriority;
	
	/**
	 * Total Number of transmit functions
	 */
	private int totalTxFunctions;
	
	/**
	 * Total Number of receive functions
	 */
	private int totalRxFunctions;
	
	/**
	 * TX IPv4 Checksum Enable/Disable
	 */
	private String txIPv4HeaderChecksum;
	
	/**
	 * TX TCP Checksum Enable/Disable
	 */
	private String txTCPChecksum;
	
	/**
	 * TX UDP Checksum Enable/Disable
	 */
	private String txUDPChecksum;
	
	/**
	 * Large Segment Offload
	 */
	private String lso;
	
	/**
	 * RX IPv4 Checksum Enable/Disable
	 */
	private String rxIPv4HeaderChecksum;
	
	/**
	 * RX TCP Checksum Enable/Disable
	 */
	private String rxTCPChecksum;
	
	/**
	 * RX UDP Checksum Enable/Disable
	 */
	private String rxUDPChecksum;

	/**
	 * Pxe Object setup
	 */
	private PxeDO pxeData;

	/**
	 * PCI Function Data Object
	 */
	private PcifnDO pcifnData;
	
	/**
     * Cna boot option
     */
	private int bootOption;
	
	/**
	 * ISCSI data object
	 */
	private IscsiDO iscsiData;
	
	/**
	 * pci function Enable/disable 
	 */
	private boolean pcifnEnable;
	
	 /**
     * Constructor
     */
    public EthDO() {
    }

	/**
     * Compute hashcode
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Uses only hardwarePath, ethFactoryMacAddress and ethDev. equals compares every field, so
        // equal objects always agree on these three and the hash stays consistent. Objects that
        // differ only in other fields collide. The fixed seeds 15 and 17 must stay odd, as
        // HashCodeBuilder requires.
        return new HashCodeBuilder(15, 17)
        .append(hardwarePath)
        .append(ethFactoryMacAddress)
        .append(ethDev)
        .toHashCode();
    }

    /**
     * equals
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Reflection equality covers all fields, including the nested pxeData, pcifnData and
        // iscsiData, which are compared with their own equals. Changing any setter value after
        // insertion into a hash-based collection breaks lookups only when one of the three hashed
        // fields changes.
        return EqualsBuilder.reflectionEquals(this,obj);
    }

    /**
     * compareTo
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object obj) {
        // Compares fields in declaration order, starting with ethDev. It throws for null or for an
        // object of another class. Nested data objects are compared by reflection too, so they
        // must be the same class pair.
        return CompareToBuilder.reflectionCompare(this, obj);
    }

	/**
     * @return the ethLogLevel
     */
    public int getEthLogLevel() {
        return ethLogLevel;
    }

    /**
     * @return the ethDev
     */
	public String getEthDev() {
		return ethDev;
	}

	/**
     * @return the ifType
     */
	public String getIfType() {
		return ifType;
	}
	/**
     * @return the macAddress
     */
	public String getMacAddress() {
		return macAddress;
	}

	/**
     * @return the status
     */
	public String getStatus() {
		return status;
	}

	
	/**
     * @return the beacon state on/off
     */
	public boolean isBeaconState() {
		return beaconState;
	}

	/**
     * @param beaconState beacon state on/off
     */
	public void setBeaconState(boolean beaconState) {
		this.beaconState = beaconState;
	}

	/**
     * @param ethLogLevel the ethLogLevel to set
     */
    public void setEthLogLevel(int ethLogLevel) {
        this.ethLogLevel = ethLogLevel;
    }
    /**
     * @param ethDev the ethDev to set
     */
	public void setEthDev(String ethDev) {
		this.ethDev = ethDev;
	}

	/**
     * @param ifType the ifType to set
     */
	public void setIfType(String ifType) {
		this.ifType = ifType;
	}

	/**
     * @param macAddress the macAddress to set
     */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
     * @param status the status to set
     */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
     * @return the iocId
     */
	public int getIocId() {
		return iocId;
	}

	/**
     * @param iocId the iocId to set
     */
	public void setIocId(int iocId) {
		this.iocId = iocId;
	}

	/**
     * @return the hardwarePath
     */
	public String getHardwarePath() {
		return hardwarePath;
	}

	/**
     * @param hardwarePath the hardwarePath to set
     */
	public void setHardwarePath(String hardwarePath) {
		this.hardwarePath = hardwarePath;
	}

	/**
     * @return the currMacAddress
     */
	public String getCurrMacAddress() {
		return currMacAddress;
	}

	/**
     * @param currMacAddress the currMacAddress to set
     */
	public void setCurrMacAddress(String currMacAddress) {
		this.currMacAddress = currMacAddress;
	}

	/**
     * @return the ethFactoryMacAddress
     */
	public String getEthFactoryMacAddress() {
		return ethFactoryMacAddress;
	}

	/**
     * @param ethFactoryMacAddress the ethFactoryMacAddress to set
     */
	public void setEthFactoryMacAddress(String ethFactoryMacAddress) {
		this.ethFactoryMacAddress = ethFactoryMacAddress;
	}

	/**
     * @return the pxeData
     */
	public PxeDO getPxeData() {
		return pxeData;
	}

	/**
     * @param pxeData the pxeData to set
     */
	public void setPxeData(PxeDO pxeData) {
		this.pxeData = pxeData;
	}

	/**
     * @return the pcifnData
     */
	public PcifnDO getPcifnData() {
		// Returns the nested object itself, so changes made through it also change this EthDO's
		// equality.
		return pcifnData;
	}

	/**
     * @param pcifnData the pcifnData to set
     */
	public void setPcifnData(PcifnDO pcifnData) {
		this.pcifnData = pcifnData;
	}

	public int getMtu() {
		return mtu;
	}

	/**
	 * The value is stored unchecked, so zero or negative values pass through.
	 */
	public void setMtu(int mtu) {
		this.mtu = mtu;
	}

	public int getDefaultNwPriority() {
		return defaultNwPriority;
	}

	public void setDefaultNwPriority(int defaultNwPriority) {
		this.defaultNwPriority = defaultNwPriority;
	}

	public int getTotalTxFunctions() {
		return totalTxFunctions;
	}

	public void setTotalTxFunctions(int totalTxFunctions) {
		this.totalTxFunctions = totalTxFunctions;
	}

	public int getTotalRxFunctions() {
		return totalRxFunctions;
	}

	public void setTotalRxFunctions(int totalRxFunctions) {
		this.totalRxFunctions = totalRxFunctions;
	}

	/**
	 * The checksum and offload settings are free text, not booleans, so compare them as the
	 * producer writes them.
	 */
	public String getTxIPv4HeaderChecksum() {
		return txIPv4HeaderChecksum;
	}

	public void setTxIPv4HeaderChecksum(String txIPv4HeaderChecksum) {
		this.txIPv4HeaderChecksum = txIPv4HeaderChecksum;
	}

	public String getTxTCPChecksum() {
		return txTCPChecksum;
	}

	public void setTxTCPChecksum(String txTCPChecksum) {
		this.txTCPChecksum = txTCPChecksum;
	}

	public String getTxUDPChecksum() {
		return txUDPChecksum;
	}

	public void setTxUDPChecksum(String txUDPChecksum) {
		this.txUDPChecksum = txUDPChecksum;
	}

	public String getLso() {
		return lso;
	}

	public void setLso(String lso) {
		this.lso = lso;
	}

	public String getRxIPv4HeaderChecksum() {
		return rxIPv4HeaderChecksum;
	}

	public void setRxIPv4HeaderChecksum(String rxIPv4HeaderChecksum) {
		this.rxIPv4HeaderChecksum = rxIPv4HeaderChecksum;
	}

	public String getRxTCPChecksum() {
		return rxTCPChecksum;
	}

	public void setRxTCPChecksum(String rxTCPChecksum) {
		this.rxTCPChecksum = rxTCPChecksum;
	}

	public String getRxUDPChecksum() {
		return rxUDPChecksum;
	}

	public void setRxUDPChecksum(String rxUDPChecksum) {
		this.rxUDPChecksum = rxUDPChecksum;
	}

	public int getBootOption() {
		return bootOption;
	}

	/**
	 * Stores whatever int is given. No range of boot option values is checked here.
	 */
	public void setBootOption(int defaultBootOption) {
		this.bootOption = defaultBootOption;
	}

	public IscsiDO getIscsiData() {
		return iscsiData;
	}

	public void setIscsiData(IscsiDO iscsiData) {
		this.iscsiData = iscsiData;
	}

	public int getMinBandwidth() {
		return minBandwidth;
	}

	/**
	 * The min and max bandwidth are set independently. Nothing here enforces that min does not
	 * exceed max.
	 */
	public void setMinBandwidth(int minBandwidth) {
		this.minBandwidth = minBandwidth;
	}

	public int getMaxBandwidth() {
		return maxBandwidth;
	}

	public void setMaxBandwidth(int maxBandwidth) {
		this.maxBandwidth = maxBandwidth;
	}

	public boolean isPcifnEnable() {
		return pcifnEnable;
	}

	/**
	 * This flag is independent of pcifnData. Setting one does not update the other.
	 */
	public void setPcifnEnable(boolean pcifnEnable) {
		this.pcifnEnable = pcifnEnable;
	}
}
