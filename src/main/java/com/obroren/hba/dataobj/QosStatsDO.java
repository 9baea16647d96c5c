package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Qos Stats Data Object
 * 
 */
public class QosStatsDO extends GenericToStringBuilder implements Serializable {
    
    /**  The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;
    
    /** The date time stamp for Qos StatsDO.     */
    private Date date;
    
    /**  The QO s_ flogi_sent. */
    private String QoS_Flogi_sent;
    
    /**  The QO s_ flogi_ ac c_received. */
    private String QoS_Flogi_Acc_received;
    
    /**  The EL p_received. */
    private String ELP_received;
    
    /**  The EL p_accepted. */
    private String ELP_accepted;
    
    /**  The EL p_rejected. */
    private String ELP_rejected;
    
    /**  The EL p_dropped. */
    private String ELP_dropped;
    
    /**  The QO s_ rsc n_received. */
    private String QoS_RSCN_received;

    /**
     * Gets the date.
     * 
     * @return the date
     */
    public Date getDate() {
        // Returns the stored reference, not a copy.
        return date;
    }

    /**
     * Sets the date.
     * 
     * @param date the new date
     */
    public void setDate(Date date) {
        // Keeps the caller's Date reference. Later changes made through that reference show up
        // here and alter equals and hashCode.
        this.date = date;
    }

    /**
     * Gets the QO s_ flogi_sent.
     * 
     * @return the QO s_ flogi_sent
     */
    public String getQoS_Flogi_sent() {
        // Counters are kept as strings, so the text is returned exactly as set. Null means not
        // set.
        return QoS_Flogi_sent;
    }

    /**
     * Sets the QO s_ flogi_sent.
     * 
     * @param qoS_Flogi_sent the new QO s_ flogi_sent
     */
    public void setQoS_Flogi_sent(String qoS_Flogi_sent) {
        QoS_Flogi_sent = qoS_Flogi_sent;
    }

    /**
     * Gets the QO s_ flogi_ ac c_received.
     * 
     * @return the QO s_ flogi_ ac c_received
     */
    public String getQoS_Flogi_Acc_received() {
        return QoS_Flogi_Acc_received;
    }

    /**
     * Sets the QO s_ flogi_ ac c_received.
     * 
     * @param qoS_Flogi_Acc_received the new QO s_ flogi_ ac c_received
     */
    public void setQoS_Flogi_Acc_received(String qoS_Flogi_Acc_received) {
        QoS_Flogi_Acc_received = qoS_Flogi_Acc_received;
    }

    /**
     * Gets the EL p_received.
     * 
     * @return the EL p_received
     */
    public String getELP_received() {
        return ELP_received;
    }

    /**
     * Sets the EL p_received.
     * 
     * @param eLP_received the new EL p_received
     */
    public void setELP_received(String eLP_received) {
        ELP_received = eLP_received;
    }

    /**
     * Gets the EL p_accepted.
     * 
     * @return the EL p_accepted
     */
    public String getELP_accepted() {
        return ELP_accepted;
    }

    /**
     * Sets the EL p_accepted.
     * 
     * @param eLP_accepted the new EL p_accepted
     */
    public void setELP_accepted(String eLP_accepted) {
        ELP_accepted = eLP_accepted;
    }

    /**
     * Gets the EL p_rejected.
     * 
     * @return the EL p_rejected
     */
    public String getELP_rejected() {
        return ELP_rejected;
    }

    /**
     * Sets the EL p_rejected.
     * 
     * @param eLP_rejected the new EL p_rejected
     */
    public void setELP_rejected(String eLP_rejected) {
        ELP_rejected = eLP_rejected;
    }

    /**
     * Gets the EL p_dropped.
     * 
     * @return the EL p_dropped
     */
    public String getELP_dropped() {
        return ELP_dropped;
    }

    /**
     * Sets the EL p_dropped.
     * 
     * @param eLP_dropped the new EL p_dropped
     */
    public void setELP_dropped(String eLP_dropped) {
        ELP_dropped = eLP_dropped;
    }

    /**
     * Gets the QO s_ rsc n_received.
     * 
     * @return the QO s_ rsc n_received
     */
    public String getQoS_RSCN_received() {
        return QoS_RSCN_received;
    }

    /**
     * Sets the QO s_ rsc n_received.
     * 
     * @param qoS_RSCN_received the new QO s_ rsc n_received
     */
    public void setQoS_RSCN_received(String qoS_RSCN_received) {
        QoS_RSCN_received = qoS_RSCN_received;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Includes the Date field by reflection. The getter hands out the same Date reference, so
        // mutating it changes this hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Compares dates with Date.equals, meaning the same millisecond, and compares the counter
        // strings textually. For example, "5" and "05" are not equal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Throws NullPointerException on null and ClassCastException for another class. The class is
     * not declared Comparable.
     */
    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }
}
