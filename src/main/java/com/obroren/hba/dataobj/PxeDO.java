/*
 * Carries a port's PXE boot settings as a mutable bean: two boolean switches and two int values,
 * each set and read through its own accessor pair. Equality, hash code and ordering are all
 * computed by Apache Commons reflection over the object's fields, so a newly added field takes
 * part in them without further code.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PxeDO  extends GenericToStringBuilder implements Serializable{
	/**Generated Serial ID*/
	private static final long serialVersionUID = 1L;

	/**  VlanMode of the PxeDO. */
    private boolean vlanMode;
    
    /** The PXE Boot Enbale of the PxeDO. */
    private boolean pxeBootEnabled;
    
    /** The Vlan ID of the PxeDO. */
    private int vlanId;
    
    /**  The message Timeout of the PxeDO  */
    private int messageTimeout;

	public boolean isVlanMode() {
		return vlanMode;
	}
	
	public void setVlanMode(boolean vlanMode) {
		this.vlanMode = vlanMode;
	}
	
	public boolean isPxeBootEnabled() {
		return pxeBootEnabled;
	}
	
	public void setPxeBootEnabled(boolean pxeBootEnabled) {
		this.pxeBootEnabled = pxeBootEnabled;
	}
	
	public int getVlanId() {
		return vlanId;
	}
	
	public void setVlanId(int vlanId) {
		this.vlanId = vlanId;
	}
	
	public int getMessageTimeout() {
		return messageTimeout;
	}
	
	public void setMessageTimeout(int messageTimeout) {
		this.messageTimeout = messageTimeout;
	}
	
    /**
     * Reads the same fields as equals, so equal objects hash alike; changing a field after storing
     * the object in a hash set leaves it unfindable there.
     */
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Throws ClassCastException if obj is not assignment-compatible with this class.
     */
    public int compareTo(Object obj){
        return CompareToBuilder.reflectionCompare(this, obj);
    }
}
