package com.obroren.hba.dataobj;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The Class ProtocolTestParameter.
 * This class will hold the properties required for protocol test
 */
public class ProtocolTestParameter implements Serializable{
	
	/** generated Serialized Version UID*/
	private static final long serialVersionUID = 1L;
	
	/** Port WWN. */
	private String portWwn;
	
	/** The virtual Fabric ID. */
	private int vfID;
	
	private String localPortWwn;
	
	private String remotePortWwn;

	/**
	 * Instantiates a new protocol test parameter.
	 */
	public ProtocolTestParameter()
	{
		
	}
	/** Constructor to initialize all properties */
	public ProtocolTestParameter(String portWwn,
			int vfID, String localPortWwn, String remotePortWwn){
		// Values are stored as given, with no check. Null WWNs are kept and take part in equals
		// and hashCode.
		this.portWwn = portWwn;
		this.vfID = vfID;
		this.localPortWwn = localPortWwn;
		this.remotePortWwn = remotePortWwn;
	}

	/**
	 * Gets the port wwn.
	 *
	 * @return the portWwn
	 */
	public String getPortWwn() {
		return portWwn;
	}

	/**
	 * Sets the port wwn.
	 *
	 * @param portWwn the portWwn to set
	 */
	public void setPortWwn(String portWwn) {
		this.portWwn = portWwn;
	}

	/**
	 * Gets the vf id.
	 *
	 * @return the vfID
	 */
	public int getVfID() {
		return vfID;
	}

	/**
	 * Sets the vf id.
	 *
	 * @param vfID the vfID to set
	 */
	public void setVfID(int vfID) {
		this.vfID = vfID;
	}

	/**
	 * @return the localPortWwn
	 */
	public String getLocalPortWwn() {
		return localPortWwn;
	}

	/**
	 * @param localPortWwn the localPortWwn to set
	 */
	public void setLocalPortWwn(String localPortWwn) {
		this.localPortWwn = localPortWwn;
	}

	/**
	 * @return the remotePortWwn
	 */
	public String getRemotePortWwn() {
		return remotePortWwn;
	}

	/**
	 * @param remotePortWwn the remotePortWwn to set
	 */
	public void setRemotePortWwn(String remotePortWwn) {
		this.remotePortWwn = remotePortWwn;
	}
	
	/* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes every non-static, non-transient field by reflection, so all four properties
        // count. Changing one after the object is placed in a hash-based collection makes it
        // unfindable there.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Compares the same fields as hashCode, by reflection, so the two stay consistent. Returns
        // false for null or for an object of another class.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * The class does not implement Comparable, so sorted collections will not call this.
     * reflectionCompare throws NullPointerException for a null argument and ClassCastException for
     * a different class.
     */
    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }

}
