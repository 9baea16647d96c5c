/*
 * Holds the state of one member port of a trunk: its ID, port and link state text, flow-control
 * mode, remote WWN, speed and deskew value. Equality and hashing work by reflection over all seven
 * fields, so two members match only when every value matches.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object for one member port of a trunk.
 */
public class TrunkPortDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The ID counts in equality like any other field, so two reports of the same port that differ
	 * only in link state are unequal.
	 */
	private int id;
	private String portState;
	private String linkState;
	private String flowCTLMode;
	private String remoteWWN;
	private int speed;
	private int deskewValue;

	public TrunkPortDO() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPortState() {
		return portState;
	}

	public void setPortState(String portState) {
		this.portState = portState;
	}

	public String getLinkState() {
		return linkState;
	}

	public void setLinkState(String linkState) {
		this.linkState = linkState;
	}

	public String getFlowCTLMode() {
		return flowCTLMode;
	}

	public void setFlowCTLMode(String flowCTLMode) {
		this.flowCTLMode = flowCTLMode;
	}

	public String getRemoteWWN() {
		return remoteWWN;
	}

	public void setRemoteWWN(String remoteWWN) {
		this.remoteWWN = remoteWWN;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getDeskewValue() {
		return deskewValue;
	}

	public void setDeskewValue(int deskewValue) {
		this.deskewValue = deskewValue;
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
