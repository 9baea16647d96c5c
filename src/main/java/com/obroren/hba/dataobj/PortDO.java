/*
 * Holds the configuration and status of one port as plain fields that callers fill through setters
 * and read back through getters; no setter checks or converts its value. Equality, hashing and
 * ordering must stay consistent with each other. equals compares every non-static, non-transient
 * field by reflection, hashCode mixes only six identity fields, and compareTo orders by reflection
 * over all fields. Because equal objects always match on those six fields, equal objects always
 * share a hash code. The only logic beyond storage is getOpsBeaconStatus, which turns a numeric
 * beacon status into a label.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PortDO extends GenericToStringBuilder implements Serializable {
    /**
     * Fixed version for Java serialization; changing it makes previously serialized PortDO
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String              localPortMAC;
    private int                 bootGroup;
    private int                 loggingLevel;
    /**
     * Explicitly false, which is also the boolean default; fields with no initializer start at 0,
     * false or null, so a fresh PortDO reports port number 0, operating speed 0 and null WWNs
     * until its setters run.
     */
    private boolean             bootOverSAN = false;
    /**
     * Unlike the other numeric fields, a caller that never calls setQueueDepth reads 32 rather
     * than 0, and this value takes part in equals and compareTo like any other field.
     */
    private int                 queueDepth = 32;                //default queueDepth should be set to 32
    private boolean             enablePersistentBinding;
    private boolean             rateLimit;
    private boolean             qos;
    private int                 delay;
    private int                 latency;
    private int                 coalesce;
    private int                 trlDefSpeed;
    private int                 bufferCredit;
    private boolean             fabricModeSwitched;
    private boolean             hardAlpaState;
    private boolean             portBIOSState;
    private int                 operatingSpeed;
    private int                 portNumber;
    private boolean             portStatus;
    private int                 iocId;
    /**
     * Numeric type code, kept apart from the String portType below; their setters are independent,
     * so nothing here keeps the two in agreement.
     */
    private int                 type;
    private boolean             failOverState;
    private boolean             efiEnable;
    private int                 efiSpeed;
    private String              hardwarePath;
    private String              activeFC4Types;
    private String              supportedFC4Types;
    private String              supportedClassOfService;
    private String              alias;
    private String              wwn;
    private String              nodeWwn;
    private String              fabricName;
    private String              fcAddress;
    private int                 pathTov;
    private int                 maxFrameSize;
    private String              media;
    private boolean             beaconState;
    private int                 portOpsBeaconStatus;
    private boolean             linkBeaconState;
    private int                 linkOpsBeaconStatus;
    private int                 connectionType;
    private String              portType;
    private int                 hardAlpaNumber;
    private String              receiveBufferCredit;
    private String              transmitBufferCredit;
    /**
     * Nested objects such as this take part in equals through their own equals method and in
     * compareTo through their Comparable implementation; serializing a PortDO also serializes
     * every non-null nested object, so each one's class must be Serializable.
     */
    private BootOverSanDO       bootOverSanData;
    private boolean             vfModeEnabled;
    private int                 optState;
    private int                 configuredSpeed;
    private String              factoryPortWwn;
    private String              factoryNodeWwn;
    /**
     * Starts as an empty array rather than null, so callers can loop over the speeds of a fresh
     * instance without a null check; the setter can still store null. Reflective equals compares
     * this array element by element, not by reference.
     */
    private int[]               supportedPortSpeeds = new int[0];
    private int                 configuredTopology;
    private boolean             preBootDisabled;
    private boolean             portLogEnabled;
    private QosDO               qosOperParam;
    private QosConfiguredDO     qosConfigParam;
    private IPoFcDO             ipofcData;
    private boolean             profileOn;
    private boolean             dPortEnabled;
    private String              dPortState;
    private String              portMode;
    private int                 noOfPhysicalFunctions;
    private String              wwnSource;
    private boolean             faAddressStatus;
    private boolean             fcCreditRecovery;
    /**
     * Same empty-array start as supportedPortSpeeds; when two ports are compared, each LunMaskDO
     * element is checked with its own equals.
     */
    private LunMaskDO[]         lunMaskData         = new LunMaskDO[0];
    private boolean             lunMaskStatus;
    private String              bbCreditRecoveryStatus;
    private int                 configuredBbScnCount; 
    private int                 negotiatedBbScnCount;
    private String              fecState;
    
    public int getIocId() {
        return iocId;
    }

    public void setIocId(int iocId) {
        this.iocId = iocId;
    }

    public String getLocalPortMAC() {
        return localPortMAC;
    }

    public void setLocalPortMAC(String localPortMAC) {
        this.localPortMAC = localPortMAC;
    }

    public int getPathTov() {
        return pathTov;
    }

    public void setPathTov(int pathTOV) {
        this.pathTov = pathTOV;
    }

    public String getReceiveBufferCredit() {
        return receiveBufferCredit;
    }

    public void setReceiveBufferCredit(String receiveBufferCredit) {
        this.receiveBufferCredit = receiveBufferCredit;
    }

    public String getTransmitBufferCredit() {
        return transmitBufferCredit;
    }

    public void setTransmitBufferCredit(String transmitBufferCredit) {
        this.transmitBufferCredit = transmitBufferCredit;
    }

    public QosDO getQosOperParam() {
        return qosOperParam;
    }

    public void setQosOperParam(QosDO qosOperParam) {
        this.qosOperParam = qosOperParam;
    }

    public BootOverSanDO getBootOverSanData() {
        return bootOverSanData;
    }

    public void setBootOverSanData(BootOverSanDO bootOverSanData) {
        this.bootOverSanData = bootOverSanData;
    }

    public int getConfiguredSpeed() {
        return configuredSpeed;
    }

    public void setConfiguredSpeed(int configuredSpeed) {
        this.configuredSpeed = configuredSpeed;
    }

    public int getConfiguredTopology() {
        return configuredTopology;
    }

    public void setConfiguredTopology(int configuredTopology) {
        this.configuredTopology = configuredTopology;
    }

    public String getHardwarePath() {
        return hardwarePath;
    }

    public void setHardwarePath(String hardwarePath) {
        this.hardwarePath = hardwarePath;
    }

    public String getActiveFC4Types() {
        return activeFC4Types;
    }

    public void setActiveFC4Types(String activeFC4Types) {
        this.activeFC4Types = activeFC4Types;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isBeaconState() {
        return beaconState;
    }

    public void setBeaconState(boolean beaconState) {
        this.beaconState = beaconState;
    }

    public int getPortOpsBeaconStatus() {
        return portOpsBeaconStatus;
    }

    /**
     * Reads no field, so it serves either stored code: pass getPortOpsBeaconStatus() or
     * getLinkOpsBeaconStatus(). Codes 0, 1 and 2 give "On", "Off" and "Failure"; any other value,
     * for example 3 or -1, falls through to "Unknown". Because it takes a parameter, JavaBeans
     * introspection does not treat it as a property getter.
     */
    public String getOpsBeaconStatus(int opsStatus) {
        if(opsStatus == 0)
            return "On";
        else if(opsStatus == 1)
            return "Off";
        else if(opsStatus == 2)
            return "Failure";
        else
            return "Unknown";
    }

    public void setPortOpsBeaconStatus(int portOpsBeaconStatus) {
        this.portOpsBeaconStatus = portOpsBeaconStatus;
    }

    public boolean isLinkBeaconState() {
        return linkBeaconState;
    }

    public void setLinkBeaconState(boolean linkBeaconState) {
        this.linkBeaconState = linkBeaconState;
    }

    public int getLinkOpsBeaconStatus() {
        return linkOpsBeaconStatus;
    }

    public void setLinkOpsBeaconStatus(int linkOpsBeaconStatus) {
        this.linkOpsBeaconStatus = linkOpsBeaconStatus;
    }

    public int getBufferCredit() {
        return bufferCredit;
    }

    public void setBufferCredit(int bufferCredit) {
        this.bufferCredit = bufferCredit;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public String getFcAddress() {
        return fcAddress;
    }

    public void setFcAddress(String fcAddress) {
        this.fcAddress = fcAddress;
    }

    public int getMaxFrameSize() {
        return maxFrameSize;
    }

    public void setMaxFrameSize(int maxFrameSize) {
        this.maxFrameSize = maxFrameSize;
    }

    public int getOperatingSpeed() {
        return operatingSpeed;
    }

    public void setOperatingSpeed(int operatingSpeed) {
        this.operatingSpeed = operatingSpeed;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public boolean isPortStatus() {
        return portStatus;
    }

    public void setPortStatus(boolean portStatus) {
        this.portStatus = portStatus;
    }

    public String getWwn() {
        return wwn;
    }

    public void setWwn(String wwn) {
        this.wwn = wwn;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this port's state and
     * the outcome of equals.
     */
    public int[] getSupportedPortSpeeds() {
        return supportedPortSpeeds;
    }

    /**
     * Stores the caller's array without copying, so later changes the caller makes to it show
     * through here; passing null replaces the empty default with null.
     */
    public void setSupportedPortSpeeds(int[] supportedPortSpeeds) {
        this.supportedPortSpeeds = supportedPortSpeeds;
    }

    public String getFabricName() {
        return fabricName;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    public boolean isVfModeEnabled() {
        return vfModeEnabled;
    }

    public void setVfModeEnabled(boolean vfModeEnabled) {
        this.vfModeEnabled = vfModeEnabled;
    }

    public boolean isFabricModeSwitched() {
        return fabricModeSwitched;
    }

    public void setFabricModeSwitched(boolean fabricModeSwitched) {
        this.fabricModeSwitched = fabricModeSwitched;
    }

    public boolean isHardAlpaState() {
        return hardAlpaState;
    }

    public void setHardAlpaState(boolean hardAlpaState) {
        this.hardAlpaState = hardAlpaState;
    }
    
    public int getHardAlpaNumber() {
        return hardAlpaNumber;
    }

    public void setHardAlpaNumber(int hardAlpaNumber) {
        this.hardAlpaNumber = hardAlpaNumber;
    }
    
    public boolean isPortBIOSState() {
        return portBIOSState;
    }

    public void setPortBIOSState(boolean portBIOSState) {
        this.portBIOSState = portBIOSState;
    }

    public boolean isFailOverState() {
        return failOverState;
    }

    public void setFailOverState(boolean failOverState) {
        this.failOverState = failOverState;
    }

    /**
     * Starts the builder at 11 and multiplies by 23 for each appended value; HashCodeBuilder
     * rejects even or zero constants with IllegalArgumentException, so any replacement pair must
     * be odd. Only wwn, localPortMAC, hardwarePath, portNumber, factoryPortWwn and factoryNodeWwn
     * feed the hash. This stays consistent with the reflective equals because equals compares
     * these fields too. Changing any of the six after the object is put in a HashSet or used as a
     * HashMap key leaves it under the old hash, where lookups no longer find it.
     */
    public int hashCode() {
        return new HashCodeBuilder(11, 23).append(
            wwn).append(localPortMAC).append(hardwarePath).append(portNumber).append(factoryPortWwn).append(factoryNodeWwn).toHashCode();
    }

    /**
     * Compares every non-static, non-transient field of this class and its superclasses. Returns
     * false for null and for an object whose class is unrelated to PortDO's. A newly added field
     * becomes part of equality automatically; a field used in hashCode must never be excluded from
     * it.
     */
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Compares the two objects' fields reflectively until one differs; that field decides the
     * sign, and a null field value sorts before a non-null one. A null argument throws
     * NullPointerException, and an argument that is not a PortDO throws ClassCastException. PortDO
     * does not declare Comparable, so natural-order sorting does not use this method.
     */
    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }

    public boolean isBootOverSAN() {
        return bootOverSAN;
    }

    public void setBootOverSAN(boolean bootOverSAN) {
        this.bootOverSAN = bootOverSAN;
    }

    public boolean isRateLimit() {
        return rateLimit;
    }

    public void setRateLimit(boolean rateLimit) {
        this.rateLimit = rateLimit;
    }

    public boolean isQos() {
        return qos;
    }

    public void setQos(boolean qos) {
        this.qos = qos;
    }

    public int getLoggingLevel() {
        return loggingLevel;
    }

    /**
     * Stores any int as given; no range of logging levels is enforced here.
     */
    public void setLoggingLevel(int logging) {
        this.loggingLevel = logging;
    }

    /**
     * The serialization runtime reads the private field directly; this accessor and
     * getSerialversionuid below only expose the same constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getSupportedFC4Types() {
        return supportedFC4Types;
    }

    public void setSupportedFC4Types(String supportedFC4Types) {
        this.supportedFC4Types = supportedFC4Types;
    }

    public String getSupportedClassOfService() {
        return supportedClassOfService;
    }

    public void setSupportedClassOfService(String supportedClassOfService) {
        this.supportedClassOfService = supportedClassOfService;
    }

    public int getOptState() {
        return optState;
    }

    public void setOptState(int optState) {
        this.optState = optState;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnablePersistentBinding() {
        return enablePersistentBinding;
    }

    public void setEnablePersistentBinding(boolean enablePersistentBinding) {
        this.enablePersistentBinding = enablePersistentBinding;
    }

    public int getBootGroup() {
        return bootGroup;
    }

    public void setBootGroup(int bootGroup) {
        this.bootGroup = bootGroup;
    }

    public String getNodeWwn() {
        return nodeWwn;
    }

    public void setNodeWwn(String nodeWwn) {
        this.nodeWwn = nodeWwn;
    }

    public int getQueueDepth() {
        return queueDepth;
    }

    /**
     * Accepts any int, including 0 or negative values, and replaces the default of 32.
     */
    public void setQueueDepth(int queueDepth) {
        this.queueDepth = queueDepth;
    }

    public int getCoalesce() {
        return coalesce;
    }

    public void setCoalesce(int coalesce) {
        this.coalesce = coalesce;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public int getTrlDefSpeed() {
        return trlDefSpeed;
    }

    public void setTrlDefSpeed(int trlDefSpeed) {
        this.trlDefSpeed = trlDefSpeed;
    }

    public boolean isEfiEnable() {
        return efiEnable;
    }

    public void setEfiEnable(boolean efiEnable) {
        this.efiEnable = efiEnable;
    }

    public int getEfiSpeed() {
        return efiSpeed;
    }

    public void setEfiSpeed(int efiSpeed) {
        this.efiSpeed = efiSpeed;
    }
    
    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getPortType() {
        return portType;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public String getFactoryPortWwn() {
        return factoryPortWwn;
    }

    public void setFactoryPortWwn(String factoryPortWwn) {
        this.factoryPortWwn = factoryPortWwn;
    }

    public String getFactoryNodeWwn() {
        return factoryNodeWwn;
    }

    public void setFactoryNodeWwn(String factoryNodeWwn) {
        this.factoryNodeWwn = factoryNodeWwn;
    }

    public boolean isPreBootDisabled() {
        return preBootDisabled;
    }

    public void setPreBootDisabled(boolean preBootDisabled) {
        this.preBootDisabled = preBootDisabled;
    }

    public boolean isPortLogEnabled() {
        return portLogEnabled;
    }

    public void setPortLogEnabled(boolean portLogEnabled) {
        this.portLogEnabled = portLogEnabled;
    }

    public IPoFcDO getIpofcData() {
        return ipofcData;
    }

    public void setIpofcData(IPoFcDO ipofcData) {
        this.ipofcData = ipofcData;
    }

    public boolean isProfileOn() {
        return profileOn;
    }

    public void setProfileOn(boolean profileOn) {
        this.profileOn = profileOn;
    }

    public String getPortMode() {
        return portMode;
    }

    public void setPortMode(String portMode) {
        this.portMode = portMode;
    }

    public void setNoOfPhysicalFunctions(int noOfPhysicalFunctions) {
        this.noOfPhysicalFunctions = noOfPhysicalFunctions;
    }

    public int getNoOfPhysicalFunctions() {
        return noOfPhysicalFunctions;
    }

    public void setWwnSource(String wwnSource) {
        this.wwnSource = wwnSource;
    }

    public String getWwnSource() {
        return wwnSource;
    }

    public boolean isFaAddressStatus() {
        return faAddressStatus;
    }

    public void setFaAddressStatus(boolean faAddressStatus) {
        this.faAddressStatus = faAddressStatus;
    }

    public boolean isFcCreditRecovery() {
        return fcCreditRecovery;
    }

    public void setFcCreditRecovery(boolean fcCreditRecovery) {
        this.fcCreditRecovery = fcCreditRecovery;
    }
    
    public LunMaskDO[] getLunMaskData() {
        return lunMaskData;
    }

    /**
     * Stores the caller's array as is, with the same sharing and null behaviour as
     * setSupportedPortSpeeds.
     */
    public void setLunMaskData(LunMaskDO[] lunMaskData) {
        this.lunMaskData = lunMaskData;
    }
    
    public boolean isLunMaskStatus() {
        return lunMaskStatus;
    }
    public void setLunMaskStatus(boolean lunMaskStatus) {
        this.lunMaskStatus = lunMaskStatus;
    }
    
    public boolean isdPortEnabled() {
        return dPortEnabled;
    }

    public void setdPortEnabled(boolean dPortEnabled) {
        this.dPortEnabled = dPortEnabled;
    }

    public QosConfiguredDO getQosConfigParam() {
        return qosConfigParam;
    }

    public void setQosConfigParam(QosConfiguredDO qosConfigParam) {
        this.qosConfigParam = qosConfigParam;
    }

    public int getConfiguredBbScnCount() {
        return configuredBbScnCount;
    }

    public String getBbCreditRecoveryStatus() {
        return bbCreditRecoveryStatus;
    }

    public void setBbCreditRecoveryStatus(String bbCreditRecoveryStatus) {
        this.bbCreditRecoveryStatus = bbCreditRecoveryStatus;
    }
    
    public void setConfiguredBbScnCount(int configuredBbScnCount) {
        this.configuredBbScnCount = configuredBbScnCount;
    }

    public int getNegotiatedBbScnCount() {
        return negotiatedBbScnCount;
    }

    public void setNegotiatedBbScnCount(int negotiatedBbScnCount) {
        this.negotiatedBbScnCount = negotiatedBbScnCount;
    }
    /**
     * Returns the same value as getSerialVersionUID; the two names differ only in letter case.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getFecState() {
        return fecState;
    }

    public void setFecState(String fecState) {
        this.fecState = fecState;
    }

    public String getdPortState() {
        return dPortState;
    }

    public void setdPortState(String dPortState) {
        this.dPortState = dPortState;
    }

}
