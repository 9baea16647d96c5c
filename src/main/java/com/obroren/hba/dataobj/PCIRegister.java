package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Value object for PCI register data. hashCode, equals and compareTo are built by reflection over
 * every non-static, non-transient field, so adding a field changes equality and ordering at once.
 */
public class PCIRegister extends 
		GenericToStringBuilder 
		implements Serializable {

    private static final long serialVersionUID = 1L;
    private int vendorID;
    private int deviceID;
    /**
     * Held as a String here, while PCIeInfo holds the same name as an int, so values cannot be
     * copied across without conversion.
     */
    private String subSystemID;
    private int subSystemVendorID;
    private int asicRevision;
    
    /**
     * No accessor is shown, so this stays null unless set by reflection, but it still takes part
     * in the reflective equals and hashCode.
     */
    private String linkSpeed;
    
    private int pCILanes;
    
    /**
     * @return Returns the vendorID.
     */
    public int getVendorID() {
        return vendorID;
    }
    /**
     * @param vendorID The vendorID to set.
     */
    public void setVendorID(int vendorID) {
        this.vendorID = vendorID;
    }
    /**
     * @return Returns the deviceID.
     */
    public int getDeviceID() {
        return deviceID;
    }
    /**
     * @param deviceID The deviceID to set.
     */
    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }
    /**
     * @return Returns the subSystemID.
     */
    public String getSubSystemID() {
        return subSystemID;
    }
    /**
     * @param subSystemID The subSystemID to set.
     */
    public void setSubSystemID(String subSystemID) {
        this.subSystemID = subSystemID;
    }
    /**
     * @return Returns the subSystemVendorID.
     */
    public int getSubSystemVendorID() {
        return subSystemVendorID;
    }
    /**
     * @param subSystemVendorID The subSystemVendorID to set.
     */
    public void setSubSystemVendorID(int subSystemVendorID) {
        this.subSystemVendorID = subSystemVendorID;
    }
    /**
     * @return Returns the asicRevision.
     */
    public int getAsicRevision() {
        return asicRevision;
    }
    /**
     * @param asicRevision The asicRevision to set.
     */
    public void setAsicRevision(int asicRevision) {
        this.asicRevision = asicRevision;
    }
    
    public int getPCILanes() {
        return pCILanes;
    }
    public void setPCILanes(int lanes) {
        pCILanes = lanes;
    }

	@Override
	public int hashCode() {
		// Reflective hash over all instance fields; keep it consistent with equals below, and
		// avoid mutating an instance while it is a key in a hash collection.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		// Returns false for null or for an object of an unrelated class; compares every instance
		// field.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	public int compareTo(Object o) {
		// Not the Comparable interface, since the class does not implement it; a non-PCIRegister
		// argument makes the reflective compare throw ClassCastException.
		return CompareToBuilder.reflectionCompare(this, o);
	}

}
