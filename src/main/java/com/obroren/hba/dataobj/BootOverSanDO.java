/*
 * Serializable boot-over-SAN settings for a port, together with the remote port LUNs to boot from.
 * equals and hashCode use reflection over every field and compare the LUN array element by
 * element, so the reflective equals of each BootGroupLUNDO decides a match.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BootOverSanDO extends GenericToStringBuilder implements
		Serializable {
	/**
	 * Defaults are boot disabled and option and speed 0; the LUN array stays null until set.
	 */
	private boolean enable = false;
	private int option = 0;
	private BootGroupLUNDO[] remotePortLunArray;
	private int speed = 0;
	private String preBootBIOSSpeed;
	private boolean preBootBIOSEnable;
	private int configureSanBootUpDelay;
	private int topology;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	public BootGroupLUNDO[] getRemotePortLunArray() {
		return remotePortLunArray;
	}

	/**
	 * Stores the caller's array itself, so later edits to it change this object's equality and
	 * hash.
	 */
	public void setRemotePortLunArray(BootGroupLUNDO[] remotePortLunArray) {
		this.remotePortLunArray = remotePortLunArray;
	}

	public String getPreBootBIOSSpeed() {
		return preBootBIOSSpeed;
	}

	public void setpreBootBIOSSpeed(String preBootBIOSSpeed) {
		this.preBootBIOSSpeed = preBootBIOSSpeed;
	}

	public boolean isPreBootBIOSEnable() {
		return preBootBIOSEnable;
	}

	public void setPreBootBIOSEnable(boolean preBootBIOSEnable) {
		this.preBootBIOSEnable = preBootBIOSEnable;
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
	 * Throws if o is null or not a BootOverSanDO.
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}

	public int getTopology() {
		return topology;
	}

	public void setTopology(int topology) {
		this.topology = topology;
	}

	public int getConfigureSanBootUpDelay() {
		return configureSanBootUpDelay;
	}

	public void setConfigureSanBootUpDelay(int configureSanBootUpDelay) {
		this.configureSanBootUpDelay = configureSanBootUpDelay;
	}
}
