package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.net.InetAddress;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object representing Host at the HBA interface.
 */
public class HostDO extends GenericToStringBuilder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String agentVersion;

    private String hostName;

    private String agentRelease;

    private String ipAddress;

    private String osType;

    private String osVersion;

    private String osArchitecture;

    private String osPatchLevel;

    private String hostModel;

    private String hostManufacturer;

    private boolean enablePersistentBinding;

    private int queueDepth;

    private String osMajorVersion;
    
    private String osBaseRelease;
    
    private String cpbaVersion;


    /**
     * Default constructor.
     */
    public HostDO() {
        super();
    }


    /**
     * Alternate constructor.
     * 
     * @param ipAddress
     *            IP Address of Host.
     */
    public HostDO(final String ipAddress) {
        // Only the address is set. hostName stays null until setHostName is called, which would
        // then replace this address.
        super();
        this.ipAddress = ipAddress;
    }


    /**
     * @return Returns the agentRelease.
     */
    public String getAgentRelease() {
        return agentRelease;
    }


    /**
     * @param internalAgentVersion
     *            The internalAgentVersion to set.
     */
    public void setAgentRelease(final String internalAgentVersion) {
        this.agentRelease = internalAgentVersion;
    }


    /**
     * @return Returns the agentVersion.
     */
    public String getAgentVersion() {
        return agentVersion;
    }


    /**
     * @param agentVersion
     *            The agentVersion to set.
     */
    public void setAgentVersion(final String agentVersion) {
        this.agentVersion = agentVersion;
    }


    /**
     * @return Returns the osName.
     */
    public String getOsVersion() {
        return osVersion;
    }


    /**
     * @param osName
     *            The osName to set.
     */
    public void setOsVersion(final String osName) {
        this.osVersion = osName;
    }


    /**
     * @return Returns the osType.
     */
    public String getOsType() {
        return osType;
    }


    /**
     * @param osType
     *            The osType to set.
     */
    public void setOsType(final String osType) {
        this.osType = osType;
    }


    /**
     * @return Returns the hostName.
     */
    public String getHostName() {
        return hostName;
    }


    /**
     * @param hostName
     *            The hostName to set.
     */
    public void setHostName(final String hostName) {
        this.hostName = hostName;
        // The runnable captures the hostName parameter, not the field. The name looked up is
        // always the one passed to this call.
        Thread th = new Thread(new Runnable() {
            public void run() {
                retrieveIPAddress(hostName);
            }
        });
        // run() is called directly, not start(). No new thread is created, and the lookup runs on
        // the calling thread. ipAddress is therefore already resolved, or replaced, before
        // setHostName returns. Setting a host name always overwrites any ipAddress set earlier.
        th.run();
    }


    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash covers only the address and OS fields. Host name, agent versions, model,
        // manufacturer, queue depth and the binding flag are left out. Equal objects still hash
        // alike because equals compares every field. The seeds 25 and 35 must stay odd and
        // non-zero.
        final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(25, 35);
        hashCodeBuilder.append(ipAddress);
        hashCodeBuilder.append(osArchitecture);
        hashCodeBuilder.append(osBaseRelease);
        hashCodeBuilder.append(osMajorVersion);
        hashCodeBuilder.append(osPatchLevel);
        hashCodeBuilder.append(osType);
        hashCodeBuilder.append(osVersion);        
        return hashCodeBuilder.toHashCode();
    }


    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object obj) {
        // Equality compares every non-static, non-transient field by reflection. Hosts that share
        // an address but differ in agent version or queue depth are therefore unequal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }


    public int compareTo(final Object o) {
        // Fields are ordered in declaration order. CompareToBuilder throws on null or on an object
        // of an unrelated class.
        return CompareToBuilder.reflectionCompare(this, o);
    }


    /**
     * @return Returns the ipAddress.
     */
    public String getIpAddress() {
        return ipAddress;
    }


    /**
     * @param ipAddress
     *            The ipAddress to set.
     */
    public void setIpAddress(final String ipAddress) {
        // Setting the address does not update hostName, and a later setHostName overwrites this
        // value.
        this.ipAddress = ipAddress;
    }


    /**
     * @return Returns the osArchitecture.
     */
    public final String getOsArchitecture() {
        return osArchitecture;
    }


    /**
     * @param osArchitecture
     *            The osArchitecture to set.
     */
    public final void setOsArchitecture(final String osArchitecture) {
        this.osArchitecture = osArchitecture;
    }


    /**
     * @return Returns the osPatchLevel.
     */
    public final String getOsPatchLevel() {
        return osPatchLevel;
    }


    /**
     * @param osPatchLevel
     *            The osPatchLevel to set.
     */
    public final void setOsPatchLevel(final String osPatchLevel) {
        this.osPatchLevel = osPatchLevel;
    }


    /**
     * @return Returns the hostModel.
     */
    public String getHostModel() {
        return hostModel;
    }


    /**
     * @param hostModel
     *            The hostModel to set.
     */
    public void setHostModel(final String hostModel) {
        this.hostModel = hostModel;
    }


    /**
     * @return Returns the hostManufacturer.
     */
    public String getHostManufacturer() {
        return hostManufacturer;
    }


    /**
     * @param hostManufacturer
     *            The hostManufacturer to set.
     */
    public void setHostManufacturer(final String hostManufacturer) {
        this.hostManufacturer = hostManufacturer;
    }


    /**
     * @return Returns the enablePersistentBinding.
     */
    public boolean isEnablePersistentBinding() {
        return enablePersistentBinding;
    }


    /**
     * @param enablePersistentBinding
     *            The enablePersistentBinding to set.
     */
    public void setEnablePersistentBinding(final boolean enablePersistentBinding) {
        this.enablePersistentBinding = enablePersistentBinding;
    }


    /**
     * @return the osMajorVersion
     */
    public String getOsMajorVersion() {
        return osMajorVersion;
    }


    /**
     * @return the osBaseRelease
     */
    public String getOsBaseRelease() {
        return osBaseRelease;
    }


    /**
     * @param osMajorVersion the osMajorVersion to set
     */
    public void setOsMajorVersion(String osMajorVersion) {
        this.osMajorVersion = osMajorVersion;
    }


    /**
     * @param osBaseRelease the osBaseRelease to set
     */
    public void setOsBaseRelease(String osBaseRelease) {
        this.osBaseRelease = osBaseRelease;
    }


    /**
     * Host Discovery by system name.
     * 
     * @param name
     *            name to be discovered.
     */
    private synchronized void retrieveIPAddress(String name) {
        try {
            InetAddress addr = InetAddress.getByName(name);
            ipAddress = addr.getHostAddress();
        } catch (Exception e) {
            // The fallback keeps ipAddress non-empty whenever a name was given, but the value may
            // then hold a host name rather than an address.
            ipAddress = name;
        }
    }


    /**
     * @return Returns the queueDepth.
     */
    public int getQueueDepth() {
        return queueDepth;
    }


    /**
     * @param queueDepth
     *            The queueDepth to set.
     */
    public void setQueueDepth(int queueDepth) {
        this.queueDepth = queueDepth;
    }

    
    /**
     * @return Returns the serialVersionUID.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    /**
     * @return Returns the cpbaVersion.
     */
    public String getCpbaVersion() {
        return cpbaVersion;
    }


    /**
     * @param cpbaVersion The cpbaVersion to set.
     */
    public void setCpbaVersion(String cpbaVersion) {
        this.cpbaVersion = cpbaVersion;
    }

}
