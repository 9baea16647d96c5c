/*
 * Holds one trunk's state, port ID, port address, speed and an array of member ports as a
 * serializable bean. Equality, hashing and ordering are all computed by reflection over its
 * fields.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TrunkDO extends GenericToStringBuilder implements
		Serializable {

	private static final long serialVersionUID = 1L;
	private String state;
	private String trunkPortId;
	private String portAddress;
	private int trunkSpeed;
	/**
	 * Starts as an empty array rather than null, so a fresh instance can be iterated without a
	 * null check; the setter may still store null.
	 */
	private TrunkPortDO[] trunkPortList= new TrunkPortDO[0];

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPortAddress() {
		return portAddress;
	}

	public void setPortAddress(String portAddress) {
		this.portAddress = portAddress;
	}

	public String getTrunkPortID() {
		return trunkPortId;
	}

	public void setTrunkPortID(String trunkPString) {
		this.trunkPortId = trunkPString;
	}

	public int getTrunkSpeed() {
		return trunkSpeed;
	}

	public void setTrunkSpeed(int trunkSpeed) {
		this.trunkSpeed = trunkSpeed;
	}

	public TrunkPortDO[] getTrunkPortList() {
		return trunkPortList;
	}

	public void setTrunkPortList(TrunkPortDO[] trunkPortDO) {
		this.trunkPortList = trunkPortDO;
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Compares field by field through reflection and throws ClassCastException if obj is of
	 * another class; port arrays of different lengths are ordered by length before their elements
	 * are compared.
	 */
	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}
}
