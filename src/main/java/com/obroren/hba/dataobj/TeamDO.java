/*
 * Holds the settings of one team (id, mode, link and MAC details, MTU, delay) together with an
 * array of TeamMemberDO entries. Equality, hash code and ordering are computed by reflection over
 * all fields, array contents included, so member entries take part through their own equals and
 * hashCode.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TeamDO extends GenericToStringBuilder implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty array rather than null, so a new TeamDO can be iterated without a null
     * check until a setter stores null.
     */
    private TeamMemberDO[] teamMembersList = new TeamMemberDO[0];
    /**
     * Primitive fields delayTime and mtu default to 0 when never set; the String fields below
     * default to null.
     */
    private long delayTime;
    private String lacpRate;
    private String macAddress;
    private int mtu;
    private String teamId;
    private String teamMode;
    private String xmitPolicy;
    private String activeLink;
    
    

	public long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	/**
	 * Returns the internal array itself, so changing an element through it changes this team and
	 * its hash code.
	 */
	public TeamMemberDO[] getTeamMembersList() {
		return teamMembersList;
	}

	/**
	 * Keeps the caller's array reference as given, including null, which replaces the empty
	 * default.
	 */
	public void setTeamMembersList(TeamMemberDO[] teamMembersList) {
		this.teamMembersList = teamMembersList;
	}

	public String getTeamMode() {
		return teamMode;
	}

	public void setTeamMode(String teamMode) {
		this.teamMode = teamMode;
	}

	public String getLacpRate() {
		return lacpRate;
	}

	public void setLacpRate(String lacpRate) {
		this.lacpRate = lacpRate;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public int getMtu() {
		return mtu;
	}

	public void setMtu(int mtu) {
		this.mtu = mtu;
	}

	public String getXmitPolicy() {
		return xmitPolicy;
	}

	public void setXmitPolicy(String xmitPolicy) {
		this.xmitPolicy = xmitPolicy;
	}

	public String getActiveLink() {
		return activeLink;
	}

	public void setActiveLink(String activeLink) {
		this.activeLink = activeLink;
	}

	@Override
    public int hashCode() {
	return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(Object obj) {
    	// EqualsBuilder walks arrays element by element, so two teams with separate but equal
    	// member arrays compare equal through TeamMemberDO.equals.
    	return EqualsBuilder.reflectionEquals(this, obj);
    }

    public int compareTo(Object obj) {
    	return CompareToBuilder.reflectionCompare(this, obj);
    }

   
}
