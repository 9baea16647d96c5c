/*
 * Holds what is kept per managed host: the HostDO, its HbaVO and TeamVO arrays, polling settings,
 * user and password, the save and manage flags, and a persistent binding status record. equals
 * compares hostData, the flags, polling settings, credentials and both arrays by content.
 * compareTo uses the same fields except teamList. pBindDo takes part in neither. The hash depends
 * on hostData alone, so hostData should not change while an instance sits in a hash-based
 * collection.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.PersistentBindingStatusDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class HostVO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * hbaList starts empty, but teamList has no default and stays null until set. The array
	 * comparison in equals treats two nulls as equal and treats null and empty as different.
	 */
	private HbaVO[] hbaList = new HbaVO[0];
	// Host-specific data
	private HostDO hostData;
	private boolean savepassword;
	private boolean managing = false;
	// Polling data
	private boolean keepPolling;
	private int pollingFreq;
	private int portNumber;
	// Login credentials
	private String user;
	private String password;
	// team specific
	private TeamVO[] teamList;
    // Persistent binding status
    private PersistentBindingStatusDO pBindDo;

	public HostVO() {
		
	}

	public HostVO(HostDO hostData) {
		this.hostData = hostData;
	}

	/**
	 * Sets hostData, pollingFreq, keepPolling, savepassword and managing, and leaves user,
	 * password and portNumber at their defaults. For example, HostVO(h, 30, true, false, true)
	 * gives pollingFreq 30, keepPolling true, savepassword false, managing true, portNumber 0 and
	 * user null.
	 */
	public HostVO(HostDO hostData, int freq, boolean isPolling, boolean savePassword,
			boolean managing) {
		this.hostData = hostData;
		pollingFreq = freq;
		keepPolling = isPolling;
		this.managing = managing;
		savepassword = savePassword;
	}

	public HbaVO[] getHbaList() {
		return hbaList;
	}

	public void setHbaList(HbaVO[] hbaList) {
		this.hbaList = hbaList;
	}

	public HostDO getHostData() {
		return hostData;
	}

	public void setHostData(HostDO hostData) {
		this.hostData = hostData;
	}

	public boolean isSavepassword() {
		return savepassword;
	}

	public void setSavepassword(boolean savepassword) {
		this.savepassword = savepassword;
	}

	public boolean isManaging() {
		return managing;
	}

	public void setManaging(boolean managing) {
		this.managing = managing;
	}

	public boolean isKeepPolling() {
		return keepPolling;
	}

	public void setKeepPolling(boolean keepPolling) {
		this.keepPolling = keepPolling;
	}

	public int getPollingFreq() {
		return pollingFreq;
	}

	public void setPollingFreq(int pollingFreq) {
		this.pollingFreq = pollingFreq;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int hashCode() {
		// Only hostData feeds the hash. Instances that are equal share hostData, so the hash
		// contract holds.
		return new HashCodeBuilder(23, 21).append(hostData).toHashCode();
	}

	public boolean equals(Object obj) {
		boolean first = false;
		boolean second = false;
		boolean third = false;
		if (!(obj instanceof HostVO))
			return false;
		if (this == obj)
			return true;

		HostVO rhs = (HostVO) obj;
		// The password is part of equality, so two hosts that are otherwise identical but store
		// different passwords are not equal.
		EqualsBuilder equalsBuilders = new EqualsBuilder().append(hostData, rhs.hostData)
				.append(managing, rhs.managing).append(keepPolling, rhs.keepPolling).append(
						savepassword, rhs.savepassword).append(password, rhs.password).append(
						pollingFreq, rhs.pollingFreq).append(portNumber, rhs.portNumber).append(
						user, rhs.user);
		first = equalsBuilders.isEquals();
		second = ArrayEquals.equals(hbaList, rhs.hbaList);
		// teamList may still be null here; the deep array comparison handles null without
		// throwing.
		third = ArrayEquals.equals(teamList, rhs.teamList);

		return first && second && third;
	}

	public int compareTo(Object o) {
		// A non-HostVO argument throws ClassCastException, and null throws NullPointerException.
		// hbaList is compared first, with array length deciding before contents, then hostData and
		// the scalar fields. For each boolean flag, false sorts before true.
		HostVO rhs = (HostVO) o;

		return new CompareToBuilder().append(
		hbaList, rhs.hbaList).append(hostData, rhs.hostData).append(managing, rhs.managing).append(
				keepPolling, rhs.keepPolling).append(savepassword, rhs.savepassword).append(
				password, rhs.password).append(pollingFreq, rhs.pollingFreq).append(portNumber,
				rhs.portNumber).append(user, rhs.user).toComparison();
	}

	public void prettyPrint() {
	}

	/**
	 * @return the teamList
	 */
	public TeamVO[] getTeamList() {
		return teamList;
	}

	/**
	 * @param teamList
	 *            the teamList to set
	 */
	public void setTeamList(TeamVO[] teamList) {
		this.teamList = teamList;
	}

    /**
     * @return the pBindDo
     */
    public PersistentBindingStatusDO getpBindDo() {
        return pBindDo;
    }

    /**
     * @param pBindDo the pBindDo to set
     */
    public void setpBindDo(PersistentBindingStatusDO pBindDo) {
        this.pBindDo = pBindDo;
    }

}
