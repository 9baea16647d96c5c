/*
 * Describes one team member: the owning MAC stored in hbaMAC, port and physical-port MACs, a
 * primary flag, status, device name and an optional VlanDO array. Convenience constructors set the
 * MAC fields and pick the primary flag, defaulting it to TeamPrimaryEnum.NON_PRIMARY (0).
 * Equality, hash code and ordering come from commons-lang reflection over all fields, with equals
 * first rejecting anything that is not a TeamMemberDO.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TeamMemberDO extends GenericToStringBuilder implements Serializable {

    private static final long serialVersionUID = 1L;
    private String hbaMAC;
    /**
     * Holds a TeamPrimaryEnum value as its int; the int default 0 matches NON_PRIMARY, so the
     * no-arg constructor also yields a non-primary member.
     */
    private int isPrimary;
    private String memberStatus;
    private String portMacAddress;
    /**
     * Unlike phyPortMacAddress below, which starts as an empty string, this stays null unless a
     * constructor or setVlanList supplies an array.
     */
    private VlanDO[] vlanList = null;
    private String phyPortMacAddress = "";
    private String ethDev;
  

    public TeamMemberDO() {

    }

    /**
     * The hbaWwn argument is stored in hbaMAC; vlanList stays null and phyPortMacAddress stays
     * empty.
     */
    public TeamMemberDO(String hbaWwn,
	    String portMacAddress) {
	this.hbaMAC = hbaWwn;
	this.portMacAddress = portMacAddress;
	this.isPrimary = TeamPrimaryEnum.NON_PRIMARY.getIsPrimary();
    }

    /**
     * Stores isPrimary as given, without checking it against the TeamPrimaryEnum values 0, 1 and
     * 2.
     */
    public TeamMemberDO(String hbaMAC, String portMacAddress, int isPrimary) {
    	this.hbaMAC = hbaMAC;
    	this.portMacAddress = portMacAddress;
    	this.isPrimary = isPrimary;
    }

    /**
     * Stores the vlanList reference directly, so later changes to the caller's array show up in
     * this member.
     */
    public TeamMemberDO(String hbaWwn, String phyPortMacAddress, String portMacAddress, VlanDO[] vlanList) {
	    this.hbaMAC = hbaWwn;
	    this.phyPortMacAddress = phyPortMacAddress;
	    this.portMacAddress = portMacAddress;
	    this.isPrimary = TeamPrimaryEnum.NON_PRIMARY.getIsPrimary();
	    this.vlanList = vlanList;
	}

	public int getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(int isPrimary) {
		this.isPrimary = isPrimary;
	}

	public String getHbaMAC() {
	
		return hbaMAC;
	}

	public void setHbaMAC(String hbaMAC) {
		this.hbaMAC = hbaMAC;
	}

	public String getPortMacAddress() {
		return portMacAddress;
	}

	public void setPortMacAddress(String portMacAddress) {
		this.portMacAddress = portMacAddress;
	}

	/**
	 * @return the vlanList
	 */
	public VlanDO[] getVlanList() {
		return vlanList;
	}

	/**
	 * @param vlanList
	 *            the vlanList to set
	 */
	public void setVlanList(VlanDO[] vlanList) {
		this.vlanList = vlanList;
	}

	@Override
    public int hashCode() {
	return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(Object obj) {
	// Returns false for null and for any non-TeamMemberDO before the reflective field comparison
	// runs.
	if (!(obj instanceof TeamMemberDO)) {
	    return false;
	}
	return EqualsBuilder.reflectionEquals(this, obj);
    }

    public int compareTo(Object obj) {
	return CompareToBuilder.reflectionCompare(this, obj);
    }

	public String getMemberStatus() {
		return memberStatus;
	}

	public void setMemberStatus(String memberStatus) {
		this.memberStatus = memberStatus;
	}

	public String getPhyPortMacAddress() {
		return phyPortMacAddress;
	}

	public void setPhyPortMacAddress(String phyPortMacAddress) {
		this.phyPortMacAddress = phyPortMacAddress;
	}

	public String getEthDev() {
		return ethDev;
	}

	public void setEthDev(String ethDev) {
		this.ethDev = ethDev;
	}

   
}
