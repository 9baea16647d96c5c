/*
 * Holds one adapter's PCIe link and identification values in a serializable bean whose setters
 * store each value without checks and whose getters return it. Equality, hash code and ordering
 * all come from Commons Lang reflection over the instance fields, so two objects match only when
 * every lane count, ID, revision, generation and the link-speed string agree.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PCIeInfo extends GenericToStringBuilder
implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The current lane count and the count first negotiated are kept apart, so a link that trained
     * at 8 lanes and now runs at 4 can report both values; nothing here ties either of them to
     * pCILanes.
     */
    private int currentNumOfPCILanes;
    private int initialNegotiatedNumOfPCILanes;
    private int gen;
    private int pCILanes;
    private int vendorID;
    private int deviceID;
    private int subSystemID;
    private int subSystemVendorID;
    private int asicRevision;
    
    /**
     * The only reference-typed field; it may stay null, and reflection equality then treats two
     * null values as equal.
     */
    private String linkSpeed;
  
    /**
     * @return Returns the gen.
     */
    public int getGen() {
        return gen;
    }
    /**
     * @param gen The gen to set.
     */
    public void setGen(int gen) {
        this.gen = gen;
    }
    /**
     * @return Returns the currentNumOfPCILanes.
     */
    public int getCurrentNumOfPCILanes() {
        return currentNumOfPCILanes;
    }
    /**
     * @param currentNumOfPCILanes The currentNumOfPCILanes to set.
     */
    public void setCurrentNumOfPCILanes(int currentNumOfPCILanes) {
        this.currentNumOfPCILanes = currentNumOfPCILanes;
    }
    /**
     * @return Returns the initialNegotiatedNumOfPCILanes.
     */
    public int getInitialNegotiatedNumOfPCILanes() {
        return initialNegotiatedNumOfPCILanes;
    }
    /**
     * @param initialNegotiatedNumOfPCILanes The initialNegotiatedNumOfPCILanes to set.
     */
    public void setInitialNegotiatedNumOfPCILanes(int initialNegotiatedNumOfPCILanes) {
        this.initialNegotiatedNumOfPCILanes = initialNegotiatedNumOfPCILanes;
    }
    
    public int getVendorID() {
        return vendorID;
    }
    
    public void setVendorID(int vendorID) {
        this.vendorID = vendorID;
    }
    
    public int getDeviceID() {
        return deviceID;
    }
    
    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }
    
    public int getSubSystemID() {
        return subSystemID;
    }
    
    public void setSubSystemID(int subSystemID) {
        this.subSystemID = subSystemID;
    }
    
    public int getSubSystemVendorID() {
        return subSystemVendorID;
    }
    
    public void setSubSystemVendorID(int subSystemVendorID) {
        this.subSystemVendorID = subSystemVendorID;
    }
    
    public int getAsicRevision() {
        return asicRevision;
    }
    
    public void setAsicRevision(int asicRevision) {
        this.asicRevision = asicRevision;
    }
    
    public int getPCILanes() {
        return pCILanes;
    }
    
    public void setPCILanes(int lanes) {
        pCILanes = lanes;
    }
    
    /**
     * Hashes every non-static, non-transient field, so serialVersionUID is skipped and changing
     * any setter value changes the hash; keep objects out of hash-based collections while mutating
     * them.
     */
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Compares field by field through reflection; passing null or an object of another class makes
     * the builder throw. The class does not implement Comparable, so only direct calls reach this.
     */
    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }
    /**
     * @return Returns the linkSpeed.
     */
    public String getLinkSpeed() {
        return linkSpeed;
    }
    
    /**
     * @param linkSpeed The linkSpeed to set.
     */
    public void setLinkSpeed(String linkSpeed) {
        this.linkSpeed = linkSpeed;
    }
}
