package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * This is a data object class represents the smallform factor plugability.
 * 
 */
public class SFPDO extends GenericToStringBuilder implements Serializable {
    
    /**  The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    
    /**  The unsupported SFP. */
    private boolean unsupportedSFP = false;

    /**  The connector type. */
    private String connectorType;
    
    /**  The transceiver. */
    private String transceiver;
    
    /**  The extended ID. */
    private String extendedID;
    
    /**  The vendor name. */
    private String vendorName;
    
    /**  The vendor OUI. */
    private String vendorOUI;
    
    /**  The vendor part. */
    private String vendorPart;
    
    /**  The revision. */
    private String revision;
    
    /**  The serial no. */
    private String serialNo;
    
    /**  The date code. */
    private String dateCode;
    
    /**  The baud rate. */
    private String baudRate;
    
    /**  The Encoding. */
    private String encoding;
    
    /**  The options. */
    private String options;
    
    /**  The wavelength. */
    private String wavelength;
    
    /**  The speed. */
    private String speed;
    
    /**  The media. */
    private String media;
    
    /**  The length 9u1. */
    private String length9u1;
    
    /**  The length 9u2. */
    private String length9u2;
    
    /**  The length 50u. */
    private String length50u;
    
    /**  The length 625u. */
    private String length625u;
    
    /**  The length OM3. */
    private String lengthOM3;
    
    /**  The length cu. */
    private String lengthCu;

	/**  The data time stamp. */
	private String dataTimeStamp;

    /**
     * Checks if is unsupported SFP.
     * 
     * @return true, if is unsupported SFP
     */
    public boolean isUnsupportedSFP() {
        // Starts false, so a fresh instance reports a supported SFP until it is set otherwise.
        return unsupportedSFP;
    }

    /**
     * Sets the unsupported SFP.
     * 
     * @param unsupportedSFP the new unsupported SFP
     */
    public void setUnsupportedSFP(boolean unsupportedSFP) {
        this.unsupportedSFP = unsupportedSFP;
    }

    /**
     * Gets the connector type.
     * 
     * @return the connector type
     */
    public String getConnectorType() {
        return connectorType;
    }

    /**
     * Sets the connector type.
     * 
     * @param connectorType the new connector type
     */
    public void setConnectorType(String connectorType) {
        this.connectorType = connectorType;
    }

    /**
     * Gets the transceiver.
     * 
     * @return the transceiver
     */
    public String getTransceiver() {
        return transceiver;
    }

    /**
     * Sets the transceiver.
     * 
     * @param transceiver the new transceiver
     */
    public void setTransceiver(String transceiver) {
        this.transceiver = transceiver;
    }

    /**
     * Gets the speed.
     * 
     * @return the speed
     */
    public String getSpeed() {
        return speed;
    }

    /**
     * Sets the speed.
     * 
     * @param speed the new speed
     */
    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * Gets the extended ID.
     * 
     * @return the extended ID
     */
    public String getExtendedID() {
        return extendedID;
    }

    /**
     * Sets the extended ID.
     * 
     * @param extendedID the new extended ID
     */
    public void setExtendedID(String extendedID) {
        this.extendedID = extendedID;
    }

    /**
     * Gets the vendor name.
     * 
     * @return the vendor name
     */
    public String getVendorName() {
        return vendorName;
    }

    /**
     * Sets the vendor name.
     * 
     * @param vendorName the new vendor name
     */
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Gets the vendor part.
     * 
     * @return the vendor part
     */
    public String getVendorPart() {
        return vendorPart;
    }

    /**
     * Sets the vendor part.
     * 
     * @param vendorPart the new vendor part
     */
    public void setVendorPart(String vendorPart) {
        this.vendorPart = vendorPart;
    }

    /**
     * Gets the revision.
     * 
     * @return the revision
     */
    public String getRevision() {
        return revision;
    }

    /**
     * Sets the revision.
     * 
     * @param revision the new revision
     */
    public void setRevision(String revision) {
        this.revision = revision;
    }

    /**
     * Gets the serial no.
     * 
     * @return the serial no
     */
    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Sets the serial no.
     * 
     * @param serialNo the new serial no
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Gets the date code.
     * 
     * @return the date code
     */
    public String getDateCode() {
        return dateCode;
    }

    /**
     * Sets the date code.
     * 
     * @param dateCode the new date code
     */
    public void setDateCode(String dateCode) {
        this.dateCode = dateCode;
    }

    /**
     * Gets the encoding.
     * 
     * @return the encoding
     */
    public String getEncoding() {
		// Stored and returned as given, with no validation.
		return encoding;
	}

    /**
     * Sets the encoding.
     * 
     * @param encoding the new encoding
     */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
     * Gets the baud rate.
     * 
     * @return the baud rate
     */
    public String getBaudRate() {
        return baudRate;
    }

    /**
     * Sets the baud rate.
     * 
     * @param baudRate the new baud rate
     */
    public void setBaudRate(String baudRate) {
        // Kept as text alongside the integer brMax and brMin. The three are not checked against
        // each other.
        this.baudRate = baudRate;
    }

    /**
     * Gets the length 9u1.
     * 
     * @return the length 9u1
     */
    public String getLength9u1() {
        return length9u1;
    }

    /**
     * Sets the length9u1.
     * 
     * @param length9u1 the new length9u1
     */
    public void setLength9u1(String length9u1) {
        this.length9u1 = length9u1;
    }

    /**
     * Gets the length 9u2.
     * 
     * @return the length 9u2
     */
    public String getLength9u2() {
        return length9u2;
    }

    /**
     * Sets the length9u2.
     * 
     * @param length9u2 the new length9u2
     */
    public void setLength9u2(String length9u2) {
        this.length9u2 = length9u2;
    }

    /**
     * Gets the length 50u.
     * 
     * @return the length 50u
     */
    public String getLength50u() {
        return length50u;
    }

    /**
     * Sets the length50u.
     * 
     * @param length50u the new length50u
     */
    public void setLength50u(String length50u) {
        this.length50u = length50u;
    }

    /**
     * Gets the length 625u.
     * 
     * @return the length 625u
     */
    public String getLength625u() {
        return length625u;
    }

    /**
     * Sets the length625u.
     * 
     * @param length625u the new length625u
     */
    public void setLength625u(String length625u) {
        this.length625u = length625u;
    }

    /**
     * Gets the length cu.
     * 
     * @return the length cu
     */
    public String getLengthCu() {
        return lengthCu;
    }

    /**
     * Sets the length cu.
     * 
     * @param lengthCu the new length cu
     */
    public void setLengthCu(String lengthCu) {
        this.lengthCu = lengthCu;
    }

    /**
     * Gets the vendor OUI.
     * 
     * @return the vendor OUI
     */
    public String getVendorOUI() {
        return vendorOUI;
    }

    /**
     * Sets the vendor OUI.
     * 
     * @param vendorOUI the new vendor OUI
     */
    public void setVendorOUI(String vendorOUI) {
        this.vendorOUI = vendorOUI;
    }

    /**
     * Gets the wavelength.
     * 
     * @return the wavelength
     */
    public String getWavelength() {
        return wavelength;
    }

    /**
     * Sets the wavelength.
     * 
     * @param wavelength the new wavelength
     */
    public void setWavelength(String wavelength) {
        this.wavelength = wavelength;
    }

    /**
     * Gets the options.
     * 
     * @return the options
     */
    public String getOptions() {
        return options;
    }

    /**
     * Sets the options.
     * 
     * @param options the new options
     */
    public void setOptions(String options) {
        this.options = options;
    }

    /**
     * Declared here, not with the other fields, but it is still part of reflection-based equality,
     * hashing and ordering.
     */
    private int brMax;

    /**
     * Defaults to 0. Nothing here relates it to brMax, so brMin greater than brMax is accepted.
     */
    private int brMin;

    /**
     * Gets the br max.
     * 
     * @return the br max
     */
    public int getBrMax() {
        return brMax;
    }

    /**
     * Sets the br max.
     * 
     * @param brMax the new br max
     */
    public void setBrMax(int brMax) {
        this.brMax = brMax;
    }

    /**
     * Gets the br min.
     * 
     * @return the br min
     */
    public int getBrMin() {
        return brMin;
    }

    /**
     * Sets the br min.
     * 
     * @param brMin the new br min
     */
    public void setBrMin(int brMin) {
        this.brMin = brMin;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes every non-static, non-transient field by reflection, including brMin and brMax
        // declared further down. Mutating any field after insertion into a hash set breaks lookup.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Two SFPs are equal only if all 25 stored values match. Null fields match only null. A
        // null argument or another class gives false.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Not used by sorted collections, since Comparable is not implemented. Throws on null or a
     * class mismatch.
     */
    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }


    
    /**
     * Gets the media.
     * 
     * @return the media
     */
    public String getMedia() {
		return media;
	}

	/**
	 * Sets the media.
	 * 
	 * @param media the new media
	 */
	public void setMedia(String media) {
		this.media = media;
	}

	/**
	 * Gets the data time stamp.
	 * 
	 * @return the data time stamp
	 */
	public String getDataTimeStamp() {
	    // Kept as a string, not a Date. Equality compares it textually.
	    return dataTimeStamp;
	}

	/**
	 * Sets the data time stamp.
	 * 
	 * @param dataTimeStamp the new data time stamp
	 */
	public void setDataTimeStamp(String dataTimeStamp) {
	    this.dataTimeStamp = dataTimeStamp;
	}
	
	/**
     * Gets the length OM3.
     * 
     * @return the length OM3
     */
    public String getLengthOM3() {
        return lengthOM3;
    }

    /**
     * Sets the length OM3.
     * 
     * @param lengthOM3 the new length OM3
     */
    public void setLengthOM3(String lengthOM3) {
        this.lengthOM3 = lengthOM3;
    }

}
