package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Qos Data Object
 * 
 */
public class QosDO extends GenericToStringBuilder implements Serializable {
    
    /**  The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;
    
    /**  The priority levels. */
    private String priorityLevels;
    
    /**  The qos bw high. */
    private int qosBwHigh;
    
    /**  The qos bw med. */
    private int qosBwMed;
    
    /**  The qos bw low. */
    private int qosBwLow;
    
    /**  The qos operation state. */
    private String qosOperState;
    
    /**  The total b b credit. */
    private String totalBBCredit;

    /**
     * Gets the qos operation state.
     * 
     * @return the qos operation state
     */
    public String getQosOperState() {
        return qosOperState;
    }

    /**
     * Sets the qos oper state.
     * 
     * @param qosOperState the new qos oper state
     */
    public void setQosOperState(String qosOperState) {
        this.qosOperState = qosOperState;
    }

    /**
     * Gets the total b b credit.
     * 
     * @return the total b b credit
     */
    public String getTotalBBCredit() {
        return totalBBCredit;
    }

    /**
     * Sets the total b b credit.
     * 
     * @param totalBBCredit the new total b b credit
     */
    public void setTotalBBCredit(String totalBBCredit) {
        this.totalBBCredit = totalBBCredit;
    }

    /**
     * Gets the priority levels.
     * 
     * @return the priority levels
     */
    public String getPriorityLevels() {
        return priorityLevels;
    }

    /**
     * Sets the priority levels.
     * 
     * @param priorityLevels the new priority levels
     */
    public void setPriorityLevels(String priorityLevels) {
        // Stored as given, with no parsing or range check. Every field here is a raw value passed
        // through unchanged.
        this.priorityLevels = priorityLevels;
    }

    /**
     * Gets the qos bw high.
     * 
     * @return the qos bw high
     */
    public int getQosBwHigh() {
        return qosBwHigh;
    }

    /**
     * Sets the qos bw high.
     * 
     * @param qosBwHigh the new qos bw high
     */
    public void setQosBwHigh(int qosBwHigh) {
        this.qosBwHigh = qosBwHigh;
    }

    /**
     * Gets the qos bw med.
     * 
     * @return the qos bw med
     */
    public int getQosBwMed() {
        return qosBwMed;
    }

    /**
     * Sets the qos bw med.
     * 
     * @param qosBwMed the new qos bw med
     */
    public void setQosBwMed(int qosBwMed) {
        this.qosBwMed = qosBwMed;
    }

    /**
     * Gets the qos bw low.
     * 
     * @return the qos bw low
     */
    public int getQosBwLow() {
        return qosBwLow;
    }

    /**
     * Sets the qos bw low.
     * 
     * @param qosBwLow the new qos bw low
     */
    public void setQosBwLow(int qosBwLow) {
        this.qosBwLow = qosBwLow;
    }

    /**
     * Gets the serialversionuid.
     * 
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        // Exposes the serialization constant. It must stay fixed for existing serialized data to
        // deserialize.
        return serialVersionUID;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Covers all six value fields through reflection. Since setters mutate those fields, do
        // not change an instance while it is a key in a hash-based collection.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Field-by-field equality. Null or a different class gives false, and two instances with
        // all fields unset are equal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Reflection-based ordering across the same fields. Not reachable through Comparable. Throws
     * on null or a mismatched class.
     */
    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }
}
