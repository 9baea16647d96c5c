package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Qos Configured Data Object
 * This class represents the configured Qos data Object
 * 
 */
public class QosConfiguredDO extends GenericToStringBuilder implements Serializable {
    
    /**  The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;
    
    /**  The priority levels. */
    private String priorityLevels;
    
    /** The qos bw high. */
    private int qosBwHigh;
    
    /**  The qos bw low. */
    private int qosBwLow;
    
    /**  The qos bw medium. */
    private int qosBwMed;
    
    /**  The QOS operation state. */
    private String qosOperState;
    
    /**  The total bb credit. */
    private String totalBBCredit;

    /**
     * Gets the priority levels.
     * 
     * @return the priority levels
     */
    public String getPriorityLevels() {
        // This class does not override equals or hashCode, so two instances are equal only when
        // they are the same object, even if every field matches. QosDO holds the same fields but
        // compares them by value.
        return priorityLevels;
    }

    /**
     * Sets the priority levels.
     * 
     * @param priorityLevels the new priority levels
     */
    public void setPriorityLevels(String priorityLevels) {
        // Stored as given. Null is accepted and returned unchanged.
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
     * Gets the serialversionuid.
     * 
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        // Returns the serialization constant. Changing that constant makes serialized instances
        // written before the change unreadable.
        return serialVersionUID;
    }

}
