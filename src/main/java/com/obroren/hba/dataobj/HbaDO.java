package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * An object representing HBA at the host.
 */
public class HbaDO extends GenericToStringBuilder implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every new instance starts as "FC" unless setCardType overrides it. Callers that never set a
     * type will read "FC".
     */
    private String cardType = "FC";
    /**
     * Defaults to true, unlike hbaStatus, which starts false. The two flags are independent and
     * neither setter touches the other.
     */
    private boolean status = true;
    private String alias;
    private String chipName;
    private String chipRevision;
    private boolean enableTrunking;
    private String hardwarePath;
    private String hardwareVersion;
    private String hbaMAC;
    private boolean hbaStatus;
    private boolean isFirmwareUpgradeable;
    private boolean trunkingSupported;
    private String manufacturer;
    private String model;
    private String modelDescription;
    /**
     * An int code whose meaning is set by whoever fills the object. Zero is also the value of an
     * object that was never populated.
     */
    private int powerMode;
    private String productDescr;
    private String serialNumber;
    /**
     * An int code left at zero until set. A zero here cannot be told apart from a field that was
     * never filled in.
     */
    private int tempSensorStatus;
    /**
     * The numeric reading is kept apart from tempSensorValueStr, and the two are never
     * synchronised. A setter updates only its own field.
     */
    private int tempSensorValue;
    private String tempSensorValueStr;
    private int trunkingOperStatus;
    private String wwn;
    /**
     * Zero until set. The unit is whatever the populating code supplies.
     */
    private int maxSpeed;
    private String oem;
    private String partNum;
    private String ecLevel;
    private String fruNum;
    private String oemSerialNum;
    private String edc;
    private String mdc;
    private String misc;
    private String uuid;
    private String fabricGeography;
    private String location;
    private String mfgId;
    private String pciGeography;
    private String vendData;
    private String extCapability;
    /**
     * Zero until set. Nothing here checks this count against the number of ports held elsewhere.
     */
    private int portCount;
    private String oemInfo;
    private String pw;
    private String fcTrunkMasterPortWwn;
    private String fcTrunkArea;
    /**
     * The setter stores the reference as given, without copying. Later changes made through that
     * reference show up in this object, and in equals and compareTo.
     */
    private TrunkDO trunkData;
    private String junctionTempValueStr;
    private String boardTempSensorStr;
    private String cardMode;
    private String adapterMode;
    private boolean networkPartition;
    private String vendor1Data;
    private String vendor2Data;
    private String vendor3Data;
    private String vendor4Data;
    private String vendor5Data;
    private String vendor6Data;
    private String vendor7Data;

    public TrunkDO getTrunkData() {
        return trunkData;
    }

    /**
     * The reference is stored as passed. Null is accepted and cleared nothing else.
     */
    public void setTrunkData(TrunkDO trunkData) {
        this.trunkData = trunkData;
    }

    /**
     * @return Returns the hbaMAC.
     */
    public String getHbaMAC() {
        return hbaMAC;
    }
    
    
    /**
     * @param macAddr The hbaMAC to set.
     */
    public void setHbaMAC(String macAddr) {
        this.hbaMAC = macAddr;
    }
    
    
    /**
     * @return Returns the hbaStatus.
     */
    public boolean isHbaStatus() {
        return hbaStatus;
    }
    
    
    /**
     * @param hbaStatus The hbaStatus to set.
     */
    public void setHbaStatus(boolean hbaStatus) {
        this.hbaStatus = hbaStatus;
    }

    /**
     * @return Returns the hardwarePath.
     */
    public String getHardwarePath() {
        return hardwarePath;
    }

    /**
     * @param hardwarePath The hardwarePath to set.
     */
    public void setHardwarePath(String hardwarePath) {
        this.hardwarePath = hardwarePath;
    }

    /**
     * @return Returns the alias.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * @param alias The alias to set.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * @return Returns the hardwareVersion.
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    /**
     * @param hardwareVersion The hardwareVersion to set.
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * @return Returns the manufacturer.
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * @param manufacturer The manufacturer to set.
     */
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * @return Returns the model.
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model The model to set.
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return Returns the modelDescription.
     */
    public String getModelDescription() {
        return modelDescription;
    }

    /**
     * @param modelDescription The modelDescription to set.
     */
    public void setModelDescription(String modelDescription) {
        this.modelDescription = modelDescription;
    }

    /**
     * @return Returns the serialNumber.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @param serialNumber The serialNumber to set.
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * @return Returns the status.
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * @param status The status to set.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * @return Returns the wwn.
     */
    public String getWwn() {
        return wwn;
    }

    /**
     * @param wwn The wwn to set.
     */
    public void setWwn(String wwn) {
        this.wwn = wwn;
    }


    /**
     * @return Returns the powerMode.
     */
    public int getPowerMode() {
        return powerMode;
    }


    /**
     * @param powerMode The powerMode to set.
     */
    public void setPowerMode(int powerMode) {
        this.powerMode = powerMode;
    }


    /**
     * @return Returns the tempSensorStatus.
     */
    public int getTempSensorStatus() {
        return tempSensorStatus;
    }


    /**
     * @param tempSensorStatus The tempSensorStatus to set.
     */
    public void setTempSensorStatus(int tempSensorStatus) {
        this.tempSensorStatus = tempSensorStatus;
    }


    /**
     * @return Returns the tempSensorValue.
     */
    public int getTempSensorValue() {
        return tempSensorValue;
    }


    /**
     * @param tempSensorValue The tempSensorValue to set.
     */
    public void setTempSensorValue(int tempSensorValue) {
        this.tempSensorValue = tempSensorValue;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash covers only the identity and hardware fields: wwn, chip name and revision,
        // hardware path and version, MAC, manufacturer, model and serial number. Objects that are
        // equal under the reflective equals below always agree on these fields, so they always
        // hash alike. Any field added here must also be compared by equals, or the contract
        // breaks. The seeds 13 and 29 must stay odd, non-zero numbers for HashCodeBuilder to
        // accept them.
        return new HashCodeBuilder(13, 29).append(wwn).append(
            chipName).append(chipRevision).append(hardwarePath).append(
            hardwareVersion).append(hbaMAC).append(manufacturer).append(
            model).append(serialNumber).toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object obj) {
        // Equality is decided by reflection over every non-static, non-transient field, including
        // superclass fields. That covers volatile readings such as the temperature values, the
        // status flags and the nested trunkData. Two snapshots of the same adapter therefore
        // compare unequal once any reading changes. A null obj, or an object of an unrelated
        // class, yields false.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    public int compareTo(final Object o) {
        // Ordering is decided field by field, by reflection, in declaration order. The first field
        // that differs settles the result, so the order of the declarations above is part of the
        // sort order. A null argument or an object of an unrelated class makes CompareToBuilder
        // throw instead of returning a value. trunkData must be comparable whenever it differs
        // between the two objects.
        return CompareToBuilder.reflectionCompare(this, o);
    }

    public String getChipRevision() {
        return chipRevision;
    }

    public void setChipRevision(final String chipRevision) {
        this.chipRevision = chipRevision;
    }

    public String getChipName() {
        return chipName;
    }

    public void setChipName(final String chipName) {
        this.chipName = chipName;
    }

    /**
     * @return Returns the isFirmwareUpgradeable.
     */
    public boolean isFirmwareUpgradeable() {
        return isFirmwareUpgradeable;
    }

    
    /**
     * @param isFirmwareUpgradeable The isFirmwareUpgradeable to set.
     */
    public void setFirmwareUpgradeable(final boolean isFirmwareUpgradeable) {
        this.isFirmwareUpgradeable = isFirmwareUpgradeable;
    }
    
    public int getTrunkingOperStatus() {
        return trunkingOperStatus;
    }
    
    public void setTrunkingOperStatus(int operStatus) {
        this.trunkingOperStatus = operStatus;
    }
    
    public boolean isTrunkingSupported() {
        return trunkingSupported;
    }
    
    public void setTrunkingSupported(boolean trunkingSupported) {
        this.trunkingSupported = trunkingSupported;
    }
    
    public boolean isEnableTrunking() {
        return enableTrunking;
    }
    
    public void setEnableTrunking(boolean enableTrunking) {
        this.enableTrunking = enableTrunking;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(final String cardType) {
        this.cardType = cardType;
    }

	/**
	 * @return Returns the oem.
	 */
	public String getOem() {
		return oem;
	}

	/**
	 * @param oem The oem to set.
	 */
	public void setOem(String oem) {
		this.oem = oem;
	}

	/**
	 * @return Returns the partNum.
	 */
	public String getPartNum() {
		return partNum;
	}

	/**
	 * @param partNum The partNum to set.
	 */
	public void setPartNum(String partNum) {
		this.partNum = partNum;
	}

	/**
	 * @return Returns the ecLevel.
	 */
	public String getEcLevel() {
		return ecLevel;
	}

	/**
	 * @param ecLevel The ecLevel to set.
	 */
	public void setEcLevel(String ecLevel) {
		this.ecLevel = ecLevel;
	}

	/**
	 * @return Returns the fruNum.
	 */
	public String getFruNum() {
		return fruNum;
	}

	/**
	 * @param fruNum The fruNum to set.
	 */
	public void setFruNum(String fruNum) {
		this.fruNum = fruNum;
	}

	/**
	 * @return Returns the oemSerialNum.
	 */
	public String getOemSerialNum() {
		return oemSerialNum;
	}

	/**
	 * @param oemSerialNum The oemSerialNum to set.
	 */
	public void setOemSerialNum(String oemSerialNum) {
		this.oemSerialNum = oemSerialNum;
	}
	
    /**
     * @return Returns the maxSpeed.
     */
    public int getMaxSpeed() {
        return maxSpeed;
    }
    /**
     * @param maxSpeed The maxSpeed to set.
     */
    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }
	
	/**
	 * @return Returns the portCount.
	 */
	public int getPortCount() {
		return portCount;
	}
	/**
	 * @param portCount The portCount to set.
	 */
	public void setPortCount(int portCount) {
		this.portCount = portCount;
	}
	
	/**
	 * @return Returns the productDescr.
	 */
	public String getProductDescr() {
		return productDescr;
	}
	/**
	 * @param productDescr The productDescr to set.
	 */
	public void setProductDescr(String productDescr) {
		this.productDescr = productDescr;
	}

	/**
	 * @return Returns the edc.
	 */
	public String getEdc() {
		return edc;
	}

	/**
	 * @return Returns the mdc.
	 */
	public String getMdc() {
		return mdc;
	}

	/**
	 * @return Returns the misc.
	 */
	public String getMisc() {
		return misc;
	}

	/**
	 * @param edc The edc to set.
	 */
	public void setEdc(String edc) {
		this.edc = edc;
	}

	/**
	 * @param mdc The mdc to set.
	 */
	public void setMdc(String mdc) {
		this.mdc = mdc;
	}

	/**
	 * @param misc The misc to set.
	 */
	public void setMisc(String misc) {
		this.misc = misc;
	}

	/**
	 * @return Returns the fabricGeography.
	 */
	public String getFabricGeography() {
		return fabricGeography;
	}

	/**
	 * @param fabricGeography The fabricGeography to set.
	 */
	public void setFabricGeography(String fabricGeography) {
		this.fabricGeography = fabricGeography;
	}

	/**
	 * @return Returns the location.
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location The location to set.
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return Returns the mfgId.
	 */
	public String getMfgId() {
		return mfgId;
	}

	/**
	 * @param mfgId The mfgId to set.
	 */
	public void setMfgId(String mfgId) {
		this.mfgId = mfgId;
	}

	/**
	 * @return Returns the pciGeography.
	 */
	public String getPciGeography() {
		return pciGeography;
	}

	/**
	 * @param pciGeography The pciGeography to set.
	 */
	public void setPciGeography(String pciGeography) {
		this.pciGeography = pciGeography;
	}

	/**
	 * @return Returns the vendData.
	 */
	public String getVendData() {
		return vendData;
	}

	/**
	 * @param vendData The vendData to set.
	 */
	public void setVendData(String vendData) {
		this.vendData = vendData;
	}
	
	public String getExtCapability() {
		return extCapability;
	}
	
	public void setExtCapability(String extCapability) {
		this.extCapability = extCapability;
	}

    /**
     * @return Returns the oemInfo.
     */
    public String getOemInfo() {
        return oemInfo;
    }

    /**
     * @param oemInfo The oemInfo to set.
     */
    public void setOemInfo(String oemInfo) {
        this.oemInfo = oemInfo;
    }

    /**
     * @return Returns the pw.
     */
    public String getPw() {
        return pw;
    }

    /**
     * @param pw The pw to set.
     */
    public void setPw(String pw) {
        this.pw = pw;
    }

    /**
     * @return Returns the tempSensorValueStr.
     */
    public String getTempSensorValueStr() {
        return tempSensorValueStr;
    }

    /**
     * @param tempSensorValueStr The tempSensorValueStr to set.
     */
    public void setTempSensorValueStr(String tempSensorValueStr) {
        this.tempSensorValueStr = tempSensorValueStr;
    }

    /**
     * @return Returns the fcTrunkMasterPortWwn.
     */
    public String getFcTrunkMasterPortWwn() {
        return fcTrunkMasterPortWwn;
    }

    /**
     * @param fcTrunkMasterPortWwn The fcTrunkMasterPortWwn to set.
     */
    public void setFcTrunkMasterPortWwn(String fcTrunkMasterPortWwn) {
        this.fcTrunkMasterPortWwn = fcTrunkMasterPortWwn;
    }

    /**
     * @return Returns the fcTrunkArea.
     */
    public String getFcTrunkArea() {
        return fcTrunkArea;
    }

    /**
     * @param fcTrunkArea The fcTrunkArea to set.
     */
    public void setFcTrunkArea(String fcTrunkArea) {
        this.fcTrunkArea = fcTrunkArea;
    }
    
    /**
     * @return Returns the junctionTempValue String.
     */
    public String getJunctionTempValueStr() {
        return junctionTempValueStr;
    }
    
    /**
     * @param junctionTempValueStr The junctionTempValue String to set.
     */
    public void setJunctionTempValueStr(String junctionTempValueStr) {
        this.junctionTempValueStr = junctionTempValueStr;
    }
    

    /**
     * @return Returns the boardTempSensorStr String.
     */
    public String getBoardTempSensorStr() {
        return boardTempSensorStr;
    }

    
    /**
     * @param boardTempSensorStr - The boardTempSensorStr to set.
     */
    public void setBoardTempSensorStr(String boardTempSensorStr) {
        this.boardTempSensorStr = boardTempSensorStr;
    }
    
    

    /**
     * @return Returns the cardMode.
     */
    public String getCardMode() {
        return cardMode;
    }

    
    /**
     * @param cardMode - The cardMode to set.
     */
    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    
    /**
     * @return Returns the adapterMode.
     */
    public String getAdapterMode() {
        return adapterMode;
    }

    
    /**
     * @param adapterMode - The adapterMode to set.
     */
    public void setAdapterMode(String adapterMode) {
        this.adapterMode = adapterMode;
    }

    
    /**
     * @return Returns the networkPartition.
     */
    public boolean isNetworkPartition() {
        return networkPartition;
    }

    
    /**
     * @param networkPartition - The networkPartition to set.
     */
    public void setNetworkPartition(boolean networkPartition) {
        this.networkPartition = networkPartition;
    }

    
    /**
     * @return Returns the vendor1Data.
     */
    public String getVendor1Data() {
        return vendor1Data;
    }

    
    /**
     * @param vendor1Data - The vendor1Data to set.
     */
    public void setVendor1Data(String vendor1Data) {
        this.vendor1Data = vendor1Data;
    }

    
    /**
     * @return Returns the vendor2Data.
     */
    public String getVendor2Data() {
        return vendor2Data;
    }

    
    /**
     * @param vendor2Data - The vendor2Data to set.
     */
    public void setVendor2Data(String vendor2Data) {
        this.vendor2Data = vendor2Data;
    }

    
    /**
     * @return Returns the vendor3Data.
     */
    public String getVendor3Data() {
        return vendor3Data;
    }

    
    /**
     * @param vendor3Data - The vendor3Data to set.
     */
    public void setVendor3Data(String vendor3Data) {
        this.vendor3Data = vendor3Data;
    }

    
    /**
     * @return Returns the vendor4Data.
     */
    public String getVendor4Data() {
        return vendor4Data;
    }

    
    /**
     * @param vendor4Data - The vendor4Data to set.
     */
    public void setVendor4Data(String vendor4Data) {
        this.vendor4Data = vendor4Data;
    }

    
    /**
     * @return Returns the vendor5Data.
     */
    public String getVendor5Data() {
        return vendor5Data;
    }

    
    /**
     * @param vendor5Data - The vendor5Data to set.
     */
    public void setVendor5Data(String vendor5Data) {
        this.vendor5Data = vendor5Data;
    }

    
    /**
     * @return Returns the vendor6Data.
     */
    public String getVendor6Data() {
        return vendor6Data;
    }

    
    /**
     * @param vendor6Data - The vendor6Data to set.
     */
    public void setVendor6Data(String vendor6Data) {
        this.vendor6Data = vendor6Data;
    }

    
    /**
     * @return Returns the vendor7Data.
     */
    public String getVendor7Data() {
        return vendor7Data;
    }

    
    /**
     * @param vendor7Data - The vendor7Data to set.
     */
    public void setVendor7Data(String vendor7Data) {
        this.vendor7Data = vendor7Data;
    }

    
    /**
     * @return Returns the uuid.
     */
    public String getUuid() {
        return uuid;
    }

    
    /**
     * @param uuid - The uuid to set.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
