/*
 * Serializable bean holding the settings and SR-IOV counts of one PCI function. Equality, hashing
 * and ordering all use reflection over every instance field, so two objects match only when all
 * ten fields are equal.
 */
package com.obroren.hba.dataobj;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ActivePciFunctionsDO implements Serializable {
	private String pciFunction;
	private String portType;
	private int portNumber;
	private int qPairs;
	private int msiXResources;
	private boolean optionRomEnabled;
	private boolean sriovCapable;
	private int maxVFs;
	private int activeVFs;
	private boolean pciFunctionEnable;

	public String getPciFunction() {
		return pciFunction;
	}

	public void setPciFunction(String pciFunction) {
		this.pciFunction = pciFunction;
	}

	public String getPortType() {
		return portType;
	}

	public void setPortType(String portType) {
		this.portType = portType;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public int getMsiXResources() {
		return msiXResources;
	}

	public void setMsiXResources(int msiXResources) {
		this.msiXResources = msiXResources;
	}

	public boolean isOptionRomEnabled() {
		return optionRomEnabled;
	}

	public void setOptionRomEnabled(boolean optionRomEnabled) {
		this.optionRomEnabled = optionRomEnabled;
	}

	public int getMaxVFs() {
		return maxVFs;
	}

	public void setMaxVFs(int maxVFs) {
		this.maxVFs = maxVFs;
	}

	public int getActiveVFs() {
		return activeVFs;
	}

	public void setActiveVFs(int activeVFs) {
		this.activeVFs = activeVFs;
	}

	public boolean isSriovCapable() {
		return sriovCapable;
	}

	public void setSriovCapable(boolean sriovCapable) {
		this.sriovCapable = sriovCapable;
	}

	public boolean isPciFunctionEnable() {
		return pciFunctionEnable;
	}

	public void setPciFunctionEnable(boolean pciFunctionEnable) {
		this.pciFunctionEnable = pciFunctionEnable;
	}

	public int getqPairs() {
		return qPairs;
	}

	public void setqPairs(int qPairs) {
		this.qPairs = qPairs;
	}

	/**
	 * Built from the same fields as equals, so changing any field while the object sits in a
	 * hash-based collection changes its hash.
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Not part of Comparable; reflectionCompare goes field by field and throws if o is null or not
	 * an ActivePciFunctionsDO.
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}

}
